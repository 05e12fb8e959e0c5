package com.solmerix.Solmerix.core_library.usecase.application;

import com.solmerix.skillshareapi.api.models.user.AppUser;

/**
 * Base of the use cases run on behalf of the signed-in user, as {@link UseCaseForAuthor} is for an
 * author.
 */
public class UseCaseForUser {

    private AppUser user;

    public UseCaseForUser(AppUser user) {
        this.user = user;
    }

    public AppUser getUser() {
        return user;
    }

    /** -1 when no user is set. */
    protected int getUsername() {
        return user != null ? user.username : -1;
    }
}
