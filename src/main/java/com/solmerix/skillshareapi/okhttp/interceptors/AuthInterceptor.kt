package com.solmerix.skillshareapi.okhttp.interceptors

import com.solmerix.skillshareapi.api.models.user.User
import com.solmerix.skillshareapi.auth.AuthStorage
import com.solmerix.skillsharecore.logging.SSLogger
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.net.URI

/**
 * This interceptor handles the authorization header for api requests.
 * There are several different types of user authorization required for different endpoints.
 * See [ApiRequestAuthorizationHandler] for more info on the specific handling for each type.
 */
class AuthInterceptor(
    val legacyEnabled: () -> Boolean,
    val accessTokenFetcher: suspend () -> AuthStorage.AccessTokenFetchResult,
    val legacyAuthToken: () -> String?,
    val legacyAuthTokenSetter: (cookie: String) -> Unit,
    val currentUser: () -> User,
    val apiBaseUrl: String
) : Interceptor {

    interface ApiRequestAuthorizationHandler {
        /**
         * Modify/create the api request to include the auth info.
         */
        @Throws(AuthStorage.TokenRefreshException::class, IOException::class)
        fun handleRequest(chain: Interceptor.Chain): Response
    }

    private val logger = SSLogger.getInstance()
    /**
     * Both handlers are built once and reused for every request through this interceptor.
     */
    private val legacyHandler =
        LegacyApiRequestAuthHandler(legacyAuthToken, legacyAuthTokenSetter, logger)

    private val auth0Handler = Auth0ApiRequestAuthorizationHandler(
        legacyEnabled,
        accessTokenFetcher,
        currentUser,
    )

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Only the host of the base URL is compared. Scheme, port and path are ignored.
        val host = URI(apiBaseUrl).host

        // Requests whose host does not match the API host pass through with no auth header
        // added.
        if (request.url.host.equals(host, ignoreCase = true).not()) {
            return chain.proceed(request)
        }

        val path = request.url.encodedPath
        // The order matters. Legacy paths always use the cookie handler, even when no cookie is
        // stored. Only after that does a stored cookie take precedence over Bearer.
        val handler = if (LegacyApiRequestAuthHandler.legacyPaths.contains(path)) {
            // Some (mostly auth) endpoints require the legacy Cookie Authorization handling, regardless of a user session.
            legacyHandler
        } else if (legacyAuthToken() != null) {
            // If the user has a legacy Cookie stored, then they need to use the legacy Authorization
            // header for normal requests.
            legacyHandler
        } else {
            // All other endpoints use Bearer Token Authorization.
            // If the token can't be fetched, the handler throws instead of starting the API request.
            auth0Handler
        }

        return handler.handleRequest(chain)
    }
}
