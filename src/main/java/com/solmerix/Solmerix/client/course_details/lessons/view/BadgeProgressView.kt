/*
 * Draws a course's reward-progress panel from a single BadgeProgressViewState value: a bordered
 * card whose content is picked by the state's subtype, with a four-step vertical tracker below it.
 * BadgeProgressView dispatches the state to one content composable and to CertificateProgressBar.
 * Each of those composables reads the same state to choose images, strings, fill colours, border
 * widths and checkmarks. Four of the card variants share the icon-plus-text layout of
 * ContentWithImage, while EarnedCertificateContent has its own larger layout with a clickable
 * action. The only value remembered across recompositions is the formatted completion date in
 * CompletedBeforeBadgesExistedContent.
 */
package com.solmerix.Solmerix.client.course_details.lessons.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.ui.components.Image
import com.solmerix.Solmerix.client.ui.components.StyledText
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme
import com.solmerix.skillsharecore.utils.time.TimeUtil

// Defines the general layout of the different states of this view
@Composable
fun BadgeProgressView(
    badgeProgress: BadgeProgressViewState
) {
    // The card and the progress bar are stacked here and centred horizontally, so both line up on
    // the same 388dp width.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The card takes a fixed 388dp width inside 20dp of outer padding, with a 2dp
        // primary-colour border and 8dp rounded corners on a white fill.
        Surface(
            modifier = Modifier
                .padding(20.dp)
                .width(388.dp),
            border = BorderStroke(
                width = 2.dp,
                color = SolmerixTheme.colors.primary
            ),
            shape = RoundedCornerShape(8.dp),
            color = Color.White,
            content = {
                when (badgeProgress) {
                    is BadgeProgressViewState.CompletedBeforeBadgesExisted ->
                        CompletedBeforeBadgesExistedContent(badgeProgress)
                    is BadgeProgressViewState.CompletedWithBadge -> CompletedWithBadgeContent(badgeProgress)
                    is BadgeProgressViewState.EarnedCertificate -> EarnedCertificateContent(badgeProgress)
                    is BadgeProgressViewState.NoProgress -> NoProgressContent(badgeProgress)
                    is BadgeProgressViewState.SomeProgress -> SomeProgressContent(badgeProgress)
                    is BadgeProgressViewState.SubmitAProject -> SubmitAProjectContent(badgeProgress)
                    else -> {}
                }
            }
        )

        // Classes completed before badges existed show no progress bar
        if (badgeProgress !is BadgeProgressViewState.CompletedBeforeBadgesExisted) {
            // The tracker receives the same state object as the card, so the circles and the card
            // text always reflect one state.
            CertificateProgressBar(state = badgeProgress)
        }
    }
}

