/*
 * Runs one Auth0 browser login for each subscription and turns its callback into a WebAuthResult.
 * It fills the login parameters from the WebAuth instance and adds a fresh flow state key each
 * time. Failure is emitted as a success value rather than an error, so subscribers handle both
 * outcomes in onSuccess.
 */
package com.solmerix.skillshareapi.auth

import android.content.Context
import android.net.Uri
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.provider.WebAuthProvider
import com.auth0.android.result.Credentials
import com.solmerix.skillshareapi.auth.WebAuth.WebAuthResult
import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.logging.SSLog
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.util.UUID

class WebAuthLauncher(
  private val launchedFromSignUp: Boolean,
  private val webAuth: WebAuth,
  private val context: Context) : SingleOnSubscribe<WebAuthResult> {
  override fun subscribe(emitter: SingleEmitter<WebAuthResult>) {
    val scope = WebAuth.scope

    val deviceSessionId = webAuth.deviceSessionId
    val userAgent = webAuth.userAgent
    val auth0 = webAuth.auth0

    val options: MutableMap<String, String> = HashMap()
    // Only launches from sign-up ask for the sign-up screen. In every other case the screen_hint
    // key is left out.
    if (launchedFromSignUp) {
      options["screen_hint"] = "signup"
    }
    // Only for the test auth host, apiUrl is sent as empty.
    if (Uri.parse(auth0.getDomainUrl()).host == "auth-test.exampleapp.example") {
      options["apiUrl"] = ""
    }
    // A new UUID is made per subscription, so two launches never share a flow state key.
    val flowStateKey = UUID.randomUUID().toString()
    // Each value is sent twice, once under a plain name and once under an ext- prefixed name.
    options["userAgent"] = userAgent
    options["ext-user-agent"] = userAgent
    options["device_session_id"] = deviceSessionId
    options["ext-device-session-id"] = deviceSessionId
    options["flowStateKey"] = flowStateKey
    options["ext-flow-state-key"] = flowStateKey
    val builder = WebAuthProvider.login(auth0)
    builder.withScheme(
      "exampleapp"
    )
    builder.withParameters(options)
    builder.withScope(scope)
    builder.withAudience(webAuth.audience)
    builder.start(context, object : Callback<Credentials, AuthenticationException> {
      override fun onFailure(error: AuthenticationException) {
        webAuth.logger.logWithCategory(
          "Authentication failure",
          SSLog.Category.AUTH0,
          Level.VERBOSE,
          mapOf(
            "launchedFromSignUp" to launchedFromSignUp
          ),
          error)
        // The error arrives through onSuccess, so the Single does not fail when the login is
        // rejected.
        emitter.onSuccess(WebAuthResult.Failure(error))
      }

      override fun onSuccess(result: Credentials) {
        webAuth.logger.logWithCategory(
          "Authentication success",
          SSLog.Category.AUTH0,
          Level.VERBOSE,
          mapOf(
            "launchedFromSignUp" to launchedFromSignUp
          ))
        emitter.onSuccess(WebAuthResult.Success(result))
      }
    })
  }

}
