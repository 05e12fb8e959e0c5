/*
 * Appends a version parameter, taken from the provider's target, to each request's Accept header
 * unless the header already names one, then passes the rebuilt request on.
 */
package com.solmerix.skillshareapi.okhttp.interceptors

import com.solmerix.skillshareapi.api.Api
import okhttp3.Interceptor
import okhttp3.Response
import provider.ApiProvider

class AddApiVersionInterceptor(
    val apiProvider: ApiProvider<out Api<*>>
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = chain.request().newBuilder()

        val acceptValue = chain.request().headers["Accept"]
        if (acceptValue == null || acceptValue.contains("version=").not()) {
            val version = "version=" + apiProvider.target.version
            // A missing or empty Accept becomes "application/json,version=<v>"; otherwise the
            // version follows the existing value after a comma.
            newRequest.header("Accept", if (acceptValue.isNullOrEmpty()) "application/json,$version" else "$acceptValue,$version")
        }

        return chain.proceed(newRequest.build())
    }
}
