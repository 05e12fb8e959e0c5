/*
 * Builds reward dialogs in Compose from a shared shell and small pieces that callers stack inside
 * it. RewardBaseDialog supplies the window, a bordered card and a centered column, then runs the
 * caller's content lambda in that column, where RewardDialogTitle, RewardDialogImage,
 * RewardDialogBody and RewardDialogButton are meant to be placed in order. RewardDialogImage first
 * tries a Lottie animation loaded from a URL, and after repeated load failures it switches to a
 * static image fetched with Coil. The only state is that image piece's remembered failure flag,
 * which lasts as long as the piece stays in composition.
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import coil.ComponentRegistry
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import coil.size.Scale

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieRetrySignal
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.onboarding.skill_selection.RewardsButton
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

/**
 * Reward Base Dialog
 *
 * This composable is a universal reusable component that supports a wide variety of Reward
 * dialogs. It supports configurable Title, Image, Body, and Button Texts
 */
@Composable
fun RewardBaseDialog(dismissListener: () -> Unit, content: @Composable ColumnScope.() -> Unit) {

    // Default dialog
    Dialog(
        onDismissRequest = { dismissListener() },
        properties = DialogProperties(usePlatformDefaultWidth = true)
    ) {
        // Card is a base component that allow us to add a background color and a corner radius
        Card(
            modifier = Modifier.width(340.dp),
            shape = RoundedCornerShape(16.dp),
            backgroundColor = SolmerixTheme.colors.uiBackground,
            border = BorderStroke(2.dp, SolmerixTheme.colors.uiAccent),
            elevation = 4.dp
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 32.dp, vertical = 48.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The content runs in ColumnScope, so each piece the caller adds is stacked
                // vertically and centered horizontally inside the 32 by 48 dp padding.
                content()
            }
        }
    }
}

/**
 * Centered title in the theme's h4 style, with 8 dp above and below to space it from neighbouring
 * pieces.
 */
@Composable
fun RewardDialogTitle(
    title: String
) {
    Text(
        text = title,
        modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
        color = SolmerixTheme.colors.textPrimary,
        textAlign = TextAlign.Center,
        style = SolmerixTheme.typography.h4
    )
}

@Composable
fun RewardDialogImage(imageUrl: String, animationUrl: String) {
    // The box is fixed at 120 dp high whichever branch renders, so the dialog does not change
    // height when it falls back from animation to image.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp),
        contentAlignment = Alignment.Center
    ) {
        // If the animation failed once to load for this dialog then don't attempt to show it
        // again to prevent showing it many times but not loading
        var animationLoadFailed by remember { mutableStateOf(false) }

        // An empty animationUrl skips Lottie entirely and shows imageUrl; a set failure flag does
        // the same on the next recomposition.
        if (animationUrl.isNotEmpty() && !animationLoadFailed) {
            val lottieRetrySignal = rememberLottieRetrySignal()
            // Returning true from this callback asks Lottie to try again: fail counts 1, 2 and 3
            // retry, and the fourth failure returns false and sets the flag.
            val composition by rememberLottieComposition(LottieCompositionSpec.Url(animationUrl)) { failCount, _ ->
                // Retry for the first three failures, then give up
                when (failCount) {
                    1, 2, 3 -> {
                        lottieRetrySignal.retry()
                        true
                    }
                    else -> {
                        // Fall back to the default image
                        animationLoadFailed = true
                        false
                    }
                }
            }
            // Plays the composition once and stops, rather than looping.
            val progressAnimation by animateLottieCompositionAsState(composition, iterations = 1)
            // Progress is passed as a lambda so the animation frame is read at draw time.
            LottieAnimation(composition, { progressAnimation }, alignment = Alignment.Center)
        } else {
            val ctx = LocalContext.current
            val imageRequest = ImageRequest.Builder(ctx)
                .data(imageUrl)
                .crossfade(true)
                .scale(Scale.FIT)
                .build()
            // Coil needs an explicit decoder for SVG, so one is registered only when needed; the
            // check is case-sensitive, so a URL ending in "SVG" gets no SVG decoder.
            val componentRegistry = ComponentRegistry.Builder()
            componentRegistry.apply {
                if (imageUrl.endsWith("svg")) {
                    add(SvgDecoder.Factory())
                }
            }
            val imageLoader =
                ImageLoader.Builder(ctx).components(componentRegistry.build()).build()
            // The image is drawn at 100 by 100 dp inside the 120 dp box and scaled to fit, keeping
            // its aspect ratio.
            AsyncImage(
                model = imageRequest,
                contentDescription = stringResource(R.string.reward_celebration_image_content_description),
                imageLoader = imageLoader,
                modifier = Modifier
                    .width(100.dp)
                    .height(100.dp),
            )
        }
    }

}

/**
 * Same spacing and centering as the title, using the smaller body2 style for longer text.
 */
@Composable
fun RewardDialogBody(body: String) {
    Text(
        text = body,
        modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
        color = SolmerixTheme.colors.textPrimary,
        textAlign = TextAlign.Center,
        style = SolmerixTheme.typography.body2
    )
}

/**
 * The button fills the card's width at a fixed 48 dp height, and its top padding separates it from
 * the body above.
 */
@Composable
fun RewardDialogButton(text: String, buttonClickListener: () -> Unit) {
    RewardsButton(
        Modifier
            .padding(top = 8.dp)
            .fillMaxWidth()
            .height(48.dp),
        text,
        { buttonClickListener() }
    )
}
