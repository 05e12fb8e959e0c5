/*
 * Lets the request run first, then notifies the configured listener whenever the response code is
 * 401; the response is returned unchanged either way.
 */
package com.solmerix.skillshareapi.okhttp.interceptors

import com.solmerix.skillshareapi.ApiEventListener
import com.solmerix.skillshareapi.configuration.ApiConfig
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Triggers callback when an API call fails with 401 Unauthorized
 */
class AuthorizationFailureInterceptor : Interceptor {
    /**
     * The listener is read once, when the interceptor is built.
     */
    private val eventListener: ApiEventListener = ApiConfig.apiEventListener

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        if (response.code == 401) {
            eventListener.onEvent()
        }

        return response
    }
}
