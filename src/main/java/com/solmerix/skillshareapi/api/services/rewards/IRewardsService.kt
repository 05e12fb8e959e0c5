package com.solmerix.skillshareapi.api.services.rewards

import com.solmerix.skillshareapi.api.models.Reward
import io.reactivex.Flowable

/**
 * Exposes Reward models rather than the raw IRewardsApi messages.
 */
interface IRewardsService {
    /**
     * Observe rewards.
     *
     * @return A [Flowable] stream of [Reward] payloads.
     */
    fun observeRewards() : Flowable<Reward>
}
