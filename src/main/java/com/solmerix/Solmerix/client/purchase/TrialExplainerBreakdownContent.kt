/*
 * Draws a three-step trial timeline into a ConstraintLayout scope that the caller supplies. A
 * faded vertical line runs behind three circular icon dots, and each dot has a title and a
 * description beside it. The third step also shows dates 30 and 29 days ahead. The composable
 * takes the scope's hashCode, clears the scope, creates eleven references and constrains every
 * element to a dot, the parent or an earlier text. It calls onHelpersChanged only if the scope's
 * hashCode differs afterwards. A small internal class exposes a composable lambda that calls
 * TrialExplainerBreakdown.
 */
package com.solmerix.Solmerix.client.purchase

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme
import com.solmerix.Solmerix.client.ui.theme.body5
import com.solmerix.Solmerix.client.ui.theme.typographies
import com.solmerix.skillsharecore.utils.time.TimeUtil
import java.util.Calendar

@Suppress("LongMethod")
@Composable
fun TrialExplainerBreakdownContent(
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit
) {
    // Inside with(scope), the calls to hashCode, reset and createRefs resolve to the
    // ConstraintLayoutScope.
    with(scope) {
        // Remember the helpers state so a change can be reported after the content is rebuilt
        val previousHelpersHashCode = hashCode()
        // Clears the scope before new references are created. It runs after the hash is read, so
        // the check at the end compares the state from before the rebuild with the state after it.
        reset()

        // The destructuring binds references by position, so each name here must match the
        // constrainAs call that uses it.
        val (
            firstProgressDot,
            firstProgressTitle,
            firstProgressDescription,
            secondProgressDot,
            secondProgressTitle,
            secondProgressDescription,
            thirdProgressDot,
            thirdProgressTitle,
            thirdProgressDescription,
            thirdProgressDescriptionFooter,
            progressLine
        ) = createRefs()

        // Declared before the dots, so the dots and icons draw over the line. The gradient goes
        // from an opaque grey to the same grey with zero alpha.
        Box(
            modifier = Modifier
                .width(8.dp)
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            Color(0xFFDCDEE1),
                            Color(0x00DCDEE1)
                        )
                    )
                )
                .constrainAs(progressLine) {
                    // Linking both start and end to the first dot centres the 8dp line on that
                    // dot's 24dp width.
                    start.linkTo(anchor = firstProgressDot.start)
                    end.linkTo(anchor = firstProgressDot.end)
                    top.linkTo(anchor = firstProgressDot.top, margin = 4.dp)
                    // With fillToConstraints, the height spans from 4dp below the first dot's top
                    // down to the footer's bottom. The line therefore grows with the third step's
                    // text.
                    bottom.linkTo(anchor = thirdProgressDescriptionFooter.bottom)
                    height = Dimension.fillToConstraints
                }
        )

        Box(
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .background(color = SolmerixTheme.colors.itOrdinary)
                .constrainAs(firstProgressDot) {
                    // The first dot anchors the whole timeline at the parent's top-left, and every
                    // other element is placed relative to it directly or through a chain.
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                }
        ) {
            Image(
                modifier = Modifier.size(16.dp),
                painter = painterResource(R.drawable.ic_lock_open),
                contentDescription = null,
            )
        }

        Text(
            text = stringResource(R.string.trial_explainer_timeline_first_title),
            style = SolmerixTheme.typographies.subHeading6,
            color = SolmerixTheme.colors.textSecondary,
            modifier = Modifier.constrainAs(firstProgressTitle) {
                start.linkTo(firstProgressDot.end)
                top.linkTo(anchor = firstProgressDot.top)
            }
        )

        Text(
            text = stringResource(R.string.trial_explainer_timeline_first_description),
            style = body5,
            color = SolmerixTheme.colors.textSecondary,
            modifier = Modifier.constrainAs(firstProgressDescription) {
                start.linkTo(anchor = firstProgressTitle.start)
                top.linkTo(anchor = firstProgressTitle.bottom)
            },
        )

        Box(
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .background(color = SolmerixTheme.colors.itOrdinary)
                .constrainAs(secondProgressDot) {
                    // Dot spacing is fixed and does not depend on text height. The second dot's
                    // top sits at 24 + 56 = 80dp and the third at 80 + 24 + 56 = 160dp.
                    top.linkTo(anchor = firstProgressDot.bottom, margin = 56.dp)
                    start.linkTo(parent.start)
                }
        ) {
            Image(
                modifier = Modifier.size(16.dp),
                painter = painterResource(R.drawable.ic_bell_alternate),
                contentDescription = null,
            )
        }

        Text(
            text = stringResource(R.string.trial_explainer_timeline_second_title),
            style = SolmerixTheme.typographies.subHeading6,
            color = SolmerixTheme.colors.textSecondary,
            modifier = Modifier.constrainAs(secondProgressTitle) {
                start.linkTo(secondProgressDot.end)
                top.linkTo(anchor = secondProgressDot.top)
            },
        )

        Text(
            text = stringResource(R.string.trial_explainer_timeline_second_description),
            style = body5,
            color = SolmerixTheme.colors.textSecondary,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.constrainAs(secondProgressDescription) {
                start.linkTo(anchor = secondProgressTitle.start)
                top.linkTo(anchor = secondProgressTitle.bottom)
            },
        )

        Box(
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .background(color = SolmerixTheme.colors.itOrdinary)
                .constrainAs(thirdProgressDot) {
                    top.linkTo(anchor = secondProgressDot.bottom, margin = 56.dp)
                    start.linkTo(parent.start)
                }
        ) {
            Image(
                modifier = Modifier.size(16.dp),
                painter = painterResource(R.drawable.ic_star_outline),
                contentDescription = null,
            )
        }

        Text(
            text = stringResource(R.string.trial_explainer_timeline_third_title),
            style = SolmerixTheme.typographies.subHeading6,
            color = SolmerixTheme.colors.textSecondary,
            modifier = Modifier.constrainAs(thirdProgressTitle) {
                top.linkTo(anchor = thirdProgressDot.top)
                // Unlike the first two titles, this title has a 24dp gap after its dot.
                start.linkTo(anchor = thirdProgressDot.end, margin = 24.dp)
            },
        )

        // Keyed on the current configuration, so the date is kept across recompositions and
        // recomputed only when the configuration changes. Calendar.add rolls over month and year
        // ends, for example 15 January plus 30 days gives 14 February.
        val futureDateAfter30Days = remember(LocalConfiguration.current) {
            val calendar = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_MONTH, 30)
            }
            // A new TimeUtil is created on each computation, and its toStringDate extension
            // formats the Date.
            TimeUtil().run { calendar.time.toStringDate() }
        }
        // One day earlier than the 30-day date. It feeds the footer string, while the 30-day date
        // feeds the description.
        val futureDateAfter29Days = remember(LocalConfiguration.current) {
            val calendar = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_MONTH, 29)
            }
            TimeUtil().run { calendar.time.toStringDate() }
        }

        Text(
            text = stringResource(
                R.string.trial_explainer_timeline_third_description,
                futureDateAfter30Days
            ),
            style = body5,
            color = SolmerixTheme.colors.textSecondary,
            modifier = Modifier.constrainAs(thirdProgressDescription) {
                // Start and end constraints with fillToConstraints make the text wrap between the
                // title's start and the parent's end. Without a width constraint, a long date
                // sentence could run past the layout.
                top.linkTo(anchor = thirdProgressTitle.bottom, margin = 8.dp)
                start.linkTo(anchor = thirdProgressTitle.start)
                end.linkTo(anchor = parent.end)
                width = Dimension.fillToConstraints
            },
        )

        Text(
            text = stringResource(
                R.string.trial_explainer_timeline_third_description_footer,
                futureDateAfter29Days
            ),
            style = SolmerixTheme.typographies.microCopy1,
            color = SolmerixTheme.colors.textSecondary,
            modifier = Modifier.constrainAs(thirdProgressDescriptionFooter) {
                start.linkTo(anchor = thirdProgressDescription.start)
                top.linkTo(anchor = thirdProgressDescription.bottom)
            },
        )

        // Reports a change only when the scope's hashCode moved during this composition. If
        // nothing changed, the callback is skipped.
        if (hashCode() != previousHelpersHashCode) {
            onHelpersChanged()
        }
    }
}

/**
 * Its content lambda calls TrialExplainerBreakdown, a separate function from the one above. It
 * does not pass a scope or callback.
 */
internal class TrialExplainerBreakdownContent {
    val content: @Composable () -> Unit = { TrialExplainerBreakdown() }
}
