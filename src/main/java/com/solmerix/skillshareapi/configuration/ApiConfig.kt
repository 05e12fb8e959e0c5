package com.solmerix.skillshareapi.configuration

import android.content.Context
import android.content.SharedPreferences
import com.auth0.android.Auth0
import com.auth0.android.request.NetworkingClient
import com.solmerix.skillshareapi.ApiEventListener
import com.solmerix.skillshareapi.api.Api
import com.solmerix.skillshareapi.api.models.user.NullAppUser
import com.solmerix.skillshareapi.api.models.user.User
import com.solmerix.skillshareapi.auth.AuthStorage
import com.solmerix.skillshareapi.okhttp.SolmerixHttpClient
import com.solmerix.skillshareapi.okhttp.interceptors.AuthCookieInterceptor
import com.solmerix.skillshareapi.okhttp.interceptors.AuthInterceptor
import com.solmerix.skillshareapi.okhttp.interceptors.AuthorizationFailureInterceptor
import com.solmerix.skillsharecore.sharedpreferences.ISharedPreferencesManager
import com.solmerix.skillsharecore.sharedpreferences.SharedPreferencesManager
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import java.util.Locale
import java.util.UUID
import com.solmerix.skillshareapi.ApiConfig as EndpointList

/**
 * The API layer's configuration: which backend the app talks to (the environment the developer
 * options' endpoint setting picks), the HTTP client every REST, GraphQL and legacy call goes
 * through, and the stored credentials (the legacy session cookie and the Auth0 tokens).
 *
 * Every address the app uses comes from the current [Environment]: the Retrofit base URL
 * ([getBaseUrl]), the legacy Apache client (the given `com.solmerix.skillshareapi.ApiConfig`
 * delegates its baseUrl here), GraphQL ([Environment.graphqlUrl], `<base>api/graphql`), the web
 * site, the Auth0 domain and the rewards websocket.
 *
 * The local backend: [setLocalEndpoint] (or picking "local" in the developer options) stores a
 * base URL in the app preferences and selects the LOCAL environment; every address above is then
 * derived from that URL. Tests and the start runner call it before using the app:
 *
 *     ApiConfig.initialize(context)
 *     ApiConfig.setLocalEndpoint("http://127.0.0.1:PORT/")
 */
object ApiConfig {

    enum class BackendEnvironmentType { PROD, DEV, QA, LOCAL }

    /**
     * One backend: its REST base URL (ends with "/"), web site, Auth0 tenant and rewards socket.
     */
    data class Environment(
        val name: String,
        val type: BackendEnvironmentType,
        val baseUrl: String,
        val webBaseUrl: String,
        val auth0Domain: String,
        val auth0ClientId: String,
        val rewardsWebsocketUrl: String
    ) {
        val backendEnvironmentType: BackendEnvironmentType get() = type
        val website: String get() = webBaseUrl
        /** The hosts whose links the app opens itself: the web site, then the API. */
        val primaryUrl: String get() = webBaseUrl
        val secondaryUrl: String get() = baseUrl
        val graphqlUrl: String get() = baseUrl + "api/graphql"
    }

    /** Told when the API gives up on the user's credentials (GraphQL "unauthenticated"). */
    fun interface AuthFailureHandler {
        fun onUnauthenticated()
    }

    /** The HTTP client configuration, as SolmerixApollo reads it. */
    class NetworkConfig internal constructor() {
        /** A builder over the shared client (same interceptors, connection pool and dispatcher). */
        val okHttpBuilder: OkHttpClient.Builder get() = getHttpClient().newBuilder()
    }

    const val DEFAULT_USER_AGENT = "Solmerix/5.4.81; Android"
    const val LOCAL_ENVIRONMENT_NAME = "local"
    private const val KEY_ENDPOINT_INDEX = "selected_endpoint_index"
    private const val KEY_LOCAL_BASE_URL = "local_endpoint_base_url"
    private const val KEY_LOCAL_AUTH0_DOMAIN = "local_endpoint_auth0_domain"
    private const val PROD_AUTH0_CLIENT_ID = "YOUR_AUTH0_CLIENT_ID"
    private const val DEV_AUTH0_CLIENT_ID = "YOUR_AUTH0_DEV_CLIENT_ID"

