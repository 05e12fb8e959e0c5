package com.solmerix.Solmerix.core_library.data_source.apiconfiguration

import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.core_library.data_source.appsettings.AppSettings
import com.solmerix.Solmerix.core_library.data_source.appsettings.global.GlobalSettingsDataSource
import com.solmerix.Solmerix.core_library.data_source.appsettings.session.SessionSettingsDataSource
import com.solmerix.Solmerix.core_library.data_source.language.LanguageManager
import com.solmerix.Solmerix.util.network.UserAgentBuilder
import com.solmerix.skillshareapi.configuration.ApiConfigurationDataSource
import java.util.Locale

class ApiModuleConfiguration : ApiConfigurationDataSource {
    val globalSettings: GlobalSettingsDataSource
    val sessionSettings: SessionSettingsDataSource
    val languageManager: LanguageManager
    override val userAgent: String
    val buildConfiguration: BuildConfiguration

    /**
     * Values are read once, at construction. Solmerix.appSettings and buildConfigurationManager
     * must already be set up when this object is created.
     */
    init {
        val appSettings: AppSettings = Solmerix.appSettings
        globalSettings = appSettings.globalSettings
        sessionSettings = appSettings.sessionSettings
        languageManager = LanguageManager()
        val uaBuilder = UserAgentBuilder()
        // Builds the header as "<appName>/5.4.81; Android <osVersion> <deviceModel>". The app
        // version part is fixed text and is not read from the build.
        userAgent = "${uaBuilder.appName}/5.4.81; Android ${uaBuilder.osVersion} ${uaBuilder.deviceModel}"
        buildConfiguration = Solmerix.buildConfigurationManager
    }

    /** The language the app shows (the user's preference, else the device's), sent as X-Locale. */
    override fun currentLocale(): Locale = languageManager.getCurrentLanguage().locale
}
