package com.solmerix.Solmerix.core_library.model;

import androidx.annotation.NonNull;

import com.solmerix.skillshareapi.api.models.user.AppUser;

/**
 * The signed-in session as screens read it: the current user (a NullAppUser when signed out).
 * A Java interface, so Kotlin callers can use both {@code currentUser} and {@code getCurrentUser()}.
 */
public interface Session {
    @NonNull
    AppUser getCurrentUser();

    boolean isSignedIn();
}
