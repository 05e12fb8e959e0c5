package com.solmerix.skillshareapi.api.services.rewards

import com.solmerix.skillshareapi.api.services.featureflag.FeatureFlagProvider
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.lifecycle.LifecycleRegistry

import io.reactivex.BackpressureStrategy

/**
 * A Scarlet [Lifecycle] driven by the rewards feature flag.
 * Every value of the flag is mapped to a lifecycle state and pushed into [registry],
 * which this lifecycle delegates to.
 */
class FlagLifecycle(
        featureFlagProvider: FeatureFlagProvider,
        val registry: LifecycleRegistry = LifecycleRegistry()
) : Lifecycle by registry {

    init {
        // A disabled flag maps to Stopped.AndAborted, not a plain stop. LATEST keeps only the
        // newest state when the registry lags, so older flag values are dropped.
        featureFlagProvider.observeRewardsFlag()
                .map { enabled -> if (enabled) Lifecycle.State.Started else Lifecycle.State.Stopped.AndAborted }
                .toFlowable(BackpressureStrategy.LATEST)
                .subscribe(registry)
    }
}
