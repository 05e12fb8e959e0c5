/*
 * Supplies composable lambdas that render learning path timeline pieces with fixed sample data at
 * three levels: the whole LearningPathTimeline, individual TimelineItem rows and a single
 * TimelineCard. Two of the lambdas only wrap another lambda in a Surface filled with
 * SolmerixTheme's background colour, so the same content can be seen against the theme background.
 * Every goToClass and goToTeacher callback is an empty lambda, so taps do nothing. The sample
 * values include long titles and descriptions, an empty teacher image URL and a large view count,
 * which push the layouts with long text and large values.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme
import com.solmerix.skillshareapi.api.models.LearningPathClass
import com.solmerix.skillshareapi.api.models.LearningPathTeacher

/**
 * The timeline gets three entries, each produced by a separate testClass() call.
 */
internal val timelinePreview: @Composable () -> Unit = {
    LearningPathTimeline(
        classes = listOf(testClass(), testClass(), testClass()),
        goToClass = {},
        goToTeacher = {}
    )
}

/**
 * rememberScrollState keeps the scroll position across recompositions of this lambda; applying
 * verticalScroll to the Surface lets the timeline scroll when it is taller than the available
 * height.
 */
internal val scrollSurfacePreview: @Composable () -> Unit = {
    val scrollState = rememberScrollState()
    Surface(
        modifier = Modifier.verticalScroll(scrollState),
        color = SolmerixTheme.colors().background()
    ) {
        // Calling the timelinePreview lambda here reuses its content unchanged; this is allowed
        // because the lambda's type is marked @Composable, so it can be invoked from composable
        // code.
        timelinePreview()
    }
}

/**
 * Modifier order matters: padding comes before verticalScroll, so the 16 dp inset sits outside the
 * scrolling region and stays fixed while the items move.
 */
internal val timelineColumnPreview: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .padding(16.dp)
            .verticalScroll(rememberScrollState())
    ) {
        // The three TimelineItem calls pass identical LearningPathClass values except the final
        // Boolean argument, which is true here and false in the other two, so the column shows
        // that single difference side by side.
        TimelineItem(
            timelineClass = LearningPathClass(
                "Lorum Ipsum Dolor Sittttt Amet Consectetur Adipiscing Elit",
                "Lorum Ipsum Dolor Sit Amet Consectetur Adipiscing Elit Test Description Lorum Ipsum Dolor Sit " +
                        "Amet Consectetur Adipiscing Elit Test Description Lorum Ipsum Dolor Sit Amet Consectetur Adipiscing Elit",
                1000,
                "1",
                "https://static.example/uploads/video/thumbnails/ec032ef8dfb5c1f9f30d09b5f2a578c3/original",
                "1",
                100,
                LearningPathTeacher("1", "Test Teacher", "Test Teacher", "", "Test Teacher Headline"),
                true,
                100,
                true
            ),
            goToClass = {},
            goToTeacher = {}
        )
        // Same data as the previous item, with the last argument false.
        TimelineItem(
            timelineClass = LearningPathClass(
                "Lorum Ipsum Dolor Sittttt Amet Consectetur Adipiscing Elit",
                "Lorum Ipsum Dolor Sit Amet Consectetur Adipiscing Elit Test Description Lorum Ipsum Dolor Sit " +
                        "Amet Consectetur Adipiscing Elit Test Description Lorum Ipsum Dolor Sit Amet Consectetur Adipiscing Elit",
                1000,
                "1",
                "https://static.example/uploads/video/thumbnails/ec032ef8dfb5c1f9f30d09b5f2a578c3/original",
                "1",
                100,
                LearningPathTeacher("1", "Test Teacher", "Test Teacher", "", "Test Teacher Headline"),
                true,
                100,
                false
            ),
            goToClass = {},
            goToTeacher = {}
        )
        TimelineItem(
            timelineClass = LearningPathClass(
                "Lorum Ipsum Dolor Sittttt Amet Consectetur Adipiscing Elit",
                "Lorum Ipsum Dolor Sit Amet Consectetur Adipiscing Elit Test Description Lorum Ipsum Dolor Sit " +
                        "Amet Consectetur Adipiscing Elit Test Description Lorum Ipsum Dolor Sit Amet Consectetur Adipiscing Elit",
                1000,
                "1",
                "https://static.example/uploads/video/thumbnails/ec032ef8dfb5c1f9f30d09b5f2a578c3/original",
                "1",
                100,
                LearningPathTeacher("1", "Test Teacher", "Test Teacher", "", "Test Teacher Headline"),
                true,
                100,
                false
            ),
            goToClass = {},
            goToTeacher = {}
        )
    }
}

/**
 * This Surface adds no scroll modifier because the Column inside timelineColumnPreview already
 * scrolls.
 */
internal val emptySurfacePreview: @Composable () -> Unit = {
    Surface(
        color = SolmerixTheme.colors().background()
    ) {
        // Reuses the column content unchanged, only placing it on the theme background.
        timelineColumnPreview()
    }
}

/**
 * A fixed 600 by 600 dp size bounds the card, teacherImageURL is empty so the card has no teacher
 * image source, and views of 1_000_000 with isCompleted true give a large count and the completed
 * case.
 */
internal val timelineItemPreview: @Composable () -> Unit = {
    TimelineCard(
        modifier = Modifier
            .width(600.dp)
            .height(600.dp),
        title = "Test Title",
        headerImageURL = "https://static.example/uploads/video/thumbnails/ec032ef8dfb5c1f9f30d09b5f2a578c3/original",
        teacherImageURL = "",
        teacherName = "Test Teacher",
        teacherHeadline = "Test Headline",
        views = 1_000_000,
        minutes = 1000,
        isCompleted = true,
        goToClass = {},
        goToTeacher = {}
    )
}
