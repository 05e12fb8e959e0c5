/*
 * Retrofit declaration: signing out is a POST to /logout with no body.
 */
package com.solmerix.skillshareapi.api.services.auth

import io.reactivex.Completable
import retrofit2.http.POST

interface AuthService {
    @POST("/logout")
    fun signOut(): Completable
}
