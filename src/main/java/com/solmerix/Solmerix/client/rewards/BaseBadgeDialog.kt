/*
 * Reward badge dialogs are built from these composables: BaseBadgeDialog supplies the dialog, card
 * and centred column, and the caller fills that column with BadgeDialogImage, BadgeDialogTitle,
 * BadgeDialogBody and BadgeDialogButton in whatever order it wants. The image composable plays a
 * remote Lottie animation once and switches to a static image for good after repeated load
 * failures.
 */
package com.solmerix.Solmerix.client.rewards

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieRetrySignal
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.onboarding.skill_selection.RewardsButton
import com.solmerix.Solmerix.client.ui.components.SSAsyncImage
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

/*
    Badge Dialog for Rewards
 */
@Composable
fun BaseBadgeDialog(
    dismissListener: () -> Unit, content: @Composable ColumnScope.() -> Unit
) {
    // Default DialogProperties keep back-press and outside-tap dismissal, and both reach the
    // caller only through dismissListener.
    Dialog(
        onDismissRequest = { dismissListener() }, properties = DialogProperties()
    ) {
        Card(
            modifier = Modifier.width(340.dp),
            shape = RoundedCornerShape(16.dp),
            backgroundColor = SolmerixTheme.colors.surface,
            border = BorderStroke(2.dp, SolmerixTheme.colors.border),
            elevation = 4.dp
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 32.dp, vertical = 48.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The caller's content runs in ColumnScope, so its children are stacked
                // vertically, centred, and inset 32dp at the sides and 48dp at top and bottom.
                content()
            }
        }
    }
}

@Composable
fun BadgeDialogImage(imageUrl: String? = null, animationUrl: String? = null, fallbackImage: Int? = null) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp),
        contentAlignment = Alignment.Center
    ) {
        // The flag is remembered inside the 120dp box, so after the animation fails it stays on
        // the static image across recompositions.
        var animationLoadFailed by remember { mutableStateOf(false) }

        // An animation URL that is null or empty goes straight to the static image.
        val useAnimation = !animationUrl.isNullOrEmpty() && !animationLoadFailed

        if (useAnimation) {
            val retrySignal = rememberLottieRetrySignal()
            // The non-null assertion depends on the useAnimation check above, which has already
            // rejected a null URL.
            val composition = rememberLottieComposition(
                LottieCompositionSpec.Url(animationUrl!!),
                onRetry = { failCount, _ ->
                    when (failCount) {
                        // Retry the first three failures, then fall back to the static image
                        in 1..3 -> {
                            retrySignal.retry()
                            true
                        }
                        else -> {
                            // Setting this flag recomposes the box into the else branch. Returning
                            // false tells Lottie to stop retrying.
                            animationLoadFailed = true
                            false
                        }
                    }
                }
            )

            // Playing with iterations = 1 runs the animation once and leaves it on its last frame.
            // The progress lambda reads this state on every frame.
            val animationState by animateLottieCompositionAsState(composition.value, iterations = 1)

            LottieAnimation(composition = composition.value, progress = { animationState }, alignment = Alignment.Center)
        } else {
            // The target is chosen in order: the image URL, then the fallback resource id, then an
            // empty string when neither is given.
            SSAsyncImage(
                modifier = Modifier.size(100.dp),
                target = imageUrl ?: fallbackImage ?: "",
                contentDescription = stringResource(R.string.reward_celebration_image_content_description)
            )
        }
    }
}

@Composable
fun BadgeDialogTitle(title: String) {
    // The title and body differ only in typography. Both are centred with 8dp of vertical padding.
    Text(
        modifier = Modifier.padding(vertical = 8.dp),
        text = title,
        color = SolmerixTheme.colors.text,
        style = SolmerixTheme.typography.title,
        textAlign = TextAlign.Center
    )
}

@Composable
fun BadgeDialogBody(body: String) {
    Text(
        modifier = Modifier.padding(vertical = 8.dp),
        text = body,
        color = SolmerixTheme.colors.text,
        style = SolmerixTheme.typography.body,
        textAlign = TextAlign.Center
    )
}

@Composable
fun BadgeDialogButton(text: String, buttonClickListener: () -> Unit) {
    // The button fills the card's width at a fixed 48dp height, and its 8dp top padding separates
    // it from the text above.
    RewardsButton(modifier = Modifier
        .padding(top = 8.dp)
        .fillMaxWidth()
        .height(48.dp), text = text, onClick = { buttonClickListener() })
}