// Defines the progress bar that indicates all of the different steps in course completion
@Composable
fun CertificateProgressBar(
    state: BadgeProgressViewState
) {
    // Modifier order matters here: the 20dp padding sits outside the 388dp width, and the 16dp
    // padding sits inside it, so the circles are inset within the card's width.
    ConstraintLayout(
        modifier = Modifier
            .padding(start = 20.dp, end = 20.dp)
            .width(388.dp)
            .padding(start = 16.dp, end = 16.dp)
    ) {
        // There is one reference for each step circle, ordered top to bottom: class, reflection,
        // project and certificate.
        val (classCompleted, reflectionCompleted, projectCompleted, certificateEarned) = createRefs()
        // There is one reference for each connector drawn between neighbouring circles.
        val (lineCompleted1, lineCompleted2, lineCompleted3) = createRefs()

        // The four circles form a vertical chain. Each circle after the first also pins its top
        // 40dp below the previous one, and the connector between them fills that gap exactly: 6dp
        // + 28dp + 6dp = 40dp.
        createVerticalChain(
            classCompleted,
            reflectionCompleted,
            projectCompleted,
            certificateEarned,
        )

        // Complete a class circle
        val classCompletedBorderWidth = when (state) {
            is BadgeProgressViewState.SubmitAProject -> 0.dp
            is BadgeProgressViewState.SomeProgress -> 0.dp
            is BadgeProgressViewState.NoProgress -> 0.dp
            else -> 2.dp
        }
        // The class circle is always filled with the primary colour. For SubmitAProject,
        // SomeProgress and NoProgress it has no border and no checkmark; every other state gets a
        // 2dp border and a checkmark.
        Surface(
            modifier = Modifier
                .constrainAs(classCompleted) {
                    // Only the first circle is tied to the parent, which anchors the whole column
                    // of steps to the top of the layout.
                    top.linkTo(parent.top)
                }
                .width(20.dp)
                .height(20.dp),
            border = BorderStroke(
                width = classCompletedBorderWidth,
                color = SolmerixTheme.colors.primary
            ),
            color = SolmerixTheme.colors.primary,
            shape = CircleShape,
            content = {
                if (state is BadgeProgressViewState.SubmitAProject ||
                    state is BadgeProgressViewState.SomeProgress ||
                    state is BadgeProgressViewState.NoProgress
                ) {
                    // Returning from the content lambda leaves the filled circle without a
                    // checkmark; the Surface itself still draws.
                    return@Surface
                }

                Image(
                    Modifier
                        .width(16.dp)
                        .height(16.dp),
                    R.drawable.checkmark,
                    stringResource(id = R.string.lessons_tab_reward_progress_image_content_description)
                )
            }
        )

        // Complete a class line 1
        Surface(
            modifier = Modifier
                .constrainAs(lineCompleted1) {
                    // The connector starts 6dp below the class circle and ends 6dp above the
                    // reflection circle, so it never touches either of them.
                    top.linkTo(classCompleted.bottom, margin = 6.dp)
                    bottom.linkTo(reflectionCompleted.top, margin = 6.dp)
                    // Centring on the class circle keeps the 2dp line on the same vertical axis as
                    // the circles.
                    centerHorizontallyTo(classCompleted)
                }
                .width(2.dp)
                .height(28.dp),
            color = SolmerixTheme.colors.primary,
        ) {}

        // Submit a reflection circle
        val reflectionCompletedBorderWidth = when (state) {
            is BadgeProgressViewState.SubmitAProject -> 0.dp
            is BadgeProgressViewState.SomeProgress -> 0.dp
            is BadgeProgressViewState.NoProgress -> 0.dp
            else -> 2.dp
        }
        // The reflection circle turns grey for the same three states that drop its border and
        // checkmark; every other state fills it with the primary colour.
        val reflectionCompletedColor = when (state) {
            is BadgeProgressViewState.SubmitAProject -> SolmerixTheme.colors.disabledHover
            is BadgeProgressViewState.SomeProgress -> SolmerixTheme.colors.disabledHover
            is BadgeProgressViewState.NoProgress -> SolmerixTheme.colors.disabledHover
            else -> SolmerixTheme.colors.primary
        }
        // The reflection step is built like the class step, but unlike the class circle its fill
        // colour also changes with the state.
        Surface(
            modifier = Modifier
                .constrainAs(reflectionCompleted) {
                    // This is placed 40dp below the class circle rather than chained to the
                    // connector, so the connector height must stay equal to the 40dp gap minus its
                    // two 6dp margins.
                    top.linkTo(classCompleted.bottom, margin = 40.dp)
                    centerHorizontallyTo(classCompleted)
                }
                .width(20.dp)
                .height(20.dp),
            border = BorderStroke(
                width = reflectionCompletedBorderWidth,
                color = SolmerixTheme.colors.primary
            ),
            color = reflectionCompletedColor,
            shape = CircleShape,
            content = {
                if (state is BadgeProgressViewState.SubmitAProject ||
                    state is BadgeProgressViewState.SomeProgress ||
                    state is BadgeProgressViewState.NoProgress
                ) {
                    // This shows the same checkmark logic as the class circle: for the three
                    // earlier states the circle is drawn without an image.
                    return@Surface
                }

                Image(
                    Modifier
                        .width(16.dp)
                        .height(16.dp),
                    R.drawable.checkmark,
                    stringResource(id = R.string.lessons_tab_reward_progress_image_content_description)
                )
            }
        )

        // Complete a class line 2
        Surface(
            modifier = Modifier
                .constrainAs(lineCompleted2) {
                    // This connector is always the disabledHover colour, whatever the state; only
                    // the first connector uses the primary colour.
                    top.linkTo(reflectionCompleted.bottom, margin = 6.dp)
                    bottom.linkTo(projectCompleted.top, margin = 6.dp)
                    centerHorizontallyTo(reflectionCompleted)
                }
                .width(2.dp)
                .height(28.dp),
            color = SolmerixTheme.colors.disabledHover
        ) {}

        // Submit a project circle
        val submitAProjectCompletedBorderWidth = when (state) {
            is BadgeProgressViewState.EarnedBadge -> 2.dp
            is BadgeProgressViewState.EarnedCertificate -> 2.dp
            is BadgeProgressViewState.SubmitAProject -> 2.dp
            else -> 0.dp
        }
        // The project circle is filled with the primary colour and given a 2dp border for
        // EarnedBadge, EarnedCertificate and SubmitAProject; every other state leaves it grey with
        // no border. This branch selection is the reverse of the one used for the first two
        // circles.
        val submitAProjectCompletedColor = when (state) {
            is BadgeProgressViewState.EarnedBadge -> SolmerixTheme.colors.primary
            is BadgeProgressViewState.EarnedCertificate -> SolmerixTheme.colors.primary
            is BadgeProgressViewState.SubmitAProject -> SolmerixTheme.colors.primary
            else -> SolmerixTheme.colors.disabledHover
        }
        // For SubmitAProject the circle is filled with the primary colour but gets no checkmark.
        // Only EarnedBadge and EarnedCertificate draw the check.
        Surface(
            modifier = Modifier
                .constrainAs(projectCompleted) {
                    top.linkTo(reflectionCompleted.bottom, margin = 40.dp)
                    centerHorizontallyTo(reflectionCompleted)
                }
                .width(20.dp)
                .height(20.dp),
            border = BorderStroke(
                width = submitAProjectCompletedBorderWidth,
                color = SolmerixTheme.colors.primary
            ),
            color = submitAProjectCompletedColor,
            shape = CircleShape,
            content = {
                when (state) {
                    is BadgeProgressViewState.EarnedBadge,
                    is BadgeProgressViewState.EarnedCertificate -> Image(
                        Modifier
                            .width(16.dp)
                            .height(16.dp),
                        R.drawable.checkmark,
                        stringResource(id = R.string.lessons_tab_reward_progress_image_content_description)
                    )

                    else -> return@Surface
                }
            }
        )

        // Complete a class line 3
        Surface(
            modifier = Modifier
                .constrainAs(lineCompleted3) {
                    // The last connector follows the same 6dp-margin pattern between the project
                    // and certificate circles and is likewise always grey.
                    top.linkTo(projectCompleted.bottom, margin = 6.dp)
                    bottom.linkTo(certificateEarned.top, margin = 6.dp)
                    centerHorizontallyTo(projectCompleted)
                }
                .width(2.dp)
                .height(28.dp),
            color = SolmerixTheme.colors.disabledHover
        ) {}

        // Earned certificate circle
        val certificateEarnedBorderWidth = when (state) {
            is BadgeProgressViewState.EarnedCertificate -> 2.dp
            else -> 0.dp
        }
        // Only EarnedCertificate lights up the final step; every other state draws it grey, with
        // no border and no checkmark.
        val certificateEarnedColor = when (state) {
            is BadgeProgressViewState.EarnedCertificate -> SolmerixTheme.colors.primary
            else -> SolmerixTheme.colors.disabledHover
        }
        // The certificate circle sits 40dp below the project circle and centres on it, closing the
        // chain started at the class circle.
        Surface(
            modifier = Modifier
                .constrainAs(certificateEarned) {
                    top.linkTo(projectCompleted.bottom, margin = 40.dp)
                    centerHorizontallyTo(projectCompleted)
                }
                .width(20.dp)
                .height(20.dp),
            border = BorderStroke(
                width = certificateEarnedBorderWidth,
                color = SolmerixTheme.colors.primary
            ),
            color = certificateEarnedColor,
            shape = CircleShape,
            content = {
                when (state) {
                    is BadgeProgressViewState.EarnedCertificate -> Image(
                        Modifier
                            .width(16.dp)
                            .height(16.dp),
                        R.drawable.checkmark,
                        stringResource(id = R.string.lessons_tab_reward_progress_image_content_description)
                    )

                    else -> return@Surface
                }
            }
        )
    }
}

