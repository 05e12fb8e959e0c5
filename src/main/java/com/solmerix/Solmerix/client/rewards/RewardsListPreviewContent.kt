/*
 * Builds a fixed RewardsDashboardState from one sample certificate and fake badge cards fetched
 * from the view, then hands it to view.rewardsList. When the guard on p2 and p1.i() holds, a call
 * to p1.F() replaces all of this.
 */
package com.solmerix.Solmerix.client.rewards

import androidx.compose.runtime.Composer
import com.solmerix.Solmerix.R
import kotlin.random.Random

internal class RewardsListPreviewContent (val view: RewardDashboardView) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int
    ) {
        val center = view
        if (p2.and(11) == 2 && p1.i()) {
            p1.F()
        } else {
            // A fresh random prefix is drawn on each pass, so nextInt() returning 42 gives
            // "42abc". The certificate id therefore differs between passes while its other fields
            // stay literal.
            val id = "${Random.nextInt()}abc"
            val certificate =
                RewardsDashboardDatasource.Certificate(
                    "123",
                    id,
                    "456",
                    "def",
                    R.drawable.rewards_certificate,
                    "Creative Cooking: Simple Sauces to Elevate Every Meal",
                    "Atilla The Hun",
                    1668448104990,
                    ""
                )
            val certificateCardState = CertificateCardState(certificate)
            // Onboarding is off and error is null, which gives one certificate card plus four
            // lifetime, three milestone and two community badges, each from its own getter call.
            val rewardsDashboardState = RewardDashboardView.RewardsDashboardState(
                onboarding = false,
                error = null,
                certificates = listOf(certificateCardState),
                lifetimeBadges = listOf<RewardDashboardView.BadgeCardState>(
                    view.getFakeLifetime(),
                    view.getFakeLifetime(),
                    view.getFakeLifetime(),
                    view.getFakeLifetime()
                ),
                milestoneBadges = listOf<RewardDashboardView.BadgeCardState>(
                    view.getFakeMilestone(),
                    view.getFakeMilestone(),
                    view.getFakeMilestone()
                ),
                communityBadges = listOf<RewardDashboardView.BadgeCardState>(
                    view.getFakeCommunity(),
                    view.getFakeCommunity()
                )
            )
            center.rewardsList(rewards = rewardsDashboardState, p1, 72)
        }
    }
}
