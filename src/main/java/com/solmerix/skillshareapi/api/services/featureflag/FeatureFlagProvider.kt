package com.solmerix.skillshareapi.api.services.featureflag

import com.solmerix.skillsharecore.utils.TriState
import io.reactivex.Observable

/**
 * Provides access to the feature flags of the application.
 */
interface FeatureFlagProvider {

  /**
   * Returns whether the given [flag] is enabled.
   */
  fun getFeatureFlag(flag: FeatureFlagDefinition): Boolean

  /**
   * Whether rewards are on (FlagLifecycle). No flag definition turns them off: always true.
   */
  fun observeRewardsFlag(): Observable<Boolean> = Observable.just(true)

  /**
   * Whether the home feed shows learning paths. No flag definition turns them off: always true.
   */
  fun areLearningPathsEnabled(): Boolean = true

  /**
   * Whether the get started v2 flag is enabled.
   */
  fun isGetStartedV2Enabled(): Boolean

  /**
   * Whether the onboarding v2 flag is enabled.
   */
  fun isOnboardingV2Enabled(): Boolean

  /**
   * Whether the trial explainer flag is enabled.
   */
  fun isTrialExplainerEnabled(): Boolean

  /**
   * Sets an override for the given [flag].
   *
   * @param flag The flag whose override is to be set.
   * @param value The new override state of the flag.
   */
  fun overrideFeatureFlag(
    flag: FeatureFlagDefinition,
    value: TriState
  )

  /**
   * Returns the override state of the given [flag].
   */
  fun getFeatureFlagOverride(flag: FeatureFlagDefinition): TriState

  /**
   * All overridable feature flags, each paired with its override state.
   */
  fun getAllFeatureFlagOverrides(): List<Pair<FeatureFlagDefinition, TriState>>

  /**
   * None of these definitions set defaultValue, so each uses "local". Only ONBOARDING_V2_FLAG is
   * marked not release-ready.
   */
  companion object {

    // ---------------------------- Feature Flag Definitions ------------------------//

    /**
     * The trial explainer feature flag.
     *
     * Key: `mob_trex_and`
     */
    val TRIAL_EXPLAINER_FLAG = FeatureFlagDefinition(
        key = "mob_trex_and",
        developerOptionText = "Force Trial Explainer",
        isFlagReleaseReady = true
    )

    /**
     * The get started v2 feature flag.
     *
     * Key: `mob_ngs_and`
     */
    val GET_STARTED_V2_FLAG = FeatureFlagDefinition(
        key = "mob_ngs_and",
        developerOptionText = "Force Get Started V2",
        isFlagReleaseReady = true
    )

    /**
     * The onboarding v2 feature flag.
     *
     * Key: `mob_onb24_and`
     */
    val ONBOARDING_V2_FLAG = FeatureFlagDefinition(
        key = "mob_onb24_and",
        developerOptionText = "Force Onboarding V2",
        isFlagReleaseReady = false
    )

    // A new definition must be added here too, or code that walks ALL_FLAGS will skip it.
    // FeatureFlagDefinition is a data class, so list lookups match on every field, not just key.
    val ALL_FLAGS = listOf(
        TRIAL_EXPLAINER_FLAG,
        GET_STARTED_V2_FLAG,
        ONBOARDING_V2_FLAG
    )
  }

  /**
   * Represents the metadata of the Feature Flag
   *
   * @property key the key of the flag
   * @property developerOptionText the text of the flag shown in the developer options
   * @property defaultValue the default value of the flag
   */
  data class FeatureFlagDefinition(
    val key: String,
    val developerOptionText: String,
    val defaultValue: String = "local",
    val isFlagReleaseReady: Boolean
  )
}