    /** The index of the local environment in the endpoint setting, after the given ENDPOINTS. */
    @JvmField
    val LOCAL_ENDPOINT_INDEX: Int = EndpointList.ENDPOINTS.size

    private var preferences: ISharedPreferencesManager? = null

    @JvmStatic
    var configurationDataSource: ApiConfigurationDataSource = object : ApiConfigurationDataSource {}

    @JvmStatic
    var userAgent: String = DEFAULT_USER_AGENT

    @JvmStatic
    var loggingEnabled: Boolean = false

    var shouldLogRequests: Boolean
        get() = loggingEnabled
        set(value) { loggingEnabled = value }

    /** Told on a 401 and on an unrecoverable token error; the app logs the user out there. */
    @JvmStatic
    var apiEventListener: ApiEventListener = ApiEventListener()

    @JvmStatic
    var authFailureHandler: AuthFailureHandler = AuthFailureHandler { apiEventListener.onEvent() }

    /** Who is signed in, as the auth interceptor needs it (set by the app's SessionManager). */
    @JvmStatic
    var currentUserProvider: () -> User = { NullAppUser() }

    /** Lets the app or a test adjust every client built from here (timeouts, TLS trust...). */
    @JvmStatic
    var httpClientCustomizer: ((OkHttpClient.Builder) -> Unit)? = null
        set(value) { field = value; resetClients() }

    /** The networking client the Auth0 SDK uses (a test or the app may trust a local certificate). */
    @JvmStatic
    var auth0NetworkingClient: NetworkingClient? = null

    /** Identifies this run of the app to the backend (the device_session_id cookie). */
    val deviceSessionId: String = UUID.randomUUID().toString()

    @JvmStatic
    fun deviceSessionId(): String = deviceSessionId

    @Volatile
    private var client: OkHttpClient? = null

    @JvmStatic
    val networkConfig = NetworkConfig()

    private var authStorage: AuthStorage? = null

    // ---- set-up ----

    /** Must run before any request: gives the configuration its preferences. */
    @JvmStatic
    @JvmOverloads
    fun initialize(
        context: Context,
        userAgent: String = this.userAgent,
        dataSource: ApiConfigurationDataSource? = null
    ) {
        val appContext = context.applicationContext ?: context
        preferences = SharedPreferencesManager(appContext)
        this.userAgent = dataSource?.userAgent ?: userAgent
        if (dataSource != null) configurationDataSource = dataSource
        authStorage = AuthStorage(preferences!!.sessionPrefs)
        EndpointList.initializeWith(appContext, this.userAgent)
        resetClients()
    }

    val isInitialized: Boolean get() = preferences != null

    private fun prefs(): ISharedPreferencesManager =
        preferences ?: throw IllegalStateException("ApiConfig.initialize(context) must run first")

    private fun appPrefs(): SharedPreferences = prefs().appPrefs

    // ---- environments ----

    /** The endpoint index the developer options picked (ENDPOINTS index, or [LOCAL_ENDPOINT_INDEX]). */
    @JvmStatic
    var selectedEndpointIndex: Int
        get() = appPrefs().getInt(KEY_ENDPOINT_INDEX, 0).let { if (it in 0..LOCAL_ENDPOINT_INDEX) it else 0 }
        set(index) {
            require(index in 0..LOCAL_ENDPOINT_INDEX) { "No endpoint $index" }
            appPrefs().edit().putInt(KEY_ENDPOINT_INDEX, index).commit()
            resetClients()
        }

    /** The labels of the endpoint setting: the given ENDPOINTS, then "local". */
    @JvmStatic
    fun endpointLabels(): List<String> = EndpointList.ENDPOINTS.toList() + LOCAL_ENVIRONMENT_NAME

