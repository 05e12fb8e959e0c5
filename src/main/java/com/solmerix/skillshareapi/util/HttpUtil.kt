package com.solmerix.skillshareapi.util

import com.solmerix.skillshareapi.auth.AuthStorage
import com.solmerix.skillshareapi.okhttp.RestApiException

import java.io.IOException

/**
 * Utility class related to HTTP
 */
object HttpUtil {

    /**
     * Returns a boolean value telling if a throwable is retryable.
     */
    @JvmStatic
    fun isRetryable(throwable: Throwable): Boolean {
        val retryableRestExceptions = listOf(
            404, // NOT FOUND
            408, // REQUEST TIMEOUT
            429, // TOO MANY REQUESTS
            500, // INTERNAL SERVER ERROR
            502, // BAD GATEWAY
            503 // SERVICE UNAVAILABLE
        )
        // Retried cases are the listed HTTP codes, any IOException, and token refresh failures not
        // marked unrecoverable. Everything else, such as 401, is not retried.
        val tokenError = AuthStorage.tokenRefreshErrorOf(throwable)
        val shouldRetry = if (tokenError != null) {
            !tokenError.isUnrecoverableError()
        } else {
            (throwable is RestApiException && retryableRestExceptions.contains(throwable.response.code())) ||
                throwable is IOException
        }

        return shouldRetry
    }

    /**
     * Tells if a throwable means the request never got an answer (no connection, timeout).
     */
    @JvmStatic
    fun isNetworkError(throwable: Throwable): Boolean = throwable is IOException
}
