/*
 * Shows a modal dialog that asks the user to confirm reporting content, with a confirm button and
 * a cancel button. The confirm button calls reportClickedListener and then dismissListener, in
 * that order. Cancel, a back press or an outside tap calls only dismissListener. The body text is
 * read from resources, run through processAnnotatedString and shown in a platform TextView so that
 * its links can be tapped. A preview renders the dialog inside the light SolmerixTheme.
 */
package com.solmerix.Solmerix.client.report

import android.text.method.LinkMovementMethod
import android.view.ContextThemeWrapper
import android.widget.TextView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.onboarding.skill_selection.ssButton
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme
import com.solmerix.Solmerix.client.ui.theme.ThemeStyle
import com.solmerix.Solmerix.util.processAnnotatedString

/**
 * The dialog keeps no visibility state of its own, so it stays on screen for as long as the caller
 * composes it. Every path out of it ends in dismissListener, and the caller must stop composing
 * the dialog when that call arrives.
 */
@Composable
fun ReportDialog(reportClickedListener: () -> Unit, dismissListener: () -> Unit) {
    // With the default DialogProperties, a back press or a tap outside the card triggers
    // onDismissRequest.
    Dialog(onDismissRequest = { dismissListener() }, properties = DialogProperties()) {
        // The card has a fixed width of 300 dp and square corners instead of filling the window
        // width.
        Card(
            modifier = Modifier
                .width(300.dp),
            shape = RectangleShape,
            backgroundColor = SolmerixTheme.colors.background,
            elevation = 8.dp
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 32.dp, vertical = 48.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.report_content_dialog_title),
                    color = SolmerixTheme.colors.primary,
                    style = SolmerixTheme.typography.headline,
                    textAlign = TextAlign.Start
                )

                Spacer(modifier = Modifier.height(16.dp))

                // the body text contains links, so it is shown in a TextView with a link movement method
                val resources = LocalContext.current.resources
                val context = LocalContext.current
                val configuration = LocalConfiguration.current

                // The processed text is cached and rebuilt only when the configuration object
                // changes, for example after a locale switch, so the body string is read again in
                // the new language.
                val sequence = remember(configuration) {
                    resources.getText(R.string.report_content_dialog_body)
                        .processAnnotatedString(context)
                }

                // The factory runs once and creates the TextView with the inverse theme and the
                // body text style. The trailing update block runs on recomposition and assigns the
                // cached text to the view.
                AndroidView(factory = { context ->
                    TextView(
                        ContextThemeWrapper(context, R.style.SolmerixTheme_Inverse),
                        null, 0,
                        R.style.SkStyle_Text_Body2
                    ).apply {
                        // Without this movement method, link spans in the text would still be
                        // drawn but would not respond to taps.
                        movementMethod = LinkMovementMethod.getInstance()
                    }
                }) {
                    it.text = sequence
                }

                Spacer(modifier = Modifier.height(32.dp))

                // The report listener fires before dismissal, so the report action starts even
                // though the dialog then closes.
                ssButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(id = R.dimen.button_height)),
                    text = stringResource(R.string.report_content_dialog_yes_button),
                    onClick = {
                        reportClickedListener()
                        dismissListener()
                    }
                )

                // The cancel button below is an outlined button, with the background colour as its
                // fill and a 2 dp primary border and primary text.
                Spacer(modifier = Modifier.height(16.dp))

                // cancel button
                ssButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(id = R.dimen.button_height)),
                    enabled = true,
                    text = stringResource(R.string.report_content_dialog_cancel_button),
                    border = BorderStroke(2.dp, SolmerixTheme.colors.primary),
                    backgroundColor = SolmerixTheme.colors.background,
                    contentColor = SolmerixTheme.colors.primary,
                    disabledBackgroundColor = SolmerixTheme.colors.background,
                    disabledContentColor = SolmerixTheme.colors.background,
                    onClick = {
                        dismissListener()
                    }
                )
            }
        }
    }
}

/**
 * Both listeners are no-ops, so the buttons do nothing in the preview.
 */
@Preview(name = "Report_Dialog_Light")
@Composable
fun ReportDialogLightPreview() {
    // The theme wrapper is required because the dialog reads its colors and typography from
    // SolmerixTheme.
    SolmerixTheme(ThemeStyle.LIGHT) {
        ReportDialog(reportClickedListener = {}, dismissListener = {})
    }
}
