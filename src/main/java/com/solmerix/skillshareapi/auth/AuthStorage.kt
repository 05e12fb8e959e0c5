package com.solmerix.skillshareapi.auth

import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.CredentialsManagerException
import com.auth0.android.result.Credentials
import java.io.IOException

/**
 * Keeps the Auth0 tokens of the signed-in user and hands out a valid access token, renewing it
 * with the refresh token when it has expired.
 */
class AuthStorage(private val credentialsManager: CredentialsManager) {

  fun saveCredentials(credentials: Credentials) {
    credentialsManager.saveCredentials(credentials)
  }

  /** True while tokens are stored that are still valid or can be renewed. */
  fun isAuthenticated(): Boolean = credentialsManager.hasValidCredentials()

  fun clear() {
    credentialsManager.clearCredentials()
  }

  /**
   * The current access token, renewed first when needed. Failures come back in the result,
   * never thrown.
   */
  suspend fun fetchAccessToken(): AccessTokenFetchResult = try {
    AccessTokenFetchResult(credentialsManager.awaitCredentials().accessToken, null)
  } catch (e: CredentialsManagerException) {
    AccessTokenFetchResult(null, TokenRefreshException(e))
  }

  class AccessTokenFetchResult(val accessToken: String?, val error: TokenRefreshException?)

  /**
   * The token could not be had. It is unrecoverable when nothing is stored or the server refused
   * the refresh token (the user must sign in again); network failures are worth a retry.
   */
  class TokenRefreshException(cause: CredentialsManagerException) :
    IOException(cause.message, cause) {

    private val unrecoverable: Boolean = when (val reason = cause.cause) {
      null -> true
      is AuthenticationException -> !reason.isNetworkError && reason.statusCode in 400..499
      else -> false
    }

    fun isUnrecoverableError(): Boolean = unrecoverable
  }
}
