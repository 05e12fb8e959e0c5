/*
 * A UseCaseForUser subclass whose protected constructor passes null as the user and adds nothing
 * else.
 */
package com.solmerix.Solmerix.core_library.usecase.discussion;

import com.solmerix.Solmerix.core_library.usecase.application.UseCaseForUser;

public class CreateCommentForUser extends UseCaseForUser {

    protected CreateCommentForUser() {
        super(null);
    }
}
