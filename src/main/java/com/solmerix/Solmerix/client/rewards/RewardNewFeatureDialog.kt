/*
 * Shows an announcement dialog for the rewards feature as a themed card with a cropped header
 * image, a title, body text, a dismiss button and an underlined footer link. Visibility lives in
 * local remembered state that starts true. A dismiss request from the platform and the button both
 * set that state false and then call dismissCallback, so the dialog leaves composition. The footer
 * link only forwards to learnMoreCallback, and a preview renders the dialog inside SolmerixTheme.
 */
package com.solmerix.Solmerix.client.rewards

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.onboarding.skill_selection.RewardsButton
import com.solmerix.Solmerix.client.ui.components.SSAsyncImage
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

/**
 * The caller decides when this is composed, and the dialog hides itself once dismissed;
 * dismissCallback is the caller's signal to record or react to that dismissal.
 */
@Composable
fun RewardNewFeatureDialog(
    learnMoreCallback: () -> Unit,
    dismissCallback: () -> Unit
) {
    // The remembered state survives recomposition, but it starts again as true if this composable
    // leaves composition and is added back.
    val isShowing = remember { mutableStateOf(true) }
    // Once isShowing is false, nothing inside is composed, so the Dialog window is removed on the
    // next recomposition.
    if (isShowing.value) {
        // This handler runs on a platform dismiss request, such as a back press or an outside tap.
        // It hides the dialog before notifying the caller, matching the button's order.
        Dialog(
            onDismissRequest = {
                isShowing.value = false
                dismissCallback()
            },
            properties = DialogProperties(
                usePlatformDefaultWidth = true
            )
        ) {
            // The fixed 340dp width applies inside the platform default dialog width, which is
            // enabled by usePlatformDefaultWidth.
            Card(
                modifier = Modifier.width(340.dp),
                shape = RoundedCornerShape(16.dp),
                backgroundColor = SolmerixTheme.colors.uiBackground,
                border = BorderStroke(
                    width = 2.dp,
                    color = SolmerixTheme.colors.uiAccent
                ),
                elevation = 4.dp,
            ) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The image has no padding and fills the card width at 160dp high, with Crop
                    // trimming any overflow. The card's rounded shape clips its top corners.
                    SSAsyncImage(
                        modifier = Modifier
                            .height(160.dp)
                            .fillMaxWidth(),
                        contentScale = ContentScale.Crop,
                        imageResource = R.drawable.reward_tooltip_image,
                        primaryColorOverlay = true
                    )
                    // The padding applies only to the text and buttons, so the header image stays
                    // edge to edge. Children are centred, unlike the outer column, which is
                    // start-aligned.
                    Column(
                        modifier = Modifier.padding(start = 32.dp, end = 32.dp, top = 32.dp, bottom = 40.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(R.string.rewards_feature_dialog_title),
                            style = SolmerixTheme.typography.h4
                        )
                        Text(
                            modifier = Modifier.padding(top = 16.dp),
                            text = stringResource(R.string.rewards_feature_dialog_content),
                            textAlign = TextAlign.Center,
                            style = SolmerixTheme.typography.body2
                        )
                        // This is the only in-card control that closes the dialog.
                        RewardsButton(
                            modifier = Modifier
                                .padding(top = 16.dp)
                                .fillMaxWidth()
                                .height(48.dp),
                            text = stringResource(R.string.dialog_button_dismiss)
                        ) {
                            // State is cleared first so the dialog disappears even if the caller
                            // does nothing in dismissCallback.
                            isShowing.value = false
                            dismissCallback()
                        }
                        // Tapping this text leaves isShowing unchanged, so the dialog stays on
                        // screen unless the caller stops composing it.
                        Text(
                            modifier = Modifier
                                .padding(top = 16.dp)
                                .clickable { learnMoreCallback() },
                            text = stringResource(R.string.rewards_feature_dialog_footer),
                            style = SolmerixTheme.typography.subtitle1,
                            textDecoration = TextDecoration.Underline,
                            color = SolmerixTheme.colors.uiAccent
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun RewardNewFeatureDialogPreview() {
    // The preview is wrapped in SolmerixTheme because the dialog reads SolmerixTheme colors
    // and typography.
    SolmerixTheme {
        // Empty callbacks are used here; dismissing in the preview still hides the dialog through
        // its own state.
        RewardNewFeatureDialog(
            learnMoreCallback = {},
            dismissCallback = {}
        )
    }
}
