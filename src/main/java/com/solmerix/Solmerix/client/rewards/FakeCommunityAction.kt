package com.solmerix.Solmerix.client.rewards

internal object FakeCommunityAction : Function0<Unit> {
    /**
     * Holds no state, so invoking it any number of times does nothing.
     */
    override fun invoke() {
        // No-op action for preview badges
    }
}
