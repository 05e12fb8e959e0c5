/*
 * Holds process-wide API settings: request logging, user agent, page size, the endpoint list and
 * an event listener. initializeWith must run before userAgent, authCookie or deviceUuid are read,
 * because they rely on lateinit fields that only it assigns; reading them earlier throws. Endpoint
 * selection, base URL and environment name are delegated to configuration.ApiConfig, so this
 * object keeps no endpoint state of its own. The auth cookie lives in session preferences and the
 * device UUID in app preferences.
 */
package com.solmerix.skillshareapi

import android.content.Context

import com.solmerix.skillshareapi.okhttp.interceptors.AuthCookieInterceptor
import com.solmerix.skillsharecore.sharedpreferences.ISharedPreferencesManager
import com.solmerix.skillsharecore.sharedpreferences.SharedPreferencesManager

import java.util.UUID

/**
 * Global configuration settings for the API module.
 */
object ApiConfig {
    var shouldLogRequests: Boolean = false
    lateinit var userAgent: String
    private lateinit var sharedPreferencesManager: ISharedPreferencesManager
    const val STANDARD_REQUEST_PAGE_SIZE = 10
    @JvmField val ENDPOINTS = arrayOf("https://api.classhub.example/", // production website
                                      "http://api.classhub-test.example/", // development website
                                      "https://api-qa.classhub.example/",
                                      "https://api-qa-1.classhub.example/",
                                      "https://api-qa-2.classhub.example/",
                                      "https://api-qa-3.classhub.example/",
                                      "https://api-qa-4.classhub.example/",
                                      "https://api-qa-5.classhub.example/",
                                      "https://api-qa-6.classhub.example/",
                                      "https://api-qa-7.classhub.example/",
                                      "https://api-qa-8.classhub.example/",
                                      "https://api-qa-9.classhub.example/",
                                      "https://api-qa-10.classhub.example/",
                                      "https://api-qa-11.classhub.example/",
                                      "https://api-qa-12.classhub.example/",
                                      "https://api-qa-13.classhub.example/",
                                      "https://api-qa-14.classhub.example/",
                                      "https://api-qa-15.classhub.example/",
                                      "https://api-qa-16.classhub.example/",
                                      "https://api-qa-17.classhub.example/",
                                      "https://api-qa-18.classhub.example/",
                                      "https://api-qa-19.classhub.example/",
                                      "https://api-qa-20.classhub.example/",
                                      "https://api-qa-21.classhub.example/",
                                      "https://api-qa-22.classhub.example/",
                                      "https://api-qa-23.classhub.example/")
    private val authCookieInterceptor = AuthCookieInterceptor()
    var apiEventListener = ApiEventListener()

    val appCredentials: String
        get() {
            // Only index 0 gets the first secret; every other index, including the local-backend
            // index, gets the second. For example, index 5 yields the client id and the second
            // secret joined by a colon.
            val password = if (selectedEndpointIndex == 0) "YOUR_PROD_CLIENT_SECRET" else "YOUR_DEV_CLIENT_SECRET"
            return "YOUR_CLIENT_ID:$password"
        }

    /**
     * JvmStatic lets Java callers invoke ApiConfig.initializeWith directly instead of going
     * through INSTANCE.
     */
    @JvmStatic
    fun initializeWith(context: Context, userAgent: String) {
        this.userAgent = userAgent
        sharedPreferencesManager = SharedPreferencesManager(context)
    }

    /**
     * The endpoint the developer options picked: an index into ENDPOINTS, or
     * configuration.ApiConfig.LOCAL_ENDPOINT_INDEX for the local backend. Stored by
     * configuration.ApiConfig, which every client reads its addresses from; setting it drops the
     * clients built for the previous endpoint.
     */
    var selectedEndpointIndex: Int
        get() = com.solmerix.skillshareapi.configuration.ApiConfig.selectedEndpointIndex
        set(index) {
            com.solmerix.skillshareapi.configuration.ApiConfig.selectedEndpointIndex = index
        }
    /**
     * The base URL of the selected endpoint (the local backend's when "local" is picked).
     */
    val baseUrl: String
        get() = com.solmerix.skillshareapi.configuration.ApiConfig.getBaseUrl()
    var authCookie: String?
        get() {
            // This is null when nothing is stored, and it is passed to the interceptor unchanged.
            val cookieStr = sharedPreferencesManager.sessionPrefs.getString("auth_cookie", null)
            val cookie = authCookieInterceptor.getAuthCookieFromString(cookieStr)
            // Update persisted cookie if necessary
            if (cookieStr != cookie) this.authCookie = cookie
            return cookie
        }
        set(authCookie) {
            // apply writes asynchronously, and putting null removes the key, so assigning null
            // clears the stored cookie.
            sharedPreferencesManager.sessionPrefs.edit().putString("auth_cookie", authCookie).apply()
        }
    val environment: String
        get() = com.solmerix.skillshareapi.configuration.ApiConfig.currentEnvironment().name
    val deviceUuid: String
        get() {
            var deviceUuid = sharedPreferencesManager.appPrefs.getString("device_uuid", null)
            // The UUID is generated on the first read only, then persisted and reused, so it stays
            // stable across launches until the app preferences are cleared.
            if (deviceUuid == null) {
                deviceUuid = UUID.randomUUID().toString()
                sharedPreferencesManager.appPrefs.edit().putString("device_uuid", deviceUuid).apply()
            }
            return deviceUuid
        }

}
