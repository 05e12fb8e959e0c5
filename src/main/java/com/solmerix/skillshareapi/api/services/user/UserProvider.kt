/*
 * Gives the current user both as a snapshot and as a stream.
 */
package com.solmerix.skillshareapi.api.services.user

import com.solmerix.skillshareapi.api.models.user.AppUser
import io.reactivex.Observable

interface UserProvider {
    fun getCurrentUser(): AppUser

    fun observeUser(): Observable<AppUser>
}
