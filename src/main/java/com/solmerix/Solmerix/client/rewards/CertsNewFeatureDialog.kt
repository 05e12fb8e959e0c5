/*
 * Shows a one-time modal card announcing a certificates feature, with a header image, title, body
 * text, a dismiss button and an underlined learn-more link. Whether it is visible is kept in local
 * remembered state that starts as true. Both ways of dismissing (the dialog's own dismiss request
 * and the button) set that state to false before calling dismissCallback, so the dialog hides
 * itself even if the caller keeps composing it. The learn-more link only calls learnMoreCallback
 * and leaves the dialog open.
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
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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

@Composable
fun CertsNewFeatureDialog(
    learnMoreCallback: () -> Unit,
    dismissCallback: () -> Unit
) {
    // This state survives recomposition but not removal from composition. If the caller drops this
    // composable and adds it back, the dialog shows again.
    var isShowing by remember { mutableStateOf(true) }

    if (isShowing) {

        // DialogProperties keeps its other defaults, so back presses and outside taps both land
        // here. usePlatformDefaultWidth caps the window at the platform width, while the card asks
        // for a fixed 340dp inside it.
        Dialog(onDismissRequest = {
            isShowing = false
            dismissCallback()
        }, properties = DialogProperties(usePlatformDefaultWidth = true)) {
            Card(
                modifier = Modifier.width(340.dp),
                shape = RoundedCornerShape(CornerSize(16.dp)),
                backgroundColor = SolmerixTheme.colors.uiBackground,
                border = BorderStroke(2.dp, SolmerixTheme.colors.uiAccent),
                elevation = 4.dp
            ) {
                // The outer column uses Start alignment so the image spans the card edge to edge.
                // Only the inner column centres its text.
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // The image is cropped to fill a full-width band 160dp high.
                    SSAsyncImage(
                        Modifier
                            .height(160.dp)
                            .fillMaxWidth(),
                        R.drawable.reward_tooltip_image,
                        null,
                        true,
                        scaleType = ContentScale.Crop
                    )
                    Column(
                        modifier = Modifier.padding(start = 32.dp, top = 32.dp, end = 32.dp, bottom = 40.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(text = stringResource(id = R.string.certs_feature_dialog_title), style = SolmerixTheme.typography.h4)
                        Text(text = stringResource(id = R.string.certs_feature_dialog_content), style = SolmerixTheme.typography.body2, textAlign = TextAlign.Center, modifier = Modifier.padding(top = 16.dp))
                        // This runs the same two steps as onDismissRequest, hiding the dialog
                        // first and then notifying the caller.
                        RewardsButton(
                            buttonText = stringResource(id = R.string.dialog_button_dismiss),
                            onClick = {
                                isShowing = false
                                dismissCallback()
                            },
                            modifier = Modifier
                                .padding(top = 16.dp)
                                .fillMaxWidth()
                                .height(48.dp)
                        )
                        Text(text = stringResource(id = R.string.certs_feature_dialog_footer),
                            color = SolmerixTheme.colors.uiAccent,
                            textDecoration = TextDecoration.Underline,
                            style = SolmerixTheme.typography.subtitle1,
                            modifier = Modifier
                                .padding(top = 16.dp)
                                .clickable {
                                    // This does not touch isShowing, so the dialog stays up until
                                    // it is dismissed.
                                    learnMoreCallback()
                                }
                        )
                    }
                }
            }
        }

    }
}

@Preview
@Composable
fun CertsNewFeatureDialogPreview() {
    SolmerixTheme {
        // The learn-more lambda yields a string, but the parameter returns Unit, so the value is
        // discarded. Both callbacks do nothing in the preview.
        CertsNewFeatureDialog(learnMoreCallback = { "" }, dismissCallback = {})
    }
}
