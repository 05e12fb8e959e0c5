/*
 * Draws the save and share icons for a learning path detail screen, with a 16 dp spacer between
 * them. Both read the same LearningPathDetail state. Save picks its icon from the enrollment flag
 * and reports taps through saveOnClick. Share builds a plain-text send intent from the path's
 * share URL, opens the system chooser, then reports through shareOnClick. Each icon shows an
 * unbounded ripple when pressed.
 */
package com.solmerix.Solmerix.feature.learningpath

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

@Composable
fun LearningPathDetailActions(state: LearningPathDetailState.LearningPathDetail) {
    // save
    Icon(
        painter = painterResource(id = if (state.learningPath.isEnrolled) {
            // An enrolled path gets the filled save icon; any other path gets the plain one.
            R.drawable.icon_save_filled
        } else {
            R.drawable.icon_save
        }),
        contentDescription = stringResource(id = R.string.learning_path_details_save_icon_description),
        modifier = Modifier.clickable(
            indication = ripple(bounded = false),
            interactionSource = MutableInteractionSource()
        ) {
            state.saveOnClick(state.learningPath)
        },
        tint = SolmerixTheme.colors.icon
    )

    Spacer(modifier = Modifier.size(16.dp))

    // share
    val context = LocalContext.current
    // This is resolved during composition because stringResource is composable and can't be called
    // inside the click lambda; the share URL fills the string's format argument.
    val shareText = stringResource(id = R.string.learning_path_share_text, state.learningPath.shareUrl)
    Icon(
        painter = painterResource(id = R.drawable.icon_share_new),
        contentDescription = stringResource(id = R.string.learning_path_details_share_icon_description),
        modifier = Modifier.clickable(
            indication = ripple(bounded = false),
            interactionSource = MutableInteractionSource()
        ) {
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, shareText)
                type = "text/plain"
            }
            // A null title leaves the chooser without a custom heading, and shareOnClick is
            // reported only after the chooser has been started.
            context.startActivity(Intent.createChooser(shareIntent, null))
            state.shareOnClick(state.learningPath)
        },
        tint = SolmerixTheme.colors.icon
    )
}
