/*
 * Holds the Auth0 client, the audience, the device session id and an encoded user agent, all of
 * which WebAuthLauncher reads when it starts a login. It wraps both login and logout as Singles.
 * Login work runs in WebAuthLauncher only when the Single is subscribed. Logout builds its request
 * inside Single.create and uses LogoutCallback to report the result.
 */
package com.solmerix.skillshareapi.auth

import android.content.Context
import android.util.Base64
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.provider.WebAuthProvider
import com.auth0.android.result.Credentials
import com.solmerix.skillsharecore.logging.SSLogger
import io.reactivex.Single

/**
 * Provides an abstraction for Auth0 WebAuth
 */
class WebAuth(
  val logger: SSLogger,
  val auth0: Auth0,
  val audience: String,
  val deviceSessionId: String,
  rawUserAgent: String) {

  /**
   * This is Base64 of the UTF-8 bytes, using the URL-safe alphabet with no padding or line wraps,
   * so it can be passed as a login request parameter.
   */
  val userAgent = Base64.encodeToString(rawUserAgent.toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    .replace("=", "_")

  fun authenticate(context: Context, launchedFromSignUp: Boolean): Single<WebAuthResult> {
    return Single.create(WebAuthLauncher(launchedFromSignUp, this, context))
  }

  /**
   * Ends the Auth0 browser session; the Single gives whether the logout went through.
   */
  fun logout(context: Context): Single<Boolean> {
    return Single.create { emitter ->
      WebAuthProvider.logout(auth0)
        .withScheme("exampleapp")
        .start(context, LogoutCallback(this, emitter))
    }
  }

  companion object {
    /**
     * This is the space-separated scope string, built once when the companion is first loaded.
     */
    val scope = AuthProvider.scopes.joinToString(" ")
  }

  sealed class WebAuthResult {
    class Success(val credentials: Credentials) : WebAuthResult()
    class Failure(val error: AuthenticationException) : WebAuthResult()
  }
}
