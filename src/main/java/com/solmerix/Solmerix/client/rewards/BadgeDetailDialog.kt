/*
 * Builds the detail dialog for one reward badge from a BadgeDetailState. It draws the shared
 * image, title and description, then adds a section for the badge kind: a completion date,
 * progress text with a bar, or an earned count. A call-to-action label is chosen from the badge
 * status and mapped to a string resource. The button runs the state's CTA listener before its
 * dismiss listener. The preview functions wrap sample badge lambdas in SolmerixTheme.
 */
package com.solmerix.Solmerix.client.rewards

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme
import com.solmerix.Solmerix.client.ui.theme.bodyStyle
import com.solmerix.skillsharecore.utils.time.TimeUtil

@Composable
fun BadgeDetailDialog(badgeDetailState: RewardDashboardView.BadgeDetailState) {
    val badge = badgeDetailState.badge
    BaseBadgeDialog(dismissListener = badgeDetailState.dialogDismissListener) {
        val baseData = badge.baseBadgeData
        BadgeDialogImage(imageUrl = baseData.resolveGraphicUri())
        BadgeDialogTitle(title = baseData.title)
        BadgeDialogBody(body = baseData.description)
        // Milestone, Community and Lifetime badges each get an extra section; any other badge kind
        // shows only the shared header and the button.
        when (badge) {
            is RewardsDashboardDatasource.Badge.Milestone -> MilestoneBadgeContent(badge)
            is RewardsDashboardDatasource.Badge.Community -> CommunityBadgeContent(badge)
            is RewardsDashboardDatasource.Badge.Lifetime -> LifetimeContent(badge)
            else -> {}
        }
        // Only INCOMPLETE selects incompleteCtaText; every other status, including ones added
        // later, falls through to completeCtaText.
        val cta = when (baseData.status) {
            RewardsDashboardDatasource.BadgeStatus.INCOMPLETE -> baseData.incompleteCtaText
            else -> baseData.completeCtaText
        }
        // This `when` is an expression with no else branch, so a new RewardActionString constant
        // will not compile until it is mapped to a string here.
        val ctaText = LocalContext.current.resources.getString(when (cta) {
            Reward.RewardActionString.FIND_CLASS -> R.string.rewards_badge_cta_find_class_text
            Reward.RewardActionString.FIND_NEXT_CLASS -> R.string.rewards_badge_cta_find_next_class_text
            Reward.RewardActionString.EXPLORE_CLASSES -> R.string.rewards_badge_cta_explore_class_text
            Reward.RewardActionString.VIEW_COMPLETED_CLASSES -> R.string.rewards_badge_cta_view_completed_classes_text
            Reward.RewardActionString.VIEW_SAVED_CLASSES -> R.string.rewards_badge_cta_view_saved_classes_text
            Reward.RewardActionString.VIEW_PROJECTS -> R.string.rewards_badge_cta_view_projects_text
            Reward.RewardActionString.VIEW_MY_CLASSES -> R.string.rewards_badge_cta_view_my_classes_text
        })
        // The CTA listener runs first and the dialog is dismissed after it, so the action starts
        // while the dialog is still showing.
        BadgeDialogButton(text = ctaText) {
            badgeDetailState.dialogCtaClickListener()
            badgeDetailState.dialogDismissListener()
        }
    }
}

