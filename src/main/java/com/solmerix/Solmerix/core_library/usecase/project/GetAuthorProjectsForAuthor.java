/*
 * Holds only a page size, starting at 10; the constructor's user argument is not stored.
 */
package com.solmerix.Solmerix.core_library.usecase.project;

import com.solmerix.skillshareapi.api.models.user.User;

public class GetAuthorProjectsForAuthor {

    public int pageSize;

    public GetAuthorProjectsForAuthor(User user) {
        this.pageSize = 10;
    }
}
