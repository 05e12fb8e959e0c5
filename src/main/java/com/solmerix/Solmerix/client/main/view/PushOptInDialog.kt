/*
 * Shows a push-notification opt-in prompt as a modal card with an icon, a title, a short divider
 * bar, body text and two full-width buttons. Visibility is held in local state that starts true
 * and is cleared only by the dialog's own dismiss request, which also reports to dismissCallback.
 * The two buttons just forward to allowCallback or dismissCallback, so the caller decides what
 * happens next, including whether this composable keeps being composed. The preview wraps it in
 * the app theme with no-op callbacks.
 */
package com.solmerix.Solmerix.client.main.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.onboarding.skill_selection.SecondaryButton
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

/**
 * dismissCallback fires both on a system dismiss request (back press or outside tap under default
 * DialogProperties) and from the second button, while allowCallback fires only from the first
 * button.
 */
@Composable
fun PushOptInDialog(dismissCallback: () -> Unit, allowCallback: () -> Unit) {
    // remember keeps the flag across recompositions; once it turns false the Dialog is no longer
    // composed, and nothing here sets it back to true, so it returns only if this composable
    // leaves and re-enters composition.
    var isShowing by remember { mutableStateOf(true) }

    if (isShowing) {
        // Clearing isShowing before calling back hides the dialog on the next recomposition even
        // if the caller keeps composing PushOptInDialog.
        Dialog(
            onDismissRequest = {
                isShowing = false
                dismissCallback()
            },
            properties = DialogProperties()
        ) {
            Card(
                modifier = Modifier.width(340.dp),
                backgroundColor = SolmerixTheme.colors.uiBackground,
                shape = RoundedCornerShape(16.dp),
                elevation = 4.dp
            ) {
                // Padding order is start, top, end, bottom, giving 40dp below the last button and
                // 32dp on the other three sides.
                Column(
                    modifier = Modifier
                        .padding(32.dp, 32.dp, 32.dp, 40.dp)
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_blowhorn),
                        contentDescription = "",
                        tint = SolmerixTheme.colors.interactive,
                        modifier = Modifier.size(100.dp, 80.dp)
                    )

                    Text(
                        text = stringResource(R.string.push_opt_in_dialog_title),
                        color = SolmerixTheme.colors.textInteractive,
                        style = SolmerixTheme.typography.h1,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(top = 24.dp)
                    )

                    // clip comes before background, so the 40 by 2dp bar is drawn with 2dp rounded
                    // corners; the RectangleShape given to background is cut by that clip, and
                    // swapping the two modifiers would paint square corners.
                    Spacer(
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .width(40.dp)
                            .height(2.dp)
                            .clip(RoundedCornerShape(2.dp))
                            .background(
                                color = SolmerixTheme.colors.interactive,
                                shape = RectangleShape
                            )
                    )

                    Text(
                        text = stringResource(R.string.push_opt_in_dialog_text),
                        style = SolmerixTheme.typography.body1,
                        textAlign = TextAlign.Center,
                        color = SolmerixTheme.colors.textInteractive,
                        modifier = Modifier.padding(top = 16.dp)
                    )

                    // Calls allowCallback only; isShowing stays true, so the dialog remains
                    // visible until the caller stops composing it.
                    SecondaryButton(
                        text = stringResource(R.string.push_opt_in_dialog_yes_button),
                        modifier = Modifier
                            .padding(top = 32.dp)
                            .heightIn(min = 48.dp)
                            .fillMaxWidth(),
                        onClick = { allowCallback.invoke() },
                    )

                    // Routes to the same dismissCallback as a system dismiss, but unlike
                    // onDismissRequest it leaves isShowing unchanged.
                    SecondaryButton(
                        text = stringResource(R.string.push_opt_in_dialog_no_button),
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .heightIn(min = 48.dp)
                            .fillMaxWidth(),
                        onClick = { dismissCallback.invoke() },
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun PushOptInDialogPreview() {
    SolmerixTheme {
        // The trailing lambda is allowCallback; both callbacks are no-ops here.
        PushOptInDialog({}) {}
    }
}
