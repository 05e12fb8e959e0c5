/*
 * Defines three module-internal composable lambdas. Each renders BadgeDetailDialog for one Badge
 * subtype (Lifetime, Community or Milestone) using fixed literal data. All three share the same
 * BaseBadgeData values: an INCOMPLETE status, one Lottie URL repeated in all three Graphic slots,
 * and the same action strings and links. They differ only in the subtype and the arguments that
 * follow BaseBadgeData. Each passes two empty lambdas to BadgeDetailState, so interactions have no
 * effect.
 */
package com.solmerix.Solmerix.client.rewards

import androidx.compose.runtime.Composable
import com.solmerix.Solmerix.client.rewards.RewardDashboardView.BadgeDetailState
import com.solmerix.Solmerix.client.rewards.RewardsDashboardDatasource.Badge
import com.solmerix.Solmerix.client.rewards.RewardsDashboardDatasource.BadgeStatus
import com.solmerix.Solmerix.client.rewards.RewardsDashboardDatasource.BaseBadgeData
import com.solmerix.Solmerix.client.rewards.RewardsDashboardDatasource.Graphic

/**
 * Lifetime variant: Badge.Lifetime takes the shared BaseBadgeData plus one integer, here 3.
 * Nothing is remembered, so each time this lambda is composed it builds a fresh BadgeDetailState.
 */
internal val lifetimeBadgeDetailLambda: @Composable () ->  Unit = {
    BadgeDetailDialog(
        BadgeDetailState(
            Badge.Lifetime(
                BaseBadgeData(
                    "some id",
                    "some title",
                    "some key",
                    "some description",
                    BadgeStatus.INCOMPLETE,
                    Graphic.LottieAnimation("https://static.example/assets/images/rewards/badges/animation/complete_a_class.json"),
                    Graphic.LottieAnimation("https://static.example/assets/images/rewards/badges/animation/complete_a_class.json"),
                    Graphic.LottieAnimation("https://static.example/assets/images/rewards/badges/animation/complete_a_class.json"),
                    Reward.RewardActionString.EXPLORE_CLASSES,
                    Reward.RewardActionString.FIND_NEXT_CLASS,
                    Reward.RewardActionLink.Home,
                    Reward.RewardActionLink.MyClasses
                ),
                3
            ),
            {},
            {}
        )
    )
}

/**
 * Community variant: the only argument after BaseBadgeData is null, so this shows Badge.Community
 * with that nullable value absent.
 */
internal val communityBadgeDetailLambda: @Composable () ->  Unit = {
    BadgeDetailDialog(
        BadgeDetailState(
            Badge.Community(
                BaseBadgeData(
                    "some id",
                    "some title",
                    "some key",
                    "some description",
                    BadgeStatus.INCOMPLETE,
                    Graphic.LottieAnimation("https://static.example/assets/images/rewards/badges/animation/complete_a_class.json"),
                    Graphic.LottieAnimation("https://static.example/assets/images/rewards/badges/animation/complete_a_class.json"),
                    Graphic.LottieAnimation("https://static.example/assets/images/rewards/badges/animation/complete_a_class.json"),
                    Reward.RewardActionString.EXPLORE_CLASSES,
                    Reward.RewardActionString.FIND_NEXT_CLASS,
                    Reward.RewardActionLink.Home,
                    Reward.RewardActionLink.MyClasses
                ),
                null
            ),
            {},
            {}
        )
    )
}

/**
 * Milestone variant: three values follow BaseBadgeData, in the order null, 10, 3. They are
 * positional, and swapping the two integers would still compile, so keep their order.
 */
internal val milestoneBadgeDetailLambda: @Composable () ->  Unit = {
    BadgeDetailDialog(
        BadgeDetailState(
            Badge.Milestone(
                BaseBadgeData(
                    "some id",
                    "some title",
                    "some key",
                    "some description",
                    BadgeStatus.INCOMPLETE,
                    Graphic.LottieAnimation("https://static.example/assets/images/rewards/badges/animation/complete_a_class.json"),
                    Graphic.LottieAnimation("https://static.example/assets/images/rewards/badges/animation/complete_a_class.json"),
                    Graphic.LottieAnimation("https://static.example/assets/images/rewards/badges/animation/complete_a_class.json"),
                    Reward.RewardActionString.EXPLORE_CLASSES,
                    Reward.RewardActionString.FIND_NEXT_CLASS,
                    Reward.RewardActionLink.Home,
                    Reward.RewardActionLink.MyClasses
                ),
                null,
                10,
                3
            ),
            {},
            {}
        )
    )
}
