// helpersHashCode is internal to constraintlayout-compose; it is read here the way the inline ConstraintLayout does.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.solmerix.Solmerix.client.course_details.lessons.view

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.course_details.lessons.view.BadgeProgressViewState.EarnedCertificate
import com.solmerix.Solmerix.client.course_details.lessons.view.BadgeProgressViewState.NoProgress
import com.solmerix.Solmerix.client.course_details.lessons.view.BadgeProgressViewState.SomeProgress
import com.solmerix.Solmerix.client.course_details.lessons.view.BadgeProgressViewState.SubmitAProject
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme
import com.solmerix.Solmerix.client.ui.theme.labelInactive

/**
 * Draws a three-step certificate progress bar inside an existing ConstraintLayoutScope. It has
 * three labels, a dot above each label, and two lines joining the dots, all styled from
 * badgeProgress; the caller supplies the scope and the callback that runs when the helpers change.
 */
private class CertificateProgressBarConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val badgeProgress: BadgeProgressViewState
) {

    @Composable
    operator fun invoke() {
        // Read the helper hash before reset so that the check at the end of invoke can tell
        // whether this pass changed the scope's helpers, such as the horizontal chain.
        val helpersHash = scope.helpersHashCode
        // Clears the references and helpers left by the previous composition, so the createRefs
        // call and the chain below start from an empty scope on every recomposition.
        scope.reset()
        with(scope) {
            // The eight references are bound by position: three labels, then three dots, then two
            // connecting lines. Reordering the names would silently swap which composable each
            // constraint targets.
            val (
                milestone1TextRef,
                milestone2TextRef,
                milestone3TextRef,
                milestone1DotRef,
                milestone2DotRef,
                milestone3DotRef,
                milestone1to2LineRef,
                milestone2to3LineRef
            ) = scope.createRefs()

            // Only one label gets the selected style for a given state. NoProgress and
            // SomeProgress highlight the first label, SubmitAProject the second, and
            // EarnedCertificate the third.
            val selectedTypography = SolmerixTheme.typography.labelActive
            val unselectedTypography = labelInactive
            val textMargin = 8.dp
            val textTopMargin = 16.dp
            val milestoneDotSize = 8.dp

            Text(
                text = stringResource(R.string.lessons_tab_reward_progress_bar_milestone_1),
                modifier = Modifier.constrainAs(milestone1TextRef) {
                    start.linkTo(parent.start)
                    end.linkTo(milestone2TextRef.start, textMargin)
                    // The label's top links to the dot's bottom while the dot's bottom links to
                    // the label's top. Together with the dot's top on the parent, this stacks the
                    // dot row above the label row.
                    top.linkTo(milestone1DotRef.bottom, margin = textTopMargin)
                    bottom.linkTo(parent.bottom)
                },
                color = SolmerixTheme.colors.textPrimary,
                style = if (badgeProgress is NoProgress || badgeProgress is SomeProgress) selectedTypography else unselectedTypography,
                textAlign = TextAlign.Center
            )

            Text(
                text = stringResource(R.string.lessons_tab_reward_progress_bar_milestone_2),
                modifier = Modifier.constrainAs(milestone2TextRef) {
                    top.linkTo(milestone2DotRef.bottom, margin = textTopMargin)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(milestone1TextRef.end, textMargin)
                    end.linkTo(milestone3TextRef.start, textMargin)
                },
                color = SolmerixTheme.colors.textPrimary,
                style = if (badgeProgress is SubmitAProject) selectedTypography else unselectedTypography,
                textAlign = TextAlign.Center
            )

            Text(
                text = stringResource(R.string.lessons_tab_reward_progress_bar_milestone_3),
                modifier = Modifier.constrainAs(milestone3TextRef) {
                    top.linkTo(milestone3DotRef.bottom, margin = textTopMargin)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                    start.linkTo(milestone2TextRef.end, textMargin)
                },
                color = SolmerixTheme.colors.textPrimary,
                style = if (badgeProgress is EarnedCertificate) selectedTypography else unselectedTypography,
                textAlign = TextAlign.Center
            )

            // Colours that later composables choose between: filledGray marks a reached step and
            // gray an unreached one.
            val filledGray = SolmerixTheme.colors.progressActive
            val gray = SolmerixTheme.colors.progressInactive.value
            Surface(
                modifier = Modifier
                    .size(milestoneDotSize)
                    .constrainAs(milestone1DotRef) {
                        top.linkTo(parent.top)
                        bottom.linkTo(milestone1TextRef.top)
                        centerHorizontallyTo(milestone1TextRef)
                    },
                shape = RoundedCornerShape(milestoneDotSize),
                color = filledGray,
            ) {}

            Surface(
                modifier = Modifier
                    .height(2.dp)
                    .constrainAs(milestone1to2LineRef) {
                        start.linkTo(milestone1DotRef.end)
                        end.linkTo(milestone2DotRef.start)
                        // fillToConstraints stretches the 2dp line to exactly the gap between the
                        // two dot edges, so it follows the dots when label widths change.
                        width = Dimension.fillToConstraints
                        centerVerticallyTo(milestone1DotRef)
                    },
                shape = RectangleShape,
                color = if (badgeProgress is NoProgress || badgeProgress is SomeProgress) gray else filledGray,
            ) {}

            Surface(
                modifier = Modifier
                    .size(milestoneDotSize)
                    .constrainAs(milestone2DotRef) {
                        top.linkTo(parent.top)
                        bottom.linkTo(milestone2TextRef.top)
                        centerHorizontallyTo(milestone2TextRef)
                    },
                shape = RoundedCornerShape(milestoneDotSize),
                color = if (badgeProgress is NoProgress || badgeProgress is SomeProgress) gray else filledGray,
            ) {}

            Surface(
                modifier = Modifier
                    .height(2.dp)
                    .constrainAs(milestone2to3LineRef) {
                        start.linkTo(milestone2DotRef.end)
                        end.linkTo(milestone3DotRef.start)
                        width = Dimension.fillToConstraints
                        // Centring on the dot's vertical centre keeps the 2dp line level with the
                        // middle of the 8dp dots.
                        centerVerticallyTo(milestone2DotRef)
                    },
                shape = RectangleShape,
                color = if (badgeProgress is EarnedCertificate) filledGray else gray,
            ) {}

            Surface(
                modifier = Modifier
                    .size(milestoneDotSize)
                    .constrainAs(milestone3DotRef) {
                        top.linkTo(parent.top)
                        bottom.linkTo(milestone3TextRef.top)
                        centerHorizontallyTo(milestone3TextRef)
                    },
                shape = RoundedCornerShape(milestoneDotSize),
                color = if (badgeProgress is EarnedCertificate) filledGray else gray,
            ) {}

            // The Spread chain shares the free horizontal space evenly around the three labels,
            // which already link to each other with 8dp margins. The dots centre on their labels,
            // so they are spread the same way.
            createHorizontalChain(
                milestone1TextRef,
                milestone2TextRef,
                milestone3TextRef,
                chainStyle = ChainStyle.Spread
            )
        }
        // Runs onHelpersChanged only when this pass produced a different helper hash, so the owner
        // is notified only when the chain helpers actually differ.
        if (scope.helpersHashCode != helpersHash) {
            onHelpersChanged()
        }
    }
}
