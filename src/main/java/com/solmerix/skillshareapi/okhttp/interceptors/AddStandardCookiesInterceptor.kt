/*
 * Puts the device session cookie at the front of every request's Cookie header, keeping any cookie
 * the request already carried after it.
 */
package com.solmerix.skillshareapi.okhttp.interceptors

import com.solmerix.skillshareapi.configuration.ApiConfig
import okhttp3.Interceptor
import okhttp3.Response

class AddStandardCookiesInterceptor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var cookieValue = getDeviceSessionIdCookie()

        val existingCookieheader = request.header("Cookie")
        if (existingCookieheader != null) {
            // A single space separates the two parts, so "a=1" becomes "device_session_id=<id>;
            // a=1".
            cookieValue += " $existingCookieheader"
        }

        return chain.proceed(request.newBuilder().header("Cookie", cookieValue).build())
    }

    /** The device session cookie, as the legacy (Apache) requests start their Cookie header. */
    fun getDeviceSessionIdCookie(): String = "device_session_id=${ApiConfig.deviceSessionId()};"
}
