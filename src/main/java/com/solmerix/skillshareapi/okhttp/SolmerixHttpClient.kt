/*
 * Prepares an OkHttp builder with the app's interceptors: logging only when
 * ApiConfig.loggingEnabled, then cookies, then headers. Because interceptors run in the order they
 * are added, logging sees each request before the cookies and headers are added.
 */
package com.solmerix.skillshareapi.okhttp

import com.solmerix.skillshareapi.configuration.ApiConfig
import com.solmerix.skillshareapi.okhttp.interceptors.AddStandardCookiesInterceptor
import com.solmerix.skillshareapi.okhttp.interceptors.AddStandardHeadersInterceptor
import com.solmerix.skillshareapi.okhttp.interceptors.LoggingInterceptor
import okhttp3.OkHttpClient

internal class SolmerixHttpClient {
    interface Configuration {

    }

    val builder = OkHttpClient.Builder()

    init {
        if (ApiConfig.loggingEnabled) {
            builder.addInterceptor(LoggingInterceptor())
        }
        builder.addInterceptor(AddStandardCookiesInterceptor())
        builder.addInterceptor(AddStandardHeadersInterceptor())
    }

}
