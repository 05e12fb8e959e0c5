/*
 * Builds the landing screen: a full-screen horizontal pager of three background images, a
 * darkening gradient over its lower half, and a bottom-anchored card with rotating
 * value-proposition text, a sign-up button and a sign-in link, above a row of page-indicator dots.
 * A single PagerState created in LandingView is passed to the images, the card and the indicator,
 * so one swipe changes the image, the text and the highlighted dot together. All actions and flags
 * come from LandingViewState. The view only reads that state, calls its callbacks and reports each
 * page shown through onValuePropShown.
 */
package com.solmerix.Solmerix.feature.landing

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.onboarding.skill_selection.ssButton
import com.solmerix.Solmerix.client.ui.components.StyledText
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

@Composable
internal fun LandingView(state: LandingViewState) {
    // Children are drawn in the order they are declared, so the images sit at the back, the
    // gradient covers them and the card column is on top.
    Box(
        modifier = Modifier
            .background(
                color = Color.Transparent,
                shape = RectangleShape
            )
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The size of this list sets the pager's page count and the number of indicator dots. It
        // must also stay in step with the three page cases in landingText.
        val pageDrawableArray = listOf(R.drawable.landing_1, R.drawable.landing_2, R.drawable.landing_3)
        val pagerState = rememberPagerState(
            pageCount = { pageDrawableArray.size }
        )

        // The effect is keyed on pagerState, so the collector starts once and restarts only if a
        // new pager state is created.
        LaunchedEffect(pagerState) {
            // snapshotFlow emits the current page at start and again on each change. The page
            // number is sent 1-based, so landing on index 1 reports 2.
            snapshotFlow { pagerState.currentPage }.collect { page ->
                state.onValuePropShown(page + 1)
            }
        }

        BackgroundImages(pagerState, pageDrawableArray)

        Gradient()

        // Arrangement.Bottom pins the card and the dots to the bottom edge of the screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Card(state, pagerState)
            Spacer(modifier = Modifier.height(32.dp))
            PagerIndicator(pagerState, pageDrawableArray)
        }
    }
}


@Composable
private fun Gradient() {
    // The two equal weights split the available height. The empty first box leaves the top half
    // clear, and the gradient fills only the bottom half, going from transparent to a translucent
    // black.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(modifier = Modifier.weight(1f))
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            Color(0x00ffffff),
                            Color(0x5F000000)
                        )
                    )
                )
        )
    }
}

@Composable
private fun BackgroundImages(pagerState: PagerState, pageDrawableArray: List<Int>) {
    // Each page shows the drawable at the same index, so page index 2 shows the third image.
    HorizontalPager(state = pagerState) { page ->
        Image(pageDrawableArray[page])
    }
}

/**
 * This overload is separate from the foundation Image because of its parameter list, and the call
 * inside resolves to the library version because it passes a painter. Crop scales the image to
 * cover the page and trims whatever overflows.
 */
@Composable
private fun Image(@DrawableRes drawableId: Int) {
    Image(
        painter = painterResource(id = drawableId),
        contentDescription = "",
        modifier = Modifier
            .fillMaxSize(),
        alignment = Alignment.Center,
        contentScale = ContentScale.Crop,
    )
}

@Composable
private fun Card(state: LandingViewState, pagerState: PagerState) {
    // The height is capped at 330dp, and wrapContentHeight lets the column shrink to fit its
    // content below that cap.
    Column(
        modifier = Modifier
            .heightIn(max = 330.dp)
            .wrapContentHeight()
            .clip(RoundedCornerShape(8.dp))
            .background(
                color = Color.Transparent,
                shape = RectangleShape
            )
            .padding(horizontal = 20.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The value is read from pagerState.currentPage, so the card recomposes with a new string
        // id whenever the page changes.
        val welcomeText = landingText(pagerState)

        // When the id changes, Crossfade fades from the old text to the new one.
        Crossfade(targetState = welcomeText, label = "landing-text-state") { text ->
            StyledText(
                modifier = Modifier
                    .fillMaxWidth(),
                true,
                textRes = text,
                textStyle = R.style.SkStyle_Text_Header_H3,
                autoSize = true,
                fontSizeSp = 28.sp
            )
        }
        Spacer(modifier = Modifier.height(16.dp))

        // showFreeTrialText picks which of the two button labels is shown.
        val buttonText = stringResource(
            if (state.showFreeTrialText) {
                R.string.welcome_button
            } else {
                R.string.welcome_button_no_free_trial
            }
        )
        // The button is disabled while state.isLoading is true, so sign-up cannot be tapped again
        // during loading.
        ssButton(
            enabled = !state.isLoading,
            text = buttonText,
            maxLines = 2,
            backgroundColor = SolmerixTheme.colors.primary,
            onClick = state.onClickSignUp,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 44.dp)
        )

        Spacer(modifier = Modifier.height(8.dp))

        // clickable comes before padding, so the 8dp padding is part of the tappable area around
        // the sign-in text.
        StyledText(
            modifier = Modifier
                .clickable(onClick = state.onClickSignIn)
                .padding(8.dp),
            true,
            false,
            textRes = R.string.welcome_footer,
            textStyle = R.style.SkStyle_Text_Body3
        )
    }
}

/**
 * Maps each page index to its value-proposition string, in the same order as the drawables list.
 */
@StringRes
private fun landingText(pagerState: PagerState) = when (pagerState.currentPage) {
    0 -> R.string.welcome_value_prop_1
    1 -> R.string.welcome_value_prop_2
    2 -> R.string.welcome_value_prop_3
    else -> 0
}

@Composable
private fun PagerIndicator(pagerState: PagerState, pageDrawableArray: List<Int>) {
    Row(
        Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(bottom = 64.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // One dot is drawn per drawable. The dot for the current page is filled with the theme's
        // primary colour, and the others are transparent.
        repeat(pageDrawableArray.size) { iteration ->
            val color = if (pagerState.currentPage == iteration) {
                SolmerixTheme.colors.primary
            } else {
                Color.Transparent
            }
            // clip(CircleShape) comes before background, so the rectangular fill is drawn as a
            // circle.
            Box(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .clip(CircleShape)
                    .background(
                        color = color,
                        shape = RectangleShape
                    )
                    .size(8.dp)
            )
        }
    }
}

@Preview(
    name = "LandingScreenPreview1",
    widthDp = 320,
    heightDp = 680,
    showBackground = true
)
/**
 * Renders the view for the IDE preview with empty callbacks, loading off and the free-trial label
 * shown.
 */
@Composable
private fun LandingScreenPreview2() {
    SolmerixTheme {
        LandingView(
            LandingViewState(
                onClickSignUp = {},
                onClickSignIn = {},
                onClickDevOptions = {},
                isLoading = false,
                showFreeTrialText = true,
                onValuePropShown = {}
            )
        )
    }
}
