/*
 * Shows a reward's details in a badge dialog and fills in missing text and images from local
 * resources. For the title and the body, the state's own string comes first. A certificate string
 * is used when the fallback text matches, and empty text in every other case. The dialog shows an
 * image, a title, a body, an optional earned-count line and one button. Pressing the button runs
 * the state's button callback and then its dismiss callback.
 */
package com.solmerix.Solmerix.client.main.tabs.home.view

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.rewards.BadgeDialogBody
import com.solmerix.Solmerix.client.rewards.BadgeDialogButton
import com.solmerix.Solmerix.client.rewards.BadgeDialogImage
import com.solmerix.Solmerix.client.rewards.BadgeDialogTitle
import com.solmerix.Solmerix.client.rewards.BaseBadgeDialog
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme
import com.solmerix.Solmerix.client.ui.theme.secondaryTextStyle

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun HomeRewardDetailDialog(dialogState: HomeRewardDetailDialogState) {
    // This starts as true and nothing in this function sets it to false, so whether the dialog
    // appears depends on the caller still composing it.
    val showBadgeDialog =
        remember {
            mutableStateOf(true)
        }
    val title =
        when {
            dialogState.title != null -> dialogState.title
            // Only CERT_TITLE has a local string. For example, a null title with CERT_TITLE gives
            // the certificate title, while any other fallback gives an empty title.
            dialogState.fallbackTitle == FallbackText.CERT_TITLE -> stringResource(R.string.home_reward_detail_certificate_title)
            else -> ""
        }
    val body =
        when {
            dialogState.description != null -> dialogState.description
            // This follows the same order as the title: a null description with CERT_DESCRIPTION
            // gives the certificate text, and anything else gives an empty body.
            dialogState.fallbackDescription == FallbackText.CERT_DESCRIPTION -> stringResource(R.string.home_reward_detail_certificate_description)
            else -> ""
        }
    // This is null when no fallback is set, and then BadgeDialogImage receives no local drawable.
    val fallbackImageResId = dialogState.fallbackImageUrl?.let { getFallbackImageResId(it) }

    if (showBadgeDialog.value) {
        BaseBadgeDialog(
            dismissListener = dialogState.dismissListener,
            content = {
                BadgeDialogImage(
                    imageUrl = dialogState.imageUrl,
                    animationUrl = dialogState.animationUrl,
                    fallbackImage = fallbackImageResId
                )
                BadgeDialogTitle(title)
                BadgeDialogBody(body)
                val count = dialogState.count
                if (count > 0) {
                    // This line appears only when the count is positive. The count both picks the
                    // plural form and fills the placeholder, so a count of 3 shows the "3 times"
                    // wording.
                    Text(
                        text = pluralStringResource(
                            R.plurals.rewards_dashboard_badge_earned_x_times_plural,
                            count,
                            count
                        ),
                        modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
                        color = SolmerixTheme.colors.secondaryText,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = secondaryTextStyle
                    )
                }
                val buttonText = stringResource(R.string.home_reward_detail_view_achievements_button)
                val buttonClickListener =
                    remember(dialogState) {
                        {
                            // This is remembered per dialogState, so a new state builds a new
                            // lambda. The caller's action runs before dismissListener is called.
                            dialogState.buttonClickListener()
                            dialogState.dismissListener()
                        }
                    }
                BadgeDialogButton(
                    text = buttonText,
                    buttonClickListener = buttonClickListener
                )
            }
        )
    }
}