@Composable
private fun MilestoneBadgeContent(milestone: RewardsDashboardDatasource.Badge.Milestone) {
    // A non-null completedAt wins, and the progress branch below never runs for a completed
    // milestone.
    milestone.completedAt?.let {
        val locale = LocalConfiguration.current.locale
        // The memo is keyed on the configuration and the timestamp, so the date is re-formatted
        // when the locale changes but not on every recomposition.
        val earnedDate = remember(LocalConfiguration.current, it) { TimeUtil().formatDate(it, locale) }
        Text(
            text = earnedDate,
            modifier = Modifier.padding(
                top = 8.dp,
                bottom = 8.dp
            ),
            color = SolmerixTheme.colors.bodyText,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = bodyStyle
        )
    } ?: run {
        // If no progress has been made, neither the "x of y" text nor the bar is drawn.
        if (milestone.completedProgress == 0) {
            return@run
        }
        Text(
            text = stringResource(
                R.string.rewards_dashboard_badge_progress_text,
                milestone.completedProgress,
                milestone.maxProgress
            ),
            modifier = Modifier.padding(
                top = 8.dp,
                bottom = 4.dp
            ),
            color = SolmerixTheme.colors.bodyText,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = bodyStyle
        )
        // Converting to Float before dividing avoids integer division: with 3 of 5 the bar gets
        // 0.6, while Int division would give 0.
        LinearProgressIndicator(
            progress = milestone.completedProgress.toFloat() / milestone.maxProgress,
            modifier = Modifier
                .padding(
                    top = 4.dp,
                    bottom = 8.dp
                )
                .size(
                    width = 64.dp,
                    height = 4.dp
                )
                .clip(shape = RoundedCornerShape(2.dp)),
            color = SolmerixTheme.colors.primary,
            backgroundColor = SolmerixTheme.colors.progressTrack
        )
    }
}

@Composable
private fun CommunityBadgeContent(community: RewardsDashboardDatasource.Badge.Community) {
    // Community badges show their earned date only once completed; an incomplete one adds nothing,
    // with no progress bar.
    community.completedAt?.let {
        val locale = LocalConfiguration.current.locale
        val earnedDate = remember(LocalConfiguration.current, it) { TimeUtil().formatDate(it, locale) }
        Text(
            text = earnedDate,
            modifier = Modifier.padding(
                top = 8.dp,
                bottom = 8.dp
            ),
            color = SolmerixTheme.colors.bodyText,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = bodyStyle
        )
    }
}

@Composable
private fun LifetimeContent(lifetime: RewardsDashboardDatasource.Badge.Lifetime) {
    // A count of zero or less hides the line entirely, so a badge never earned shows no "earned 0
    // times" text.
    if (lifetime.count <= 0) {
        return
    }
    // The count is passed twice: first to choose the plural form, then as the format argument. For
    // example, 3 picks the "other" form and fills it with 3.
    Text(
        text = pluralStringResource(R.plurals.rewards_dashboard_badge_earned_x_times_plural, lifetime.count, lifetime.count),
        modifier = Modifier.padding(
            top = 8.dp,
            bottom = 8.dp
        ),
        color = SolmerixTheme.colors.bodyText,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = bodyStyle
    )
}

/**
 * Previews the dialog for a milestone badge using a sample lambda inside the app theme.
 */
@androidx.compose.ui.tooling.preview.Preview
@androidx.compose.runtime.Composable()
fun RewardDetailDialogMilestonePreview() {
    com.solmerix.Solmerix.client.ui.theme.SolmerixTheme {
        com.solmerix.Solmerix.client.rewards.milestoneBadgeDetailLambda()
    }
}

/**
 * Previews the dialog for a lifetime badge using a sample lambda inside the app theme.
 */
@androidx.compose.ui.tooling.preview.Preview
@androidx.compose.runtime.Composable()
fun RewardDetailDialogLifetimePreview() {
    com.solmerix.Solmerix.client.ui.theme.SolmerixTheme {
        com.solmerix.Solmerix.client.rewards.lifetimeBadgeDetailLambda()
    }
}

/**
 * Previews the dialog for a community badge using a sample lambda inside the app theme.
 */
@androidx.compose.ui.tooling.preview.Preview
@androidx.compose.runtime.Composable()
fun RewardDetailDialogCommunityPreview() {
    com.solmerix.Solmerix.client.ui.theme.SolmerixTheme {
        com.solmerix.Solmerix.client.rewards.communityBadgeDetailLambda()
    }
}
