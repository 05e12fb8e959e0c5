package com.solmerix.Solmerix.core_library.data_source.apiconfiguration

import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.core_library.data_source.appsettings.AppSettings
import com.solmerix.Solmerix.core_library.data_source.appsettings.global.GlobalSettingsDataSource
import com.solmerix.Solmerix.core_library.data_source.appsettings.session.SessionSettingsDataSource
import com.solmerix.Solmerix.core_library.data_source.language.LanguageManager
import com.solmerix.Solmerix.util.network.UserAgentBuilder
import com.solmerix.skillshareapi.configuration.ApiConfigurationDataSource

class ApiModuleConfiguration : ApiConfigurationDataSource {
    override val globalSettings: GlobalSettingsDataSource
    override val sessionSettings: SessionSettingsDataSource
    override val languageManager: LanguageManager
    override val userAgent: String
    override val buildConfiguration: BuildConfiguration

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
}