    /**
     * Points the app at a backend at [baseUrl] (e.g. the local backend's `http://127.0.0.1:PORT/`)
     * and selects it. Every client derives its address from it; the Auth0 domain is
     * [auth0Domain] when given, else `<host:port>/auth0/` of the same origin.
     */
    @JvmStatic
    @JvmOverloads
    fun setLocalEndpoint(baseUrl: String, auth0Domain: String? = null) {
        val normalized = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
        normalized.toHttpUrl() // fails on a malformed URL before anything is stored
        appPrefs().edit()
            .putString(KEY_LOCAL_BASE_URL, normalized)
            .putString(KEY_LOCAL_AUTH0_DOMAIN, auth0Domain)
            .putInt(KEY_ENDPOINT_INDEX, LOCAL_ENDPOINT_INDEX)
            .commit()
        resetClients()
    }

    /** The stored local base URL, or null when none was set. */
    @JvmStatic
    fun localEndpoint(): String? = preferences?.appPrefs?.getString(KEY_LOCAL_BASE_URL, null)

    @JvmStatic
    fun currentEnvironment(): Environment {
        if (preferences == null) return environmentFor(0)
        return environmentFor(selectedEndpointIndex)
    }

    @JvmStatic
    fun environment(): Environment = currentEnvironment()

    @JvmStatic
    fun current(): Environment = currentEnvironment()

    @JvmStatic
    fun backendEnvironment(): Environment = currentEnvironment()

    /** Property forms (`ApiConfig.current.baseUrl`, Java `ApiConfig.getEnvironment()`). */
    @JvmStatic
    val environment: Environment get() = currentEnvironment()

    @get:JvmName("currentProperty")
    val current: Environment get() = currentEnvironment()

    @JvmStatic
    fun getBaseUrl(): String = currentEnvironment().baseUrl

    @JvmStatic
    fun getGraphqlUrl(): String = currentEnvironment().graphqlUrl

    @JvmStatic
    fun currentLocale(): Locale = configurationDataSource.currentLocale()

    private fun environmentFor(index: Int): Environment {
        if (index == LOCAL_ENDPOINT_INDEX) {
            val base = localEndpoint()
                ?: throw IllegalStateException("The local endpoint is selected but no base URL is set: call ApiConfig.setLocalEndpoint(baseUrl)")
            val url = base.toHttpUrl()
            val origin = "${url.host}:${url.port}"
            val wsScheme = if (url.isHttps) "wss" else "ws"
            val auth0Domain = preferences?.appPrefs?.getString(KEY_LOCAL_AUTH0_DOMAIN, null) ?: "$origin/auth0/"
            return Environment(
                name = LOCAL_ENVIRONMENT_NAME,
                type = BackendEnvironmentType.LOCAL,
                baseUrl = base,
                webBaseUrl = base,
                auth0Domain = auth0Domain,
                auth0ClientId = DEV_AUTH0_CLIENT_ID,
                rewardsWebsocketUrl = "$wsScheme://$origin/rewards"
            )
        }
        val base = EndpointList.ENDPOINTS[index]
        val type = when (index) {
            0 -> BackendEnvironmentType.PROD
            1 -> BackendEnvironmentType.DEV
            else -> BackendEnvironmentType.QA
        }
        val host = base.toHttpUrl().host
        val siteHost = host.removePrefix("api.").removePrefix("api-")
        val site = if (type == BackendEnvironmentType.PROD) "https://www.$siteHost/" else "https://${host.replaceFirst("api", "www")}/"
        return Environment(
            name = when (type) { BackendEnvironmentType.PROD -> "prod"; BackendEnvironmentType.DEV -> "dev"; else -> "qa" },
            type = type,
            baseUrl = base,
            webBaseUrl = site,
            auth0Domain = if (type == BackendEnvironmentType.PROD) "login.classhub.example" else "login-staging.classhub.example",
            auth0ClientId = if (type == BackendEnvironmentType.PROD) PROD_AUTH0_CLIENT_ID else DEV_AUTH0_CLIENT_ID,
            rewardsWebsocketUrl = if (type == BackendEnvironmentType.PROD) "wss://rewards.example/prod" else "wss://rewards-staging.example/staging"
        )
    }

