package com.solmerix.Solmerix.core_library.usecase.application;

import com.solmerix.skillshareapi.api.models.user.AppUser;

/**
 * Base of the use cases that run for one user (which may be null when signed out).
 */
public class UseCaseForUser {

    private final AppUser user;

    public UseCaseForUser(AppUser user) {
        this.user = user;
    }

    public AppUser getUser() {
        return user;
    }
}
