package com.solmerix.skillshareapi.auth

import android.content.SharedPreferences
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.result.Credentials
import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.exception.SSException
import com.solmerix.skillsharecore.logging.SSLog

/**
 * Keeps the Auth0 credentials (access token, refresh token, expiry) in the session preferences and
 * hands out a valid access token, renewing it with the refresh token when it has expired.
 */
class AuthStorage(
    private val prefs: SharedPreferences,
    private val clock: () -> Long = System::currentTimeMillis,
    private val renewer: suspend (Auth0, String) -> Credentials = { account, refreshToken ->
        AuthenticationAPIClient(account).renewAuth(refreshToken).execute()
    }
) {
    /** The result of [fetchAccessToken]: a token, or the error that kept one from being had. */
    class AccessTokenFetchResult(val accessToken: String?, val error: TokenRefreshException?)

    /**
     * A token could not be had. Unrecoverable means the stored credentials will never work again
     * (revoked or invalid refresh token, nothing stored): the user must sign in again.
     */
    class TokenRefreshException(
        message: String,
        cause: Throwable? = null,
        private val unrecoverable: Boolean
    ) : SSException(Level.WARN, message, SSLog.Category.AUTH0.value, cause) {
        fun isUnrecoverableError(): Boolean = unrecoverable
    }

    /**
     * How a [TokenRefreshException] leaves an OkHttp interceptor: interceptors may only throw
     * IOExceptions (anything else is rethrown on OkHttp's dispatcher thread for async calls).
     * The error mappers unwrap it with [tokenRefreshErrorOf].
     */
    class TokenRefreshIOException(val error: TokenRefreshException) : java.io.IOException(error.message, error)

    val accessToken: String? get() = prefs.getString(KEY_ACCESS_TOKEN, null)
    val refreshToken: String? get() = prefs.getString(KEY_REFRESH_TOKEN, null)
    val expiresAt: Long get() = prefs.getLong(KEY_EXPIRES_AT, 0L)

    fun isAuthenticated(): Boolean = accessToken != null || refreshToken != null

    fun saveCredentials(credentials: Credentials) {
        saveCredentials(credentials.accessToken, credentials.refreshToken ?: refreshToken, credentials.expiresAt.time)
    }

    fun saveCredentials(accessToken: String, refreshToken: String?, expiresAtMillis: Long) {
        prefs.edit()
            .putString(KEY_ACCESS_TOKEN, accessToken)
            .putString(KEY_REFRESH_TOKEN, refreshToken)
            .putLong(KEY_EXPIRES_AT, expiresAtMillis)
            .commit()
    }

    fun clear() {
        prefs.edit().remove(KEY_ACCESS_TOKEN).remove(KEY_REFRESH_TOKEN).remove(KEY_EXPIRES_AT).commit()
    }

    /**
     * A valid access token: the stored one while it has more than a minute left, else a renewed
     * one. Never throws; failures come back in [AccessTokenFetchResult.error].
     */
    suspend fun fetchAccessToken(account: Auth0): AccessTokenFetchResult {
        val token = accessToken
        if (token != null && expiresAt - clock() > EXPIRY_MARGIN_MS) {
            return AccessTokenFetchResult(token, null)
        }
        val refresh = refreshToken
            ?: return AccessTokenFetchResult(
                null,
                TokenRefreshException(
                    if (token == null) "No Auth0 credentials stored" else "Access token expired and no refresh token stored",
                    unrecoverable = true
                )
            )
        return try {
            val renewed = renewer(account, refresh)
            saveCredentials(renewed)
            AccessTokenFetchResult(renewed.accessToken, null)
        } catch (e: AuthenticationException) {
            val unrecoverable = e.isInvalidRefreshToken || e.isRefreshTokenDeleted || e.isAccessDenied ||
                e.isLoginRequired || e.statusCode == 401 || e.statusCode == 403 || e.getCode() == "invalid_grant"
            if (unrecoverable) clear()
            AccessTokenFetchResult(null, TokenRefreshException("Token renewal failed: ${e.getCode()}", e, unrecoverable))
        } catch (e: Exception) {
            AccessTokenFetchResult(null, TokenRefreshException("Token renewal failed: ${e.message}", e, false))
        }
    }

    companion object {
        /** The token error inside [throwable] (itself, or wrapped on its way out of OkHttp), or null. */
        @JvmStatic
        fun tokenRefreshErrorOf(throwable: Throwable?): TokenRefreshException? {
            var t = throwable
            while (t != null) {
                if (t is TokenRefreshException) return t
                if (t is TokenRefreshIOException) return t.error
                t = t.cause
            }
            return null
        }

        const val KEY_ACCESS_TOKEN = "auth0_access_token"
        const val KEY_REFRESH_TOKEN = "auth0_refresh_token"
        const val KEY_EXPIRES_AT = "auth0_expires_at"
        const val EXPIRY_MARGIN_MS = 60_000L
    }
}
