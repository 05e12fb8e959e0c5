package com.solmerix.skillshareapi.okhttp.interceptors

import com.solmerix.skillshareapi.configuration.ApiConfig

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Keeps the stored legacy session cookie in its canonical form ("skillshare_user_=VALUE;") and,
 * as an interceptor, captures a new one from a response's Set-Cookie headers.
 */
class AuthCookieInterceptor(
    private val cookieSetter: (String) -> Unit = {}
) : Interceptor {

    /**
     * The user cookie inside [cookies] (a stored value or a Set-Cookie header), or null when there
     * is none or it was deleted.
     */
    fun getAuthCookieFromString(cookies: String?): String? {
        if (cookies.isNullOrBlank()) return null
        val match = USER_COOKIE.find(cookies) ?: return null
        val value = match.groupValues[1]
        if (value.isEmpty() || value == "deleted") return null
        return "$COOKIE_NAME=$value;"
    }

    /** [cookies] followed by the signed-in user's auth cookie, when there is one. */
    fun addAuthCookieIfLoggedIn(cookies: String): String =
        ApiConfig.getAuthCookie()?.let { "$cookies $it" } ?: cookies

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        response.headers("Set-Cookie").firstNotNullOfOrNull { getAuthCookieFromString(it) }?.let(cookieSetter)
        return response
    }

    companion object {
        const val COOKIE_NAME = "skillshare_user_"
        private val USER_COOKIE = Regex("$COOKIE_NAME=([^;\\s]*)")
    }
}
