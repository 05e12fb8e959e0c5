/*
 * A UseCaseForUser subclass whose public constructor hands the given AppUser straight to the
 * superclass and adds nothing more.
 */
package com.solmerix.Solmerix.core_library.usecase.discussion;

import com.solmerix.Solmerix.core_library.usecase.application.UseCaseForUser;
import com.solmerix.skillshareapi.api.models.user.AppUser;

public class GetDiscussionsMetadata extends UseCaseForUser {

    public GetDiscussionsMetadata(AppUser user) {
        super(user);
    }
}
