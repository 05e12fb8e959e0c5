/*
 * Connects the Auth0 logout callback to an RxJava Single. Each outcome is logged at verbose level
 * under the AUTH0 category and then emitted as a Boolean.
 */
package com.solmerix.skillshareapi.auth

import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.logging.SSLog
import io.reactivex.SingleEmitter

class LogoutCallback(
  private val webAuth: WebAuth,
  private val emitter: SingleEmitter<Boolean>
) : Callback<Void?, AuthenticationException> {
  override fun onFailure(exception: AuthenticationException) {
    webAuth.logger.logWithCategory(
      "Logout failure",
      SSLog.Category.AUTH0,
      Level.VERBOSE,
      mapOf(),
      exception)
    // A failed logout is emitted as a success value of false, not as an error, so subscribers
    // never reach onError from here.
    emitter.onSuccess(false)
  }

  override fun onSuccess(result: Void?) {
    webAuth.logger.logWithCategory(
      "Logout success",
      SSLog.Category.AUTH0,
      Level.VERBOSE)
    emitter.onSuccess(true)
  }

}
