package com.solmerix.Solmerix.application.BuildConfiguration

import com.solmerix.skillshareapi.api.services.featureflag.FeatureFlagProvider

interface BuildConfiguration : FeatureFlagProvider {
    companion object {
        /**
         * Fallbacks for keys with no stored remote value; for example appUpdateAction reads "none"
         * until a remote value is stored.
         */
        val defaults: HashMap<String, Any> = hashMapOf(
            "app_update_action" to "none",
            "geo_lang" to "",
            "logs_to_sentry_and" to "on"
        )
    }

    val versionCode: Int
    val versionName: String
    val appUpdateAction: String
    val mergedConfig: HashMap<String, Any>
    val isDebugBuild: Boolean
    val isStagingBuild: Boolean
    val isReleaseBuild: Boolean
    val isDevBuild: Boolean

    /** Crash and network-error reports go out from release builds only. */
    fun shouldReportCrashes(): Boolean = isReleaseBuild

    /** Only release builds register with the push (Appboy) service. */
    fun shouldRegisterWithAppboy(): Boolean = isReleaseBuild

    /** Sign-up events go to the analytics services from release builds only. */
    fun shouldReportAnalytics(): Boolean = isReleaseBuild

    /** The device's (deprecated) new-home-tab setting; onboarding then leaves out its skill picker. */
    fun shouldSeeNewHomeTab(): Boolean

    fun storeRemoteConfig(remoteConfig: Map<String, Any>)
    fun applyOverrides(config: Map<String, Any>): Boolean
}
