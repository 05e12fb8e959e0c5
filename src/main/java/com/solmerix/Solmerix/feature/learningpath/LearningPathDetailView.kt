/*
 * Renders the learning path detail screen. The screen composable picks a loading view, an offline
 * view with retry, or the full detail view from the state's subtype, and always draws a back
 * button on top. The detail view stacks a cover header, a metadata block and the class timeline in
 * one vertically scrolling column that is at most 600dp wide. The scroll state is created in the
 * screen and passed down, so the back button can follow the content's scroll position. Metadata
 * rows place an icon, a title and a value with ConstraintLayout.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.ui.components.Offline
import com.solmerix.Solmerix.client.ui.components.SSAsyncImageWithPlaceholder
import com.solmerix.Solmerix.client.ui.components.loading
import com.solmerix.Solmerix.client.ui.theme.CaptionStyle
import com.solmerix.Solmerix.client.ui.theme.DividerColor
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme
import com.solmerix.skillshareapi.api.models.LearningPathClass
import com.solmerix.skillshareapi.api.models.LearningPathLevel
import com.solmerix.skillshareapi.api.models.LearningPathTeacher

import kotlin.random.Random

@Composable
fun LearningPathDetailScreen(
    state: LearningPathDetailState,
    backOnClick: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Created here rather than inside the detail view so the back button offset and the
        // scrolling column read the same position. In the loading and offline states nothing
        // scrolls it, so the value stays 0 and the button stays in place.
        val scrollState = rememberScrollState()
        // The back button moves along with the scrolled content
        val backButtonOffset = remember { derivedStateOf { -scrollState.value.toFloat() } }
        // The content is drawn before the IconButton because later children of a Box draw above
        // earlier ones, which keeps the back button visible over the cover image.
        when (state) {
            is LearningPathDetailState.Loading -> loading(Modifier.fillMaxSize())
            is LearningPathDetailState.Offline -> Offline(Modifier.fillMaxSize(), retryOnClick = { state.retryOnClick() })
            is LearningPathDetailState.LearningPathDetail -> LearningPathDetailView(
                state, scrollState
            )
        }

        // The detail state draws the button over the darkened cover image, while the other two
        // states draw it over plain background, so each case needs its own tint.
        val contentColor = when (state) {
            is LearningPathDetailState.Loading, is LearningPathDetailState.Offline -> SolmerixTheme.colors.toolbarBackButtonTint
            is LearningPathDetailState.LearningPathDetail -> SolmerixTheme.colors.toolbarBackButtonTintOverCover
        }

        IconButton(
            onClick = { backOnClick() },
            modifier = Modifier.offset(y = with(LocalDensity.current) { backButtonOffset.value.toDp() })
        ) {
            Icon(
                modifier = Modifier
                    .size(32.dp)
                    .offset(y = 4.dp),
                painter = painterResource(R.drawable.ic_back_arrow),
                tint = contentColor,
                contentDescription = null
            )
        }
    }
}

@Composable
fun LearningPathDetailView(
    state: LearningPathDetailState.LearningPathDetail,
    scrollState: ScrollState,
) {
    BoxWithConstraints {
        // The column width is the smaller of 600dp and the available width: 400dp on a narrow
        // screen, 600dp on an 800dp one.
        val containerSize = min(600.dp, maxWidth)
        Column(
            modifier = Modifier
                .widthIn(max = containerSize)
                .fillMaxHeight()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            HeaderSection(detail = state)
            LearningPathDetailMetadata(detail = state)
            // The timeline gets the classes and both click callbacks straight from the state, so
            // this view does not handle save or class clicks itself.
            LearningPathTimeline(
                Modifier.padding(horizontal = 16.dp),
                state.learningPath.classes,
                state.saveClassOnClick,
                state.classOnClick
            )
            // spacedBy(16.dp) also puts 16dp before this spacer, so the total gap below the
            // timeline is 32dp.
            Spacer(modifier = Modifier.size(16.dp))
        }
    }
}

@Composable
private fun HeaderSection(
    modifier: Modifier = Modifier,
    detail: LearningPathDetailState.LearningPathDetail
) {
    Box(modifier = modifier) {
        val learningPath = detail.learningPath
        // The image fills the outer Box, and the overlay Box declared after it draws on top of it.
        SSAsyncImageWithPlaceholder(
            Modifier.fillMaxSize(),
            learningPath.coverImage,
            null,
            ContentScale.FillBounds,
            ContentScale.FillBounds,
            placeholder = painterResource(R.drawable.project_cover_image_placeholder),
            alignment = Alignment.BottomCenter
        )

        // Darkening overlay over the cover image, holding the header texts
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x6F000000), RectangleShape),
            contentAlignment = Alignment.BottomCenter
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxHeight()
                    .widthIn(max = 600.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // Uppercasing uses the current locale, so that locale's case rules apply to the
                // translated title.
                Text(
                    text = stringResource(R.string.learning_path_details_title).toUpperCase(Locale.current),
                    style = SolmerixTheme.typography.h5,
                    color = SolmerixTheme.colors.toolbarTitle
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = learningPath.title,
                    style = SolmerixTheme.typography.titleBold,
                    color = Color.White,
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = learningPath.description,
                    style = SolmerixTheme.typography.body2,
                    color = Color.White
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun LearningPathDetailMetadata(
    modifier: Modifier = Modifier,
    detail: LearningPathDetailState.LearningPathDetail
) {
    Column(
        modifier = modifier.padding(16.dp)
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            androidx.compose.foundation.Image(
                painter = painterResource(R.drawable.solmerix_lp_icon),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(16.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(R.string.learning_path_details_curator_title),
                    color = SolmerixTheme.colors.listItemTitle,
                    style = SolmerixTheme.typography.h5
                )
                Spacer(modifier = Modifier.height(2.dp))
                // The format arguments are, in order, the class count, whole hours and remaining
                // minutes. With an integer duration, 5459 seconds gives 5459/60/60 = 1 and
                // 5459/60%60 = 90%60 = 30. Leftover seconds are dropped.
                Text(
                    text = stringResource(
                        R.string.learning_path_details_length, detail.learningPath.classes.size,
                        detail.learningPath.durationInSeconds / 60 / 60,
                        detail.learningPath.durationInSeconds / 60 % 60
                    ),
                    color = SolmerixTheme.colors.listItemTitle,
                    style = CaptionStyle,
                )
            }
            // Turning off minimum interactive enforcement stops Material from padding the action
            // buttons out to the minimum touch-target size, which would widen this row.
            CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                // fillMaxHeight lets the actions center vertically against the taller text column
                // beside them.
                Row(modifier = Modifier.fillMaxHeight(), verticalAlignment = Alignment.CenterVertically) {
                    LearningPathDetailActions(detail)
                }
            }
        }
        // The vertical padding sits outside the background, so only the divider line itself is
        // colored and 16dp of space stays above and below it.
        Divider(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .background(shape = RectangleShape, color = DividerColor)
        )
        MetadataRow(
            painterResource(R.drawable.ic_materials),
            stringResource(R.string.learning_path_details_materials_title),
            detail.learningPath.materialsDescription
        )
        Spacer(Modifier.height(16.dp))
        MetadataRow(
            painterResource(R.drawable.ic_final_product),
            stringResource(R.string.learning_path_details_final_product_title),
            detail.learningPath.finalProductDescription
        )
        Spacer(Modifier.height(16.dp))
        MetadataRow(
            painterResource(R.drawable.ic_level),
            stringResource(R.string.learning_path_details_level_title),
            when (detail.learningPath.level) {
                LearningPathLevel.BEGINNER -> stringResource(R.string.learning_path_details_level_beginner)
                LearningPathLevel.INTERMEDIATE -> stringResource(R.string.learning_path_details_level_intermediate)
                LearningPathLevel.ADVANCED -> stringResource(R.string.learning_path_details_level_advanced)
                LearningPathLevel.ALL_LEVELS -> stringResource(R.string.learning_path_details_level_all_levels)
            }
        )
    }
}

@Composable
private fun MetadataRow(painter: Painter, title: String, value: String) {
    ConstraintLayout(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
        val (iconRef, titleRef, descriptionRef) = createRefs()
        Icon(
            modifier = Modifier
                .constrainAs(iconRef) {
                    // The icon is aligned to the title's top rather than centered on the row, so
                    // it stays beside the title when a long value wraps onto several lines.
                    top.linkTo(titleRef.top)
                }
                .size(24.dp),
            painter = painter,
            contentDescription = null
        )
        Text(
            modifier = Modifier.constrainAs(titleRef) {
                // The title has no vertical constraint, so ConstraintLayout places it at the
                // parent's top. The icon and the description are positioned relative to it.
                start.linkTo(iconRef.end, 16.dp)
            },
            text = title,
            style = SolmerixTheme.typography.body1Bold,
            color = SolmerixTheme.colors.listItemTitle,
        )
        Text(
            modifier = Modifier
                .constrainAs(descriptionRef) {
                    top.linkTo(titleRef.bottom)
                    start.linkTo(iconRef.end, 16.dp)
                    end.linkTo(parent.end)
                    // fillToConstraints sizes the description to the space between 16dp past the
                    // icon and the parent's end, so long values wrap there instead of running past
                    // the edge.
                    width = Dimension.fillToConstraints
                },
            text = value,
            style = SolmerixTheme.typography.body1,
            color = SolmerixTheme.colors.listItemDescription
        )
    }
}

/**
 * Builds a LearningPathClass with fixed text, counts and teacher data. Only the title varies with
 * the argument. The cover URL field holds a random integer as text, so each call gives a different
 * cover value.
 */
private fun createTestClass(name: String): LearningPathClass {
    return LearningPathClass(
        title = name,
        descriptionFromPath = "Lorum Ipsum Dolor Sit Amet Consectetur Adipiscing Elit Test Description Lorum " +
                "Ipsum Dolor Sit Amet Consectetur Adipiscing Elit Test Description Lorum Ipsum Dolor Sit Amet Consectetur Adipiscing Elit",
        durationInSeconds = 100,
        id = "1",
        largeCoverUrl = "${Random.nextInt()}",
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
        progressInSeconds = 0,
        isComplete = false
    )
}
