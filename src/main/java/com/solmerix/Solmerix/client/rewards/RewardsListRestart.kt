/*
 * Calls view.rewardsList again with the stored state and the stored changed value, with bit 0 set
 * and passed through updateChangedFlags. The incoming p1 is forwarded, and p2 is ignored.
 */
package com.solmerix.Solmerix.client.rewards

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class RewardsListRestart (val view: RewardDashboardView,
                                   val rewards: RewardDashboardView.RewardsDashboardState,
                                   val changed: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int
    ) {
        view.rewardsList(rewards, p1, updateChangedFlags(changed or 1))
    }

}
