/*
 * Adds the standard headers to every outgoing request: Basic credentials chosen by backend
 * environment, embed mode, user agent and locale tag, plus Cloudflare Access headers whenever the
 * backend is not production. Each header() call replaces any value the request already had under
 * that name.
 */
package com.solmerix.skillshareapi.okhttp.interceptors

import android.util.Base64
import com.solmerix.skillshareapi.configuration.ApiConfig
import okhttp3.Interceptor
import okhttp3.Response

class AddStandardHeadersInterceptor() : Interceptor {
    private val apiConfig = ApiConfig

    private val encodeCredentials: (credentials: String) -> String = {
        Base64.encodeToString(it.toByteArray(), Base64.DEFAULT)
    }

    @Suppress("ConstantConditionIf")
    private val isProduction: () -> Boolean = {
        apiConfig.backendEnvironment().type == ApiConfig.BackendEnvironmentType.PROD
    }


    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        val credentials = if (apiConfig.backendEnvironment().type == ApiConfig.BackendEnvironmentType.PROD) {
            "PROD_BASIC_AUTH_SECRET"
        } else {
            "DEV_BASIC_AUTH_SECRET"
        }
        // Base64.DEFAULT wraps long output with newlines, which are stripped so the header value
        // stays on one line.
        val basicAuthHeaderValue = encodeCredentials("craftlyandroid:" + credentials).replace("\n", "")
        request.header("Authorization", "Basic " + basicAuthHeaderValue)
        request.header("X-Embed-Mode", "on")
        request.header("User-Agent", ApiConfig.userAgent)

        // toLanguageTag yields a BCP 47 tag such as "en-US".
        val localeTag = ApiConfig.currentLocale().toLanguageTag()
        request.header("X-Locale", localeTag)

        //Add Cloudflare Access Headers outside production
        if (!isProduction()) {
            request
                .header("CF-Access-Client-Id", "")
                .header("CF-Access-Client-Secret", "")
        }

        return chain.proceed(request.build())
    }
}
