package com.solmerix.skillshareapi.okhttp.interceptors

import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.logging.SSLog
import com.solmerix.skillsharecore.logging.SSLogger
import com.solmerix.skillsharecore.utils.StringUtil
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.io.IOException

/**
 * This interceptor handles legacy user sessions.
 */
class LegacyApiRequestAuthHandler(
    val legacyAuthToken: () -> String?,
    val legacyAuthTokenSetter: (cookie: String) -> Unit,
    val logger: SSLogger
) : AuthInterceptor.ApiRequestAuthorizationHandler {

    companion object {
        /**
         * Matches from the start of a Set-Cookie value through the first ";" after the user cookie
         * value. A value of "deleted" does not match. For example, "solmerix_user_=abc; Path=/"
         * gives "solmerix_user_=abc;".
         */
        private val userCookieRegex = Regex(".*skillshare_user_=(?!deleted)[^;]*;")
        val legacyPaths = listOf(
            "/loginViaGoogle",
            "/loginViaFacebook",
            "/signupViaFacebook",
            "/login",
            "/signup"
        )
    }

    @Throws(IOException::class)
    override fun handleRequest(chain: Interceptor.Chain): Response {
        var request = chain.request()

        // Modify/create the api request to include the auth info.
        var cookieValue = legacyAuthToken()

        val existingCookieheader = request.header("Cookie")
        // The stored token is put before any existing cookies. With no stored token, the existing
        // header is left as it is.
        if (cookieValue != null && existingCookieheader != null) {
            // Prepend the stored token to the existing Cookie header.
            cookieValue = legacyAuthToken()?.let { it + " " + existingCookieheader } ?: existingCookieheader
        }

        cookieValue?.let {
            request =
                request.newBuilder().header("Cookie", it).build()
        }

        // Proceed with performing/passing the api call. This result is returned later for further handling.
        var response = chain.proceed(request)

        // handle cookies returned in the api call
        if (response.code in listOf(200, 201)) {

            // Cookies are only read from 200 and 201 responses.
            val cookieHeaders = response.headers("Set-Cookie")
            val isLegacyPath = legacyPaths.contains(request.url.encodedPath)
            // The cookie is captured on login and signup paths, or when a legacy session already
            // exists. Only the first matching cookie is stored.
            if (isLegacyPath || legacyAuthToken() != null) {
                var foundUserCookie = false
                for (cookie in cookieHeaders) {
                    val userCookie: String? = userCookieRegex.find(cookie)?.value
                    if (userCookie != null) {
                        foundUserCookie = true
                        legacyAuthTokenSetter(userCookie)
                        break
                    }
                }

                // A missing user cookie is only logged for legacy paths, where one is expected.
                if (legacyPaths.contains(request.url.encodedPath) && !foundUserCookie) {
                    // Send warning to report on log, as we've encountered a 200 result without
                    // an expected cookie value
                    val requestLog = StringBuilder()
                    requestLog.append("Sending request " + request.url + " ")
                    if (request.body != null) {
                        requestLog.append("With Body: ")
                        requestLog.append(request.body.toString())
                    }
                    requestLog.append(" Headers: ")
                    requestLog.append(request.headers.toString())
                    var requestPayload = requestLog.toString()

                    // The body text is only added for POST requests, matched without regard to
                    // case.
                    if (request.method.compareTo("post", ignoreCase = true) == 0) {
                        val payloadBuilder = StringBuilder("\n").append(requestPayload).append("\nRequest Body: \n")
                        var bodyText = "LogginInterceptor | BODY-TO-STRING FAILED"
                        try {
                            val requestCopy = request.newBuilder().build()
                            val buffer = Buffer()
                            requestCopy.body!!.writeTo(buffer)
                            bodyText = buffer.readUtf8()
                        } catch (e: IOException) {
                            // Keep the fallback text
                        }
                        if (!StringUtil.isEmpty(bodyText)) {
                            // Hide the password value before logging the body
                            val passwordStart = bodyText.indexOf("password")
                            // The closing quote is searched for from 11 characters after
                            // "password". For '"password":"secret"', characters 0 to 17
                            // ("password":"secret) are replaced, which gives '"REDACTED"'.
                            val passwordEnd = bodyText.indexOf("\"", passwordStart + 11)
                            if (passwordStart != -1 && passwordEnd != -1 && passwordEnd > passwordStart) {
                                bodyText = bodyText.replace(bodyText.substring(passwordStart, passwordEnd), "REDACTED")
                            }
                        }
                        requestPayload = payloadBuilder.append(bodyText).toString()
                    }

                    val log = SSLog(
                        "No Craftly Cookie returned on sign in",
                        SSLog.Category.API, Level.ERROR, mapOf(
                            "request" to requestPayload,
                            // Only cookie names are logged, never their values
                            "cookies" to request.header("Cookie")
                                ?.split(";")
                                ?.joinToString(";") { it.substringBefore("=") },
                            "url" to request.url.toString(),
                            "code" to response.code.toString(),
                            "body" to response.body.toString(),
                            "headers" to response.headers.toMultimap()
                        )
                    )

                    logger.consume(log)
                }
            }
        }

        return response
    }
}
