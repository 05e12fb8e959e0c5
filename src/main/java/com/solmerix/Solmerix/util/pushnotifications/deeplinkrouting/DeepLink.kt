package com.solmerix.Solmerix.util.pushnotifications.deeplinkrouting

import android.net.Uri

/**
 * The app's own deep links, `solmerix://HOST/ID`. [DeepLinkActionJobIntentService] routes them by
 * host.
 */
object DeepLink {

    const val SCHEME = "solmerix"

    /**
     * `build("home")` gives `solmerix://home`, `build("class", "123")` gives `solmerix://class/123`.
     * Empty path parts are left out.
     */
    @JvmStatic
    fun build(host: String, vararg path: Any?): String {
        val builder = Uri.Builder().scheme(SCHEME).authority(host)
        path.map { it?.toString().orEmpty() }
            .filter { it.isNotEmpty() }
            .forEach { builder.appendPath(it) }
        return builder.build().toString()
    }

    /** Same link as [build] with one id (an empty id gives the host alone). */
    @JvmStatic
    fun buildUrl(host: String, id: Any?): String = build(host, id)

    /** True for the app's own scheme; other links (web pages) are left to the push SDK. */
    @JvmStatic
    fun shouldHandleDeepLink(deepLink: String?): Boolean =
        deepLink != null && SCHEME.equals(Uri.parse(deepLink).scheme, ignoreCase = true)
}
