/*
 * Reports this build as a release build with fixed version numbers, and reads the app-update
 * action and feature flags from BuildConfiguration.defaults, each flag's defaultValue, and the
 * remote config and per-flag overrides kept in appSettings.globalSettings. storeRemoteConfig tags
 * the stored map with versionCode. getVersionedOverrides reads the map back and strips that tag;
 * when the tag is missing or differs from versionCode, it strips the update action too.
 * getConfigValue and mergedConfig lay these overrides over the defaults. getFeatureFlag ranks a
 * local TriState override first, then build type and release readiness, then the remote value,
 * then the flag default.
 */
package com.solmerix.Solmerix.application.BuildConfiguration

import androidx.compose.runtime.internal.StabilityInferred

import com.solmerix.Solmerix.core_library.data_source.appsettings.AppSettings
import com.solmerix.skillshareapi.api.services.featureflag.FeatureFlagProvider
import com.solmerix.skillshareapi.api.services.featureflag.FeatureFlagProvider.FeatureFlagDefinition
import com.solmerix.skillsharecore.utils.TriState

@StabilityInferred(parameters = 0)
class BuildConfigurationManager(private val appSettings: AppSettings) : BuildConfiguration {
    override val versionCode = 7706
    override val versionName = "5.4.81"
    override val isDebugBuild = false
    override val isStagingBuild = false
    override val isReleaseBuild = true
    override val isDevBuild = false
    private val ignoredKeys = emptyList<String>()

    override fun shouldSeeNewHomeTab() = appSettings.globalSettings.shouldSeeNewHomeTab

    /**
     * getConfigValue gives the remote value stored under this version, or else the default "none".
     */
    override val appUpdateAction: String get() = getConfigValue("app_update_action") as String

    override fun storeRemoteConfig(remoteConfig: Map<String, Any>) {
        // getVersionedOverrides later compares this tag with versionCode. For example, a stored
        // "7706" read by this build keeps app_update_action.
        val newRemoteConfig = remoteConfig.plus(Pair("app_version_code", versionCode.toString()))
        appSettings.globalSettings.setRemoteConfig(newRemoteConfig)
    }

    /**
     * Later putAll calls win: flag defaults replace matching keys from defaults, and remote
     * overrides replace both.
     */
    override val mergedConfig: HashMap<String, Any>
        get() = HashMap(BuildConfiguration.defaults).apply {
            putAll(FeatureFlagProvider.ALL_FLAGS.associate { it.key to it.defaultValue })
            putAll(getVersionedOverrides())
        }

    // Every key is checked, but overrides are never applied.
    override fun applyOverrides(config: Map<String, Any>): Boolean {
        config.keys.forEach { key -> shouldNotApplyNewValue(key, config[key]) }
        return false
    }

    override fun getAllFeatureFlagOverrides(): List<Pair<FeatureFlagDefinition, TriState>> {
        return FeatureFlagProvider.ALL_FLAGS.map { flag ->
            Pair(flag, getFeatureFlagOverride(flag))
        }
    }

    /**
     * True when the key already holds this exact non-null value, or when the key is in
     * ignoredKeys, which is empty here.
     */
    private fun shouldNotApplyNewValue(key: String, newValue: Any?): Boolean {
        return (getConfigValue(key) != null && getConfigValue(key) == newValue) || ignoredKeys.contains(key)
    }

    private fun getConfigValue(key: String): Any? {
        val defaultValue = BuildConfiguration.defaults[key]
        return getVersionedOverrides()[key] ?: defaultValue
    }

    // Drops an update action that was stored by another app version.
    private fun getVersionedOverrides() =
        appSettings.globalSettings.getRemoteConfig().let {
            // Example: a tag of "7705" read by versionCode 7706 drops app_update_action. The tag
            // itself is always dropped, so callers never see it as a config key.
            val storedVersionCode = it["app_version_code"] as String?
            (if (storedVersionCode == null || storedVersionCode.toInt() != versionCode)
                it - "app_update_action"
            else it) - "app_version_code"
        }

    /**
     * A local ON or OFF decides even in debug or staging builds. Example: with NOT_SET, a
     * release-ready flag and a remote "off", the result is false even if the flag default is "on".
     */
    override fun getFeatureFlag(flag: FeatureFlagDefinition): Boolean {
        val optionalValue = when (appSettings.globalSettings.getFlagOverride(flag.key)) {
            TriState.NOT_SET -> null
            TriState.OFF -> false
            TriState.ON -> true
        }
        val releaseReady = flag.isFlagReleaseReady
        val overrideValue = getVersionedOverrides()[flag.key]
        return when {
            optionalValue != null -> optionalValue
            isDebugBuild || isStagingBuild || !releaseReady -> false
            overrideValue != null -> overrideValue == "on"
            else -> flag.defaultValue == "on"
        }
    }

    override fun getFeatureFlagOverride(flag: FeatureFlagDefinition): TriState {
        return appSettings.globalSettings.getFlagOverride(flag.key)
    }

    override fun overrideFeatureFlag(flag: FeatureFlagDefinition, value: TriState) {
        appSettings.globalSettings.setFlagOverride(flag.key, value)
    }

    override fun isOnboardingV2Enabled() = getFeatureFlag(FeatureFlagProvider.ONBOARDING_V2_FLAG)

    override fun isTrialExplainerEnabled() = getFeatureFlag(FeatureFlagProvider.TRIAL_EXPLAINER_FLAG)

    override fun isGetStartedV2Enabled() = getFeatureFlag(FeatureFlagProvider.GET_STARTED_V2_FLAG)
}
