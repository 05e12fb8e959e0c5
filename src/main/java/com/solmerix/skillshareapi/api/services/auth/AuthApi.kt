/*
 * Forwards sign-out to the base class's serviceApi, implementing AuthService by delegation.
 */
package com.solmerix.skillshareapi.api.services.auth

import com.solmerix.skillshareapi.api.Api
import io.reactivex.Completable

class AuthApi(serviceClass: Class<AuthService>) : Api<AuthService>(serviceClass), AuthService {

  override fun signOut(): Completable = serviceApi.signOut()
}
