package com.solmerix.skillshareapi.configuration

import java.util.Locale

/**
 * What the API layer asks of the app: the User-Agent to send and the language the user reads
 * (sent as X-Locale). Both have defaults, so an empty implementation works.
 */
interface ApiConfigurationDataSource {
    val userAgent: String get() = ApiConfig.DEFAULT_USER_AGENT

    fun currentLocale(): Locale = Locale.getDefault()
}
