/*
 * Shows the trial explainer as a full-screen sheet that slides up when first composed and slides
 * back down when dismissed, then reports the dismissal through TrialExplainerState.
 * TrialExplainerView owns the animation state and hands a dismiss callback to PhoneArrangement,
 * which hosts TrialExplainerContent. That content uses TrialExplainerBreakdown and
 * TrialCancelExplainer from here. A dismissal from inside the sheet and one flagged on the state
 * take the same path: set the flag, hide, let the transition settle, then call onDismiss.
 */
package com.solmerix.Solmerix.client.purchase

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.ui.theme.BodyTextStyle
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

@Composable
fun TrialCancelExplainer() {
    // Clipping before the background gives the rectangular fill the 8 dp rounded corners. Padding
    // comes last, so it insets only the text.
    Column(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xFF394649), RectangleShape)
            .padding(24.dp)
    ) {
        Text(
            text = stringResource(id = R.string.trial_explainer_cancellation_terms_title),
            color = Color.Unspecified,
            style = SolmerixTheme.typography.subtitle1
        )
        Text(
            text = stringResource(id = R.string.trial_explainer_cancellation_terms),
            color = Color.Unspecified,
            style = BodyTextStyle,
            modifier = Modifier.padding(top = 8.dp)
        )
    }
}

@Composable
fun TrialExplainerBreakdown() {
    ConstraintLayout(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        val (trialExplainerTopBanner, trialDuringExplainer, trialAfterExplainer) = createRefs()
        // Each box fills the width between the parent's start and end. The second box sits below
        // the first, and its bottom rests on the parent's bottom.
        TrialDuringExplainerBox(Modifier.constrainAs(trialDuringExplainer) {
            top.linkTo(trialExplainerTopBanner.bottom)
            bottom.linkTo(trialAfterExplainer.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        })
        TrialAfterExplainerBox(
            Modifier.constrainAs(
                trialAfterExplainer
            ) {
                top.linkTo(trialDuringExplainer.bottom)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            }
        )
    }
}

@Composable
fun TrialExplainerView(
    state: TrialExplainerState
) {
    // Starts hidden, so the first change of target to true plays the enter slide instead of
    // appearing at once.
    val visibleState = remember {
        MutableTransitionState(false)
    }
    // Set once dismissal begins. Together with an idle transition, it shows that the exit slide
    // has finished.
    val detailOpenState = remember {
        mutableStateOf(false)
    }
    // An external dismissal runs the same exit as the close and continue buttons.
    if (state.dismissed) {
        detailOpenState.value = true
        visibleState.targetState = false
    }
    // Keyed on a constant, so it runs once when the view enters composition and starts the
    // slide-in.
    LaunchedEffect(true) {
        visibleState.targetState = true
    }
    // Both slides offset by the content's full height, so the sheet enters from and leaves through
    // the bottom edge, taking 300 ms each way.
    AnimatedVisibility(
        visibleState = visibleState,
        enter = slideInVertically(tween(300, easing = FastOutLinearInEasing)) { it },
        exit = slideOutVertically(tween(300, easing = FastOutLinearInEasing)) { it }
    ) {
        // This lambda is the callback shared by the close and continue buttons.
        PhoneArrangement {
            detailOpenState.value = true
            visibleState.targetState = false
        }
    }
    // Report the dismissal only after the exit animation has settled.
    if (visibleState.isIdle && detailOpenState.value) {
        state.onDismiss()
    }
}

@Composable
fun PhoneArrangement(
    dismissCallback: () -> Unit,
) {
    Surface(
        color = SolmerixTheme.colors.surface,
    ) {
        // TrialExplainerContent is an extension on ConstraintLayoutScope, so it can only be called
        // inside a ConstraintLayout like this one.
        ConstraintLayout(Modifier.fillMaxSize()) {
            TrialExplainerContent(dismissCallback)
        }
    }
}

/**
 * Builds the same layout as PhoneArrangement: a full-size ConstraintLayout on the theme surface
 * that hosts TrialExplainerContent.
 */
@Composable
fun TabletArrangement(
    onDismiss: () -> Unit
) {
    Surface(
        color = SolmerixTheme.colors.surface,
    ) {
        ConstraintLayout(Modifier.fillMaxSize()) {
            TrialExplainerContent(onDismiss)
        }
    }

}
