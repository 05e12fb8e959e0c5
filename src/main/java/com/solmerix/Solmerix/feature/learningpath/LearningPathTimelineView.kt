/*
 * Renders a learning path as a vertical timeline in Jetpack Compose. LearningPathTimeline stacks
 * one constraint-laid-out item per class and ends with a marker whose completed look depends on
 * every class being complete. Clicks move upward as plain callbacks: each item wraps its class
 * into the save and class-click lambdas the caller supplied, so no state is held here. Class cards
 * pair a cover image with CardMetadata, which formats the title, the teacher row, a compact
 * student count and an hours-and-minutes duration beside a save button. A sample class and preview
 * functions draw the timeline on the theme's background.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.ui.components.SSAsyncImageWithPlaceholder
import com.solmerix.Solmerix.client.ui.components.UserAvatar
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme
import com.solmerix.Solmerix.client.ui.theme.captionTextStyle
import com.solmerix.Solmerix.util.formatCompactNumber
import com.solmerix.skillshareapi.api.models.LearningPathClass
import com.solmerix.skillshareapi.api.models.LearningPathTeacher

/**
 * Preview entry point; wraps the sample timeline in the app theme so SolmerixTheme colors and
 * typography resolve.
 */
@Composable
@Preview
fun TimelineViewPreview() {
    SolmerixTheme {
        emptySurfacePreview()
    }
}

/**
 * Takes the class list and two callbacks that receive the clicked class, while each item only sees
 * no-argument lambdas, so the class is captured per item here.
 */
@Composable
internal fun LearningPathTimeline(
    modifier: Modifier = Modifier,
    learningPathItems: List<LearningPathClass>,
    saveOnClick: (LearningPathClass) -> Unit,
    classOnClick: (LearningPathClass) -> Unit
) {
    // For an empty list, all returns true, so only the end marker is drawn and it appears in its
    // completed state.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Items render in list order without a per-item key, so composition matches items by
        // position when the list changes.
        learningPathItems.forEach { learningPathClass ->
            LearningPathTimelineItemView(
                learningPathClass = learningPathClass,
                onSaveClick = {
                    saveOnClick.invoke(learningPathClass)
                },
                onClassClick = {
                    classOnClick.invoke(learningPathClass)
                }
            )
        }

        // The end marker is shown as reached once every class is complete
        LearningPathTimelineEnd(
            modifier = Modifier.padding(0.dp).fillMaxWidth().wrapContentHeight(),
            isEnd = learningPathItems.all { it.isComplete }
        )
    }
}

@Composable
internal fun LearningPathTimelineEnd(modifier: Modifier = Modifier, isEnd: Boolean) {
    // The ConstraintLayout provides the scope that LearningPathTimelineEndContent, an extension on
    // ConstraintLayoutScope, needs to create its references.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        LearningPathTimelineEndContent(isEnd)
    }
}

@Composable
internal fun LearningPathTimelineItemView(
    modifier: Modifier = Modifier,
    learningPathClass: LearningPathClass,
    onSaveClick: () -> Unit,
    onClassClick: () -> Unit
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // Passing this hands the item's constraint scope to the content builder; helper changes
        // are ignored through an empty callback.
        LearningPathTimelineItemConstraintContent(
            layoutScope = this,
            onHelpersChanged = {},
            learningPathItem = learningPathClass,
            saveOnClick = onSaveClick,
            classOnClick = onClassClick
        )
    }
}

@Composable
internal fun CardImage(modifier: Modifier = Modifier, imageUrl: String) {
    // Both the loaded image and the placeholder use Crop, so either one fills the modifier's
    // bounds and the frame keeps the same shape whichever is drawn.
    val placeholder = painterResource(id = R.drawable.project_cover_image_placeholder)

    SSAsyncImageWithPlaceholder(
        modifier = modifier,
        model = imageUrl,
        contentDescription = "",
        contentScale = ContentScale.Crop,
        placeholderContentScale = ContentScale.Crop,
        placeholder = placeholder,
        alignment = Alignment.Center
    )
}