// Defines the content of the states where the representative class doesn't have any badges
@Composable
fun CompletedBeforeBadgesExistedContent(
    completedBeforeBadgesExisted: BadgeProgressViewState.CompletedBeforeBadgesExisted
) {
    // When completedAt is null the formatting is skipped entirely, and the result stays null so
    // that the no-date text is chosen further down.
    val completedAt = completedBeforeBadgesExisted.completedAt?.let {
        // The locale comes from the current configuration, so the date is formatted in the
        // device's language.
        val locale = LocalConfiguration.current.locale

        // Keying remember on the configuration and on the numeric time means TimeUtil runs again
        // only when either of them changes, not on every recomposition.
        remember(LocalConfiguration.current, it.toLong()) {
            TimeUtil().getTimeString(
                timeMs = it.toLong(),
                locale = locale
            )
        }
    }

    // With a date, the text resource is formatted with that date string as its argument. Without a
    // date, the separate no-date resource is shown instead.
    Text(
        text = completedAt?.let {
            stringResource(
                id = R.string.lessons_tab_reward_progress_earned_early_text,
                it
            )
        } ?: stringResource(
            id = R.string.lessons_tab_reward_progress_earned_early_no_date_text
        ),
        style = SolmerixTheme.typography.body2,
        color = SolmerixTheme.colors.disabledHover
    )
}

// Defines the content of the states where the representative class includes a badge,
// and the user has earned it.
@Composable
fun CompletedWithBadgeContent(
    completedWithBadge: BadgeProgressViewState.CompletedWithBadge
) {
    // The completed badge image and the earned-badge text are followed by the class title in the
    // disabledHover colour.
    ContentWithImage(
        imageRes = R.drawable.badge_complete_a_class_completed,
        textRes = R.string.lessons_tab_reward_progress_earned_badge_text,
        content = {
            Text(
                text = completedWithBadge.classTitle,
                style = SolmerixTheme.typography.body2,
                color = SolmerixTheme.colors.disabledHover
            )
        }
    )
}

