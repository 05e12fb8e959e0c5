/*
 * Builds a reward's detail dialog in Compose from a RewardViewData. It shows the shared header
 * pieces from baseRewardViewData (image or animation, title, description), then a block chosen by
 * the RewardViewData subtype, then a call-to-action button. Each private content composable draws
 * nothing when its data is empty or zero, so the dialog shrinks instead of leaving a blank line.
 * The button runs the CTA listener and then the dismiss listener, in that order. The three
 * previews render the Lifetime, Community and Milestone variants inside SolmerixTheme.
 */
package com.solmerix.Solmerix.client.rewards

import android.net.Uri
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.rewards.RewardDashboardView.RewardViewData
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme
import com.solmerix.Solmerix.client.ui.theme.body3

/**
 * Everything except the variant block comes from baseRewardViewData, so any RewardViewData subtype
 * renders at least the header and the button.
 */
@Composable
fun RewardDetailDialog(rewardViewData: RewardViewData) {
    // The same dismiss listener is given to the base dialog and is also called by the button
    // below, so both paths close the dialog through one callback.
    RewardBaseDialog(rewardViewData.baseRewardViewData.dialogDismissListener) {
        RewardDialogImage(
            image = rewardViewData.baseRewardViewData.imageUri,
            animation = rewardViewData.baseRewardViewData.animationUri
        )
        RewardDialogTitle(
            title = rewardViewData.baseRewardViewData.title
        )
        RewardDialogBody(
            body = rewardViewData.baseRewardViewData.description
        )
        // Only Lifetime, Milestone and Community add extra content; any other subtype falls to the
        // else branch and adds nothing between the body and the button.
        when (rewardViewData) {
            is RewardViewData.Lifetime -> LifetimeContent(rewardViewData)
            is RewardViewData.Milestone -> MilestoneContent(rewardViewData)
            is RewardViewData.Community -> CommunityContent(rewardViewData)
            else -> {
                // do nothing
            }
        }
        // The CTA text is resolved against the resources of the current composition's Context, so
        // it follows the active locale and configuration.
        RewardDialogButton(
            text = rewardViewData.baseRewardViewData.dialogCtaText.toLocalizedString(LocalContext.current.resources)
        ) {
            // The CTA action runs before the dismiss listener, so the dialog closes only after the
            // action has been started. If the CTA listener throws, the dismiss listener is not
            // reached.
            rewardViewData.baseRewardViewData.dialogCtaClickListener.invoke()
            rewardViewData.baseRewardViewData.dialogDismissListener.invoke()
        }
    }
}

@Preview
@SuppressWarnings("ktlint:standard:function-naming")
@Composable
fun RewardDetailDialogLifetimePreview() {
    SolmerixTheme {
        // With count = 10, which is above 0, LifetimeContent shows the plural "earned" line, so
        // this preview covers the visible Lifetime case.
        RewardDetailDialog(
            rewardViewData =
                RewardViewData.Lifetime(
                    count = 10,
                    baseRewardViewData =
                        BaseRewardViewData(
                            animationUri = Uri.parse("http://google.com"),
                            imageUri = Uri.parse("http://google.com"),
                            longTitle = "longTitle",
                            shortTitle = "shortTitle",
                            description = "Somedescription",
                            title = "title",
                            backgroundGradientColorCodes = listOf(Color.Unspecified, Color.Unspecified),
                            status = RewardStatus.LOCKED,
                            dialogCtaClickListener = {},
                            dialogCtaText = "button title".asText(),
                            dialogDismissListener = {},
                            completedCount = 10,
                            requiredCount = 100,
                            isLocked = true,
                            completedAt = "complete at",
                            lockedMessage = "unlock todo".asText(),
                            celebrationMessage = "celebration message".asText(),
                            celebrationTooltip = "celebration tooltip".asText()
                        )
                )
        )
    }
}

@Preview
@SuppressWarnings("ktlint:standard:function-naming")
@Composable
fun RewardDetailDialogCommunityPreview() {
    SolmerixTheme {
        // The non-empty completedAt "Today" makes CommunityContent draw its single date line.
        RewardDetailDialog(
            rewardViewData =
                RewardViewData.Community(
                    completedAt = "Today",
                    baseRewardViewData =
                        BaseRewardViewData(
                            animationUri = Uri.parse("http://google.com"),
                            imageUri = Uri.parse("http://google.com"),
                            longTitle = "longTitle",
                            shortTitle = "shortTitle",
                            description = "Somedescription",
                            title = "title",
                            backgroundGradientColorCodes = listOf(Color.Unspecified, Color.Unspecified),
                            status = RewardStatus.LOCKED,
                            dialogCtaClickListener = {},
                            dialogCtaText = "button title".asText(),
                            dialogDismissListener = {},
                            completedCount = 10,
                            requiredCount = 100,
                            isLocked = true,
                            completedAt = "complete at",
                            lockedMessage = "unlock todo".asText(),
                            celebrationMessage = "celebration message".asText(),
                            celebrationTooltip = "celebration tooltip".asText()
                        )
                )
        )
    }
}