/**
 * The opt-in is needed for LocalMinimumInteractiveComponentEnforcement, which Material marks
 * experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun CardMetadata(
    modifier: Modifier = Modifier,
    title: String,
    avatarUrl: String,
    teacherName: String,
    teacherHeadline: String,
    studentCount: Int,
    durationSeconds: Int,
    isSaved: Boolean,
    onSaveClick: () -> Unit
) {
    Column(modifier = modifier.padding(16.dp)) {
        // Long titles are cut to three lines with an ellipsis; the teacher name and headline below
        // are held to one line each.
        Text(
            text = title,
            style = SolmerixTheme.typography.title,
            color = SolmerixTheme.colors.text,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
        )

        Spacer(modifier = Modifier.height(16.dp))

        Row(verticalAlignment = Alignment.CenterVertically) {
            UserAvatar(
                modifier = Modifier.size(48.dp),
                remoteTarget = avatarUrl
            )
            Spacer(modifier = Modifier.width(16.dp))
            Column(verticalArrangement = Arrangement.SpaceEvenly) {
                Text(
                    text = teacherName,
                    style = SolmerixTheme.typography.body,
                    color = SolmerixTheme.colors.text,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Text(
                    text = teacherHeadline,
                    style = captionTextStyle,
                    color = SolmerixTheme.colors.text,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Locale and context are remember keys, so the compact count is recomputed whenever either
        // changes, not only when the count does.
        val locale = LocalConfiguration.current.locale
        val context = LocalContext.current
        val formattedStudentCount = remember(studentCount, locale, context) {
            formatCompactNumber(studentCount, locale, context.resources)
        }
        // Integer division truncates: 10000 seconds gives 2 hours and (166 % 60) = 46 minutes,
        // 3000 seconds gives 0 hours and 50 minutes, and anything under 60 seconds shows 0
        // minutes.
        val durationHours = remember(durationSeconds) { durationSeconds / 3600 }
        val durationMinutes = remember(durationSeconds) { (durationSeconds / 60) % 60 }
        // The long resource takes hours then minutes; with 0 hours only the minutes go to the
        // short resource, so 3000 seconds picks the short form with 50.
        val durationString = if (durationHours > 0) {
            stringResource(
                R.string.learning_path_details_class_duration_long,
                durationHours,
                durationMinutes
            )
        } else {
            stringResource(
                R.string.learning_path_details_class_duration_short,
                durationMinutes
            )
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(
                    R.string.learning_path_details_class_student_count,
                    formattedStudentCount
                ),
                style = SolmerixTheme.typography.body,
                color = SolmerixTheme.colors.text
            )

            // A bullet with 6dp on each side separates the student count from the duration.
            Text(
                text = "\u2022",
                modifier = Modifier.padding(horizontal = 6.dp),
                style = SolmerixTheme.typography.body,
                color = SolmerixTheme.colors.text,
            )

            // The weight gives the duration all the width left after the count, bullet and save
            // button, so it ellipsizes instead of pushing the button out of the row.
            Text(
                text = durationString,
                modifier = Modifier.weight(1f),
                style = SolmerixTheme.typography.body,
                color = SolmerixTheme.colors.text,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // Turning off minimum touch-target enforcement keeps Material from padding the save
            // button up to its minimum interactive size, which would make this row taller.
            CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                // SaveButtonContent returns a composable lambda, which the trailing call invokes
                // in place.
                SaveButtonContent(saveOnClick = onSaveClick, isSaved = isSaved)()
            }
        }
    }
}

/**
 * The clickable Card overload taking onClick is experimental in Material, hence the opt-in.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun LearningPathCard(
    modifier: Modifier = Modifier,
    title: String,
    imageUrl: String,
    avatarUrl: String,
    teacherName: String,
    teacherHeadline: String,
    studentCount: Int,
    durationSeconds: Int,
    isSaved: Boolean,
    onSaveClick: () -> Unit,
    onClick: () -> Unit,
) {
    Card(
        onClick = onClick,
        modifier = modifier,
        backgroundColor = SolmerixTheme.colors.surface,
        elevation = 8.dp
    ) {
        // Arguments are positional, with imageUrl before title, so their order must follow
        // LearningPathCardContent's parameter list; the returned composable is invoked immediately
        // inside the card.
        LearningPathCardContent(
            imageUrl,
            title,
            avatarUrl,
            teacherName,
            teacherHeadline,
            studentCount,
            durationSeconds,
            isSaved,
            onSaveClick
        )()
    }
}

/**
 * Fixed sample for previews: it is complete, its progress equals its 10000-second duration, so the
 * preview's end marker shows the completed state, and 10000 seconds falls in the long
 * hours-and-minutes duration form.
 */
