package com.solmerix.Solmerix.client.rewards

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

/**
 * Displays a celebration dialog that has 4 components: image, title, description
 * and button.
 *
 * The image is shown either as a static image or as an animation, depending on
 * [DialogState.isAnimation]. A button's text is chosen from the options in
 * [ButtonText]. A button's click listener could also be passed but the dialog is
 * always dismissed after it runs.
 */
@Composable
fun CelebrationDialog(dialogState: DialogState) {
    // Remembered so the flag survives recomposition; the dialog renders only while it is true.
    val shouldDisplay = remember { mutableStateOf(true) }

    if (shouldDisplay.value) {
        BaseBadgeDialog(dialogState.dismissListener) {
            // The one URL feeds exactly one slot: animationUrl when isAnimation is set, imageUrl
            // otherwise.
            BadgeDialogImage(
                imageUrl = if (dialogState.isAnimation) "" else dialogState.imageUrl,
                animationUrl = if (dialogState.isAnimation) dialogState.imageUrl else ""
            )
            BadgeDialogTitle(title = dialogState.title)
            BadgeDialogBody(body = dialogState.description)

            // The first ButtonText option views badges, the second views the certificate.
            val buttonText = when (dialogState.buttonText.ordinal) {
                // Matching on ordinal ties labels to declaration order, so reordering ButtonText
                // swaps them, and a third option throws during composition.
                0 -> stringResource(id = R.string.reward_celebration_view_badges_button_text)
                1 -> stringResource(id = R.string.reward_celebration_view_cert_button_text)
                else -> throw NoWhenBranchMatchedException()
            }

            BadgeDialogButton(text = buttonText) {
                // The caller's listener runs before dismissal; if it throws, dismissListener is
                // skipped.
                dialogState.buttonClickListener()
                dialogState.dismissListener()
            }
        }
    }
}

@Preview
@Composable
private fun CelebrationDialogPreview() {
    SolmerixTheme {
        CelebrationDialog(
            DialogState(
                imageUrl = "",
                isAnimation = false,
                title = "Title",
                description = "Description",
                buttonText = ButtonText.VIEW_ALL_BADGES,
                buttonClickListener = {},
                dismissListener = {},
            )
        )
    }
}