// Defines the content of the states where the representative class includes a badge, but
// the user hasn't earned it.
@Composable
fun NoProgressContent(
    noProgress: BadgeProgressViewState.NoProgress
) {
    // The state parameter is not read here, so every NoProgress value renders the same in-progress
    // badge and unearned text with no extra line.
    ContentWithImage(
        imageRes = R.drawable.badge_complete_a_class_in_progress,
        textRes = R.string.lessons_tab_reward_progress_unearned_badge_text,
        content = {}
    )
}

// Defines the content of the states where the representative class includes a badge, and
// the user has not yet completed a sufficient percentage of the course.
@Composable
fun SomeProgressContent(
    someProgress: BadgeProgressViewState.SomeProgress
) {
    // This produces content identical to NoProgressContent; the two states differ only in which
    // when-branch selects them.
    ContentWithImage(
        imageRes = R.drawable.badge_complete_a_class_in_progress,
        textRes = R.string.lessons_tab_reward_progress_unearned_badge_text,
        content = {}
    )
}

// Defines the content of the states where the user still has to submit a project
// to earn a certificate.
@Composable
fun SubmitAProjectContent(
    submitAProjectWithBadge: BadgeProgressViewState.SubmitAProject
) {
    // The incomplete project-badge image and submit-project text are followed by the class title,
    // matching the layout of CompletedWithBadgeContent.
    ContentWithImage(
        imageRes = R.drawable.submit_project_badge_incomplete,
        textRes = R.string.lessons_tab_reward_progress_submit_project_text,
        content = {
            Text(
                text = submitAProjectWithBadge.classTitle,
                style = SolmerixTheme.typography.body2,
                color = SolmerixTheme.colors.disabledHover
            )
        }
    )
}

/**
 * This is the shared card layout for the badge states: a 48dp image on the left and a column on
 * the right holding a styled text resource plus any extra lines the caller passes in as content.
 */
@Composable
fun ContentWithImage(
    @DrawableRes imageRes: Int,
    @StringRes textRes: Int,
    content: @Composable ColumnScope.() -> Unit
) {
    // Vertical centring keeps the 48dp image aligned with the middle of the text column, however
    // many lines the column holds.
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image gets the same content description as the tracker checkmarks, whichever
        // drawable is passed in.
        Image(
            Modifier
                .width(48.dp)
                .height(48.dp),
            imageRes,
            stringResource(id = R.string.lessons_tab_reward_progress_image_content_description)
        )

        // This fixed 16dp gap separates the image from the text column.
        Spacer(modifier = Modifier.width(16.dp))

        // Centring horizontally means that a short title line is centred under the main text
        // rather than left-aligned.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This 2dp spacer nudges the text column slightly down relative to the image.
            Spacer(
                modifier = Modifier
                    .height(2.dp)
            )
            // The main text is rendered through StyledText from a resource id and an Android
            // style, not through the Compose Text used elsewhere.
            StyledText(
                textId = textRes,
                style = R.style.SkStyle_Text_Body2
            )

            // The caller's lines run in this ColumnScope, so they stack below the main text; an
            // empty lambda adds nothing.
            content()
        }
    }
}

/**
 * This is the certificate card layout: a larger 72dp seal image, the earned-certificate text, and
 * a right-aligned action below it that calls the state's callback.
 */
@Composable
fun EarnedCertificateContent(
    earnedCertificate: BadgeProgressViewState.EarnedCertificate
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            Modifier
                .width(72.dp)
                .height(72.dp),
            R.drawable.certificate_seal,
            stringResource(id = R.string.lessons_tab_reward_progress_image_content_description)
        )

        Spacer(modifier = Modifier.width(16.dp))

        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(
                modifier = Modifier
                    .height(2.dp)
            )

            StyledText(
                textId = R.string.lessons_tab_reward_progress_earned_cert_text,
                style = R.style.SkStyle_Text_Body2
            )

            // Filling the width and arranging at the end pushes the action text to the right edge
            // of the column.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.End
            ) {
                // Tapping runs earnedCertificate.ctaCallback. The label keeps to one line and ends
                // with an ellipsis if it does not fit, and the 24dp top padding is included in the
                // clickable area.
                Text(
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .clickable(onClick = { earnedCertificate.ctaCallback() }
                        ),
                    text = stringResource(id = R.string.lessons_tab_reward_progress_earned_cert_cta),
                    style = SolmerixTheme.typography.body1,
                    color = SolmerixTheme.colors.primary,
                    maxLines = 1,
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
