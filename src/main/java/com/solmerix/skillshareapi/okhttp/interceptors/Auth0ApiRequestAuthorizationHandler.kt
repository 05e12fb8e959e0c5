package com.solmerix.skillshareapi.okhttp.interceptors

import com.solmerix.skillshareapi.api.models.user.NullAppUser
import com.solmerix.skillshareapi.api.models.user.User
import com.solmerix.skillshareapi.auth.AuthStorage
import com.solmerix.skillshareapi.configuration.ApiConfig
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.EmptyCoroutineContext

/**
 * This handler adds the latest Auth0 authorization header for Bearer authorization to the given request.
 * This will block as it gets the access token.
 */
class Auth0ApiRequestAuthorizationHandler(
    val legacyEnabled: () -> Boolean,
    val accessTokenFetcher: suspend () -> AuthStorage.AccessTokenFetchResult,
    val currentUser: () -> User
) : AuthInterceptor.ApiRequestAuthorizationHandler {

    /**
     * Sends the request with a Bearer token, or without one when there is no signed-in user and
     * the flag is off.
     */
    @Throws(IOException::class)
    override fun handleRequest(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val shouldSendBearerToken = if (currentUser() is NullAppUser) {
            // Without a signed-in user, the bearer token is only sent when the flag allows it.
            legacyEnabled()
        } else {
            true
        }

        if (shouldSendBearerToken) {
            // Blocks the calling OkHttp thread until the suspend token fetch finishes.
            val fetchResult = runBlocking(EmptyCoroutineContext) {
                accessTokenFetcher()
            }
            // A failed fetch throws, so the request is never sent. Unrecoverable errors also
            // notify the event listener first.
            fetchResult.error?.let { error ->
                if (error.isUnrecoverableError()) {
                    ApiConfig.apiEventListener.onEvent()
                }

                throw AuthStorage.TokenRefreshIOException(error)
            }
            val authToken = fetchResult.accessToken
            return chain.proceed(request.newBuilder().header("Authorization", "Bearer $authToken").build())
        } else {
            return chain.proceed(request)
        }
    }
}
