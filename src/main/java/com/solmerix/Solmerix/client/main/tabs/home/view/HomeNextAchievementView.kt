/*
 * Draws the home screen's next-achievement card. The card is a bordered column with a one-line
 * title, then a row that puts a 32dp image beside a description and, optionally, either a progress
 * bar or a tappable call-to-action text. HomeNextAchievementView maps each
 * HomeNextAchievementViewState case to a call of the private Content, choosing the image, the
 * description string resource, its format arguments and which lower section to show. Content lays
 * out the card and hands the text and lower parts to Description, ProgressSection and CtaSection.
 * The previews call Content directly with fixed sample values.
 */
package com.solmerix.Solmerix.client.main.tabs.home.view

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.ui.components.SSAsyncImage
import com.solmerix.Solmerix.client.ui.components.StyledText
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme
import com.solmerix.Solmerix.client.ui.theme.caption

/**
 * Each branch takes the state's imageUrl or, when that is null, the result of
 * getFallbackImageResId, so Content receives either kind as Any. Only NextBadge shows progress,
 * and it always uses the incomplete-badge fallback rather than one from the state; FirstBadge and
 * Certificate show a call-to-action instead.
 */
@Composable
fun HomeNextAchievementView(state: HomeNextAchievementViewState) {
    // NextBadge's fraction is a float division of completed by total, e.g. 3 of 4 gives 0.75 and
    // fills three quarters of the bar. FirstBadge spreads an empty array, so its description gets
    // no format arguments, while Certificate passes class name then teacher name in that order to
    // match its string's placeholders.
    when (state) {
        is HomeNextAchievementViewState.FirstBadge -> Content(
            state.imageUrl ?: getFallbackImageResId(state.fallbackImage),
            R.string.home_next_achievement_first_badge_full_description,
            *emptyArray<String>(),
            showProgress = false,
            progressCompleted = 0,
            progressTotal = 0,
            percentProgress = 0f,
            showCta = true,
            ctaText = stringResource(id = R.string.home_next_achievement_first_badge_cta_title),
            ctaCallback = state.ctaClickListener,
        )
        is HomeNextAchievementViewState.NextBadge -> Content(
            state.imageUrl ?: getFallbackImageResId(FallBackImage.CLASS_BADGE_INCOMPLETE_IMAGE),
            R.string.home_next_achievement_milestone_badge_full_description,
            state.nextBadgeName,
            showProgress = true,
            progressCompleted = state.completedProgress,
            progressTotal = state.totalProgress,
            percentProgress = state.completedProgress.toFloat() / state.totalProgress,
            showCta = false,
            ctaText = null,
            ctaCallback = null,
        )
        is HomeNextAchievementViewState.Certificate -> Content(
            state.imageUrl ?: getFallbackImageResId(state.fallbackImage),
            R.string.home_next_achievement_class_certificate_description,
            state.className,
            state.teacherName,
            showProgress = false,
            progressCompleted = 0,
            progressTotal = 0,
            percentProgress = 0f,
            showCta = true,
            ctaText = stringResource(id = R.string.home_next_achievement_class_certificate_cta_title),
            ctaCallback = state.ctaClickListener,
        )
    }
}

/**
 * Because descriptionArgs is a vararg placed before the other parameters, every later argument
 * must be passed by name. The progress values are only used when showProgress is true. The CTA
 * needs showCta and a non-null ctaText, and it loses to showProgress when both flags are set.
 */
@Composable
private fun Content(
    resolvedImage: Any,
    @StringRes descriptionTextRes: Int,
    vararg descriptionArgs: String,
    showProgress: Boolean,
    progressCompleted: Int,
    progressTotal: Int,
    percentProgress: Float,
    showCta: Boolean,
    ctaText: String?,
    ctaCallback: (() -> Unit)?,
) {
    // The 2dp primary-coloured stroke outlines the card in the 8dp shape, and the background
    // repeats the same 8dp radius so the fill has the same corners as the border.
    val stroke = BorderStroke(
        width = 2.dp,
        color = SolmerixTheme.colors.primary,
    )
    val shape = RoundedCornerShape(8.dp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                border = stroke,
                shape = shape,
            )
            .background(SolmerixTheme.colors.background, RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is the same for every state and is cut to one line with an ellipsis; its 16dp
        // end padding adds to the column's own horizontal padding.
        Text(
            modifier = Modifier.padding(top = 4.dp, end = 16.dp),
            text = stringResource(id = R.string.home_next_achievement_title),
            color = SolmerixTheme.colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = SolmerixTheme.typography.label
        )
        Spacer(modifier = Modifier.height(4.dp))

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The image is loaded from whatever resolvedImage holds, URL or fallback, at a fixed
            // 32dp square; its content description reuses a string from the lessons tab.
            SSAsyncImage(
                modifier = Modifier.width(32.dp).height(32.dp),
                target = resolvedImage,
                contentDescription = stringResource(
                    id = R.string.lessons_tab_reward_progress_image_content_description
                )
            )
            Spacer(modifier = Modifier.width(16.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Offsets the description 2dp below the top edge of the image.
                Spacer(modifier = Modifier.height(2.dp))
                Description(descriptionTextRes, *descriptionArgs)
                // The else-if makes the two sections exclusive: a call with showProgress set never
                // shows a CTA, whatever showCta says.
                if (showProgress) {
                    Spacer(modifier = Modifier.height(4.dp))
                    ProgressSection(progressCompleted, progressTotal, percentProgress)
                } else if (showCta) {
                    // With a null ctaText nothing is drawn, not even the 4dp spacer, even when
                    // showCta is true; inside let, ctaText is known to be non-null and is passed
                    // on as a String.
                    ctaText?.let {
                        Spacer(modifier = Modifier.height(4.dp))
                        CtaSection(ctaCallback, ctaText)
                    }
                }
            }
        }
    }
}