@Preview
@SuppressWarnings("ktlint:standard:function-naming")
@Composable
fun RewardDetailDialogMilestonePreview() {
    SolmerixTheme {
        // completedAt is empty and completedProgress is 20, so MilestoneContent skips the date and
        // takes the progress branch. It shows the 20-of-100 text and a bar filled to 0.2.
        RewardDetailDialog(
            rewardViewData =
                RewardViewData.Milestone(
                    completedProgress = 20,
                    totalProgress = 100,
                    completedAt = "",
                    baseRewardViewData =
                        BaseRewardViewData(
                            animationUri = Uri.parse("http://google.com"),
                            imageUri = Uri.parse("http://google.com"),
                            longTitle = "longTitle",
                            shortTitle = "shortTitle",
                            description = "Somedescription",
                            title = "title",
                            backgroundGradientColorCodes = listOf(Color.Unspecified, Color.Unspecified),
                            status = RewardStatus.LOCKED,
                            dialogCtaClickListener = {},
                            dialogCtaText = "button title".asText(),
                            dialogDismissListener = {},
                            completedCount = 10,
                            requiredCount = 100,
                            isLocked = true,
                            completedAt = "complete at",
                            lockedMessage = "unlock todo".asText(),
                            celebrationMessage = "celebration message".asText(),
                            celebrationTooltip = "celebration tooltip".asText()
                        )
                )
        )
    }
}

@Composable
private fun CommunityContent(community: RewardViewData.Community) {
    // An empty completedAt draws nothing, leaving no gap above the button.
    if (community.completedAt.isNotEmpty()) {
        Text(
            text = community.completedAt,
            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
            color = SolmerixTheme.colors.textDisabled,
            style = body3,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
    }
}

@Composable
private fun LifetimeContent(lifetime: RewardViewData.Lifetime) {
    // A count of 0 or below shows no line, so a reward that was never earned gets no "earned"
    // text.
    if (lifetime.count > 0) {
        // The count is passed twice: the first time it picks the plural form, the second time it
        // fills the format argument. For count = 1 the singular form is chosen and formatted with
        // 1.
        Text(
            text =
                pluralStringResource(
                    R.plurals.rewards_dashboard_badge_earned_x_times_plural,
                    lifetime.count,
                    lifetime.count
                ),
            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
            color = SolmerixTheme.colors.textDisabled,
            style = body3,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
    }
}

@Composable
private fun MilestoneContent(milestone: RewardViewData.Milestone) {
    // A completion date takes precedence over progress. Once completedAt is set, the progress text
    // and bar are never shown, whatever completedProgress holds. When completedAt is empty and
    // completedProgress is 0, the method draws nothing.
    if (milestone.completedAt.isNotEmpty()) {
        Text(
            text = milestone.completedAt,
            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
            color = SolmerixTheme.colors.textDisabled,
            style = body3,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
    } else if (milestone.completedProgress != 0) {
        // The bottom padding here is 4dp and the bar's top padding is 4dp, which together give the
        // same 8dp spacing the single-line branches use. The format string receives completed and
        // total in that order.
        Text(
            text =
                stringResource(
                    R.string.rewards_dashboard_badge_progress_text,
                    milestone.completedProgress,
                    milestone.totalProgress
                ),
            modifier = Modifier.padding(top = 8.dp, bottom = 4.dp),
            color = SolmerixTheme.colors.textDisabled,
            style = body3,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
        // The numerator is converted to Float before dividing; with Int division, 20 / 100 would
        // give 0 and an empty bar. Converted, it gives 0.2f, which fills a fifth of the 64dp-wide
        // bar, with the 2dp-rounded clip shaping its ends.
        LinearProgressIndicator(
            progress = milestone.completedProgress.toFloat() / milestone.totalProgress,
            modifier =
                Modifier
                    .padding(top = 4.dp, bottom = 8.dp)
                    .size(width = 64.dp, height = 4.dp)
                    .clip(RoundedCornerShape(2.dp)),
            color = SolmerixTheme.colors.uiAccent,
            backgroundColor = SolmerixTheme.colors.controlHighlight
        )
    }
}