    // ---- the HTTP client ----

    /**
     * The client every call goes through: standard cookies and headers, authorization (the legacy
     * cookie or the Auth0 Bearer token) and the 401 listener. Rebuilt when the environment changes.
     */
    @JvmStatic
    fun getHttpClient(): OkHttpClient {
        client?.let { return it }
        synchronized(this) {
            client?.let { return it }
            val builder = SolmerixHttpClient().builder
            builder.addInterceptor(
                AuthInterceptor(
                    legacyEnabled = { auth0Manager().isAuthenticated() },
                    accessTokenFetcher = { auth0Manager().fetchAccessToken(auth0Account()) },
                    legacyAuthToken = { legacyCredentials() },
                    legacyAuthTokenSetter = { cookie -> setAuthCookie(cookie) },
                    currentUser = { currentUserProvider() },
                    apiBaseUrl = getBaseUrl()
                )
            )
            builder.addInterceptor(AuthorizationFailureInterceptor())
            httpClientCustomizer?.invoke(builder)
            return builder.build().also { client = it }
        }
    }

    @get:JvmName("httpClientProperty")
    val httpClient: OkHttpClient get() = getHttpClient()

    /** Drops the clients built for the previous environment or credentials store. */
    @JvmStatic
    fun resetClients() {
        synchronized(this) { client = null }
        Api.resetClients()
        resetListeners.forEach { it() }
    }

    private val resetListeners = java.util.concurrent.CopyOnWriteArrayList<() -> Unit>()

    /** [listener] runs whenever the environment changes (e.g. SolmerixApollo drops its client). */
    @JvmStatic
    fun addResetListener(listener: () -> Unit) {
        resetListeners.addIfAbsent(listener)
    }

    // ---- credentials ----

    /** The legacy session cookie ("skillshare_user_=...;") stored after /login or /signup. */
    @JvmStatic
    fun getAuthCookie(): String? {
        val stored = preferences?.sessionPrefs?.getString(ISharedPreferencesManager.Session.KEY_AUTH_COOKIE, null)
        return AuthCookieInterceptor().getAuthCookieFromString(stored)
    }

    @JvmStatic
    fun setAuthCookie(cookie: String?) {
        prefs().sessionPrefs.edit().apply {
            if (cookie == null) remove(ISharedPreferencesManager.Session.KEY_AUTH_COOKIE)
            else putString(ISharedPreferencesManager.Session.KEY_AUTH_COOKIE, cookie)
        }.commit()
    }

    @JvmStatic
    fun legacyCredentials(): String? = getAuthCookie()

    /** The Auth0 credentials store. */
    @JvmStatic
    fun auth0Manager(): AuthStorage =
        authStorage ?: throw IllegalStateException("ApiConfig.initialize(context) must run first")

    @JvmStatic
    fun getAuthState(): AuthStorage = auth0Manager()

    /** The stored Auth0 access token, or null. */
    @JvmStatic
    fun getAuthToken(): String? = authStorage?.accessToken

    /** The Auth0 tenant of the current environment. */
    @JvmStatic
    fun auth0Account(): Auth0 = currentEnvironment().let { env ->
        Auth0(env.auth0ClientId, env.auth0Domain).also { account ->
            auth0NetworkingClient?.let { account.networkingClient = it }
        }
    }

    /** Credentials of either kind are stored. */
    @JvmStatic
    fun hasCredentials(): Boolean = getAuthCookie() != null || (authStorage?.isAuthenticated() ?: false)

    /** Forgets the legacy cookie and the Auth0 tokens (sign out). */
    @JvmStatic
    fun clearCredentials() {
        if (preferences == null) return
        setAuthCookie(null)
        authStorage?.clear()
    }
}
