/*
 * Implements the API layer's configuration source as pass-through properties over app settings.
 * The endpoint index and device session id are read from and written to the global settings, and
 * the auth cookie goes to the session settings. Nothing is cached, so each get and set goes
 * straight to the underlying settings object.
 */
package com.solmerix.Solmerix.core_library.data_source.apiconfiguration

import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.core_library.data_source.appsettings.global.GlobalSettingsDataSource
import com.solmerix.Solmerix.core_library.data_source.appsettings.session.SessionSettingsDataSource
import com.solmerix.skillshareapi.configuration.ApiConfigurationDataSource

/**
 * Both settings sources default to the application's settings singleton and can be replaced when
 * constructing.
 */
class AppSettingsApiConfigurationDataSource(
    private val globalAppSettings: GlobalSettingsDataSource = Solmerix.getAppSettings().globalSettings,
    private val sessionAppSettings: SessionSettingsDataSource = Solmerix.getAppSettings().sessionSettings
) : ApiConfigurationDataSource {
    var selectedEndpointIndex: Int?
        get() = globalAppSettings.apiEndpointIndex
        set(value) { globalAppSettings.apiEndpointIndex = value }
    /**
     * Unlike the other two properties, this one is stored in the session settings rather than the
     * global ones.
     */
    var authCookie: String?
        get() = sessionAppSettings.authCookie
        set(value) { sessionAppSettings.authCookie = value }
    var deviceSessionId: String?
        get() = globalAppSettings.deviceSessionId
        set(value) { globalAppSettings.deviceSessionId = value }
}