/**
 * Forwards the format arguments, possibly none, to StyledText along with the fixed Body3 text
 * style resource.
 */
@Composable
private fun Description(textResId: Int, vararg args: String) {
    StyledText(
        textId = textResId,
        style = R.style.SkStyle_Text_Body3,
        args = *args
    )
}

/**
 * Right-aligns the CTA label in a full-width row. The text is clickable even when ctaCallback is
 * null, and because of the safe call a tap then does nothing.
 */
@Composable
private fun CtaSection(ctaCallback: (() -> Unit)?, ctaText: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
    ) {
        Text(
            modifier = Modifier
                .clickable {
                    ctaCallback?.invoke()
                },
            text = ctaText,
            color = SolmerixTheme.colors.primary,
            style = SolmerixTheme.typography.label,
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Shows the progress text beside a 64 by 4 dp bar. The text is formatted from the two integers,
 * while the bar uses percentProgress, so the caller must derive that fraction from the same two
 * numbers, as the NextBadge branch does.
 */
@Composable
private fun ProgressSection(
    progressCompleted: Int,
    progressTotal: Int,
    percentProgress: Float
) {
    Row(
        modifier = Modifier.padding(top = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(
                R.string.home_next_achievement_milestone_badge_progress_text,
                progressCompleted,
                progressTotal
            ),
            color = SolmerixTheme.colors.textSecondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = caption
        )
        Spacer(modifier = Modifier.width(8.dp))
        // Clipping with a 2dp radius, half of the 4dp height, gives the bar fully rounded ends.
        LinearProgressIndicator(
            modifier = Modifier
                .size(64.dp, 4.dp)
                .clip(RoundedCornerShape(2.dp)),
            progress = percentProgress,
            backgroundColor = SolmerixTheme.colors.progressTrack,
            color = SolmerixTheme.colors.primary
        )
    }
}

/**
 * Calls Content with literal values, so no state object is needed and the click handler is an
 * empty lambda. The class name and teacher name are passed in the order the certificate
 * description expects.
 */
@Preview
@Composable
fun CertPreview() {
    SolmerixTheme {
        Content(
            getFallbackImageResId(FallBackImage.CLASS_BADGE_INCOMPLETE_IMAGE),
            R.string.home_next_achievement_class_certificate_description,
            "Sample class",
            "Sample teacher",
            showProgress = false,
            progressCompleted = 0,
            progressTotal = 0,
            percentProgress = 0f,
            showCta = true,
            ctaText = stringResource(id = R.string.home_next_achievement_class_certificate_cta_title),
            ctaCallback = {},
        )
    }
}

/**
 * Matches the NextBadge branch with 2 of 5 complete: the text is formatted with 2 and 5, and the
 * bar is filled to 2f / 5, which is 0.4.
 */
@Preview
@Composable
fun NextBadgePreview() {
    SolmerixTheme {
        Content(
            getFallbackImageResId(FallBackImage.CLASS_BADGE_INCOMPLETE_IMAGE),
            R.string.home_next_achievement_milestone_badge_full_description,
            "Sample badge",
            showProgress = true,
            progressCompleted = 2,
            progressTotal = 5,
            percentProgress = 2f / 5,
            showCta = false,
            ctaText = null,
            ctaCallback = null,
        )
    }
}

/**
 * Passes no description arguments, like the FirstBadge branch, and shows the CTA with an empty
 * click handler.
 */
@Preview
@Composable
fun FirstBadgePreview() {
    SolmerixTheme {
        Content(
            getFallbackImageResId(FallBackImage.CLASS_BADGE_INCOMPLETE_IMAGE),
            R.string.home_next_achievement_first_badge_full_description,
            showProgress = false,
            progressCompleted = 0,
            progressTotal = 0,
            percentProgress = 0f,
            showCta = true,
            ctaText = stringResource(id = R.string.home_next_achievement_first_badge_cta_title),
            ctaCallback = {},
        )
    }
}
