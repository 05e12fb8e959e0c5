/*
 * Draws a loading screen centred vertically and horizontally: a looping Lottie animation from the
 * raw loading resource, with a centred message below it. The tablet flag fixed at construction
 * widens both gaps and switches the text to the larger style. Invoking the object inside
 * composition renders it.
 */
package com.solmerix.Solmerix.client.onboarding.skill_selection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

internal class HangOnWhileWePersonalizeContent(private val isTablet: Boolean) {

    @Composable
    operator fun invoke() {
        Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The composition loads asynchronously, so it starts null and LottieAnimation draws
            // nothing until loading completes.
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading))
            // IterateForever keeps progress cycling from 0 to 1 for as long as this stays in
            // composition.
            val progress by animateLottieCompositionAsState(
                composition = composition,
                iterations = LottieConstants.IterateForever
            )
            // The tablet gaps are 40dp here and 24dp before the text; the phone gaps are 24dp and
            // 16dp.
            Spacer(Modifier.height(if (isTablet) 40.dp else 24.dp))
            LottieAnimation(
                composition = composition,
                progress = progress,
                modifier = Modifier.size(40.dp)
            )
            Spacer(Modifier.height(if (isTablet) 24.dp else 16.dp))
            // Filling the width lets TextAlign.Center centre every wrapped line across the screen.
            Text(
                text = stringResource(R.string.onboarding_loading_text),
                modifier = Modifier.fillMaxWidth(),
                color = SolmerixTheme.colors.primaryText,
                style = if (isTablet) SolmerixTheme.typography.largeText else SolmerixTheme.typography.mediumText,
                textAlign = TextAlign.Center
            )
        }
    }
}