internal fun sampleLearningPathClass(): LearningPathClass {
    return LearningPathClass(
        title = "Lorum Ipsum Dolor Sittttt Amet Consectetur Adipiscing Elit",
        descriptionFromPath = "Lorum Ipsum Dolor Sit Amet Consectetur Adipiscing Elit Test Description Lorum Ipsum Dolor Sit Amet Consectetur Adipiscing Elit Test Description Lorum Ipsum Dolor Sit Amet Consectetur Adipiscing Elit",
        durationInSeconds = 10000,
        id = "1",
        largeCoverUrl = "https://images.example/uploads/video/thumbnails/ec032ef8dfb5c1f9f30d09b5f2a578c3/original",
        sku = "1",
        enrollments = 100,
        teacher = LearningPathTeacher(
            id = "1",
            name = "Test Teacher",
            username = "Test Teacher",
            pictureUrl = "",
            headline = "Test Teacher Headline"
        ),
        hasSavedClass = false,
        progressInSeconds = 10000,
        isComplete = true
    )
}

/** The timeline of one sample class on the theme's surface (the preview's content). */
@Composable
internal fun emptySurfacePreview() {
    Surface(color = SolmerixTheme.colors.background) {
        LearningPathTimeline(learningPathItems = listOf(sampleLearningPathClass()), saveOnClick = {}, classOnClick = {})
    }
}

/**
 * The timeline's end: a dot (green with a check once every class is complete), then the
 * congratulations title with its subtitle below.
 */
@Composable
private fun ConstraintLayoutScope.LearningPathTimelineEndContent(isComplete: Boolean) {
    // The packed chain with bias 0 keeps the dot, the 16dp spacer and the title side by side from
    // the start edge; the subtitle sits outside the chain and hangs below the title.
    val (iconRef, spacerRef, titleRef, subtitleRef) = createRefs()
    createHorizontalChain(iconRef, spacerRef, titleRef, chainStyle = ChainStyle.Packed(0f))
    // Modifier order draws a ring: the outer 24dp circle is filled, 2dp padding insets it, then a
    // second clip and fill paint the inner dot; when complete both fills are primary, giving a
    // solid dot.
    Box(
        modifier = Modifier
            .size(24.dp)
            .clip(CircleShape)
            .background(if (isComplete) SolmerixTheme.colors.primary else Color(0xE6AFB9BF))
            .padding(2.dp)
            .clip(CircleShape)
            .background(if (isComplete) SolmerixTheme.colors.primary else Color.White)
            .constrainAs(iconRef) { top.linkTo(parent.top) },
        contentAlignment = Alignment.Center
    ) {
        // The check icon appears only in the completed state and carries no content description.
        if (isComplete) {
            Icon(painterResource(R.drawable.ic_onboarding_check_mark), null)
        }
    }
    Spacer(modifier = Modifier.width(16.dp).constrainAs(spacerRef) { top.linkTo(parent.top) })
    Text(
        text = stringResource(R.string.learning_path_details_congrats_title),
        modifier = Modifier.constrainAs(titleRef) {
            // Linking the end to the parent and filling to constraints lets the title take the
            // width left after the dot and spacer and wrap within it.
            top.linkTo(parent.top)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        },
        style = SolmerixTheme.typography.title,
        color = SolmerixTheme.colors.text
    )
    Text(
        text = stringResource(R.string.learning_path_details_congrats_subtitle),
        modifier = Modifier.constrainAs(subtitleRef) {
            // The subtitle starts at the title's start edge, 8dp below it, and shares its end
            // limit, so both texts line up in one column.
            top.linkTo(titleRef.bottom, 8.dp)
            start.linkTo(titleRef.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        },
        style = SolmerixTheme.typography.body,
        color = SolmerixTheme.colors.text
    )
}
