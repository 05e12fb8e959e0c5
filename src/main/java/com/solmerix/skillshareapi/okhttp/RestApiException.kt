/*
 * Defines the exceptions for failed REST calls. The base class prefixes the message with "REST: "
 * and records the request URL and HTTP status code as extra data. There is one subclass for each
 * case the call adapter maps. Most take their message and level from the caller. The form and
 * validation errors are fixed at INFO and carry an optional message for the user, and Unknown is
 * fixed at WARN.
 */
package com.solmerix.skillshareapi.okhttp

import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.exception.ApiException
import com.solmerix.skillsharecore.logging.SSLog
import retrofit2.Response

/**
 * The response is kept so callers can inspect the failed HTTP exchange.
 */
open class RestApiException(
    message: String,
    cause: Throwable,
    level: Level,
    val response: Response<*>
) : ApiException("REST: $message", cause, level, mutableMapOf<String, Any>(
        "url" to response.raw().request.url.toString(),
        "code" to response.code()
)) {
    /** The log entry for this failure: the message, the request URL and the status code. */
    fun extendedLoggingInfo(): SSLog = toSSLog()

    companion object

    class ReceiptExpired constructor(
        message: String,
        cause: Throwable,
        level: Level,
        response: Response<*>
    ) : RestApiException(message, cause, level, response)

    class ReceiptAlreadyClaimed constructor(
        message: String,
        cause: Throwable,
        level: Level,
        response: Response<*>
    ) : RestApiException(message, cause, level, response)

    class InvalidPurchaseToken constructor(
        message: String,
        cause: Throwable,
        level: Level,
        response: Response<*>
    ) : RestApiException(message, cause, level, response)

    /**
     * userFacingErrorMessage is the message of the server's first reported error and may be null.
     */
    class InvalidFormInput constructor(
        cause: Throwable,
        response: Response<*>,
        val userFacingErrorMessage: String?
    ) : RestApiException("InvalidFormInput", cause, Level.INFO, response)

    class InputValidationError constructor(
        cause: Throwable,
        response: Response<*>,
        val userFacingErrorMessage: String?
    ) : RestApiException("InputValidationError", cause, Level.INFO, response)

    class Unauthenticated constructor(
        message: String,
        cause: Throwable,
        level: Level,
        response: Response<*>
    ) : RestApiException(message, cause, level, response)

    class DownForMaintenance constructor(
        message: String,
        cause: Throwable,
        level: Level,
        response: Response<*>
    ) : RestApiException(message, cause, level, response)

    class Unauthorized constructor(
        message: String,
        cause: Throwable,
        level: Level,
        response: Response<*>
    ) : RestApiException(message, cause, level, response)

    /**
     * Covers statuses and server error codes with no specific mapping, including error bodies that
     * could not be parsed.
     */
    class Unknown constructor(response: Response<*>, cause: Throwable) : RestApiException("Unknown", cause, Level.WARN, response)
}
