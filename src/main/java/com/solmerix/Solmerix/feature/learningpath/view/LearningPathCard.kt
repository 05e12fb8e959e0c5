/*
 * Renders learning-path cards in Jetpack Compose in two layouts: a fixed-size vertical card built
 * from a LearningPath model, and a full-width clickable list row whose layout adapts to the width
 * it is given. Both layouts place a cropped cover image from CardImage beside or above a shared
 * CardMetadata block. That block shows the title, a line with the class count and duration, and a
 * save icon. The list row reads its available width through BoxWithConstraints and uses it to
 * decide whether to show the image, how wide the image is, how tall the row is and whether the
 * text is compact. The previews at the end render each layout with stub values.
 */
package com.solmerix.Solmerix.feature.learningpath.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.ui.components.SSAsyncImageWithPlaceholder
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme
import com.solmerix.Solmerix.client.ui.theme.SolmerixThemeStub
import com.solmerix.Solmerix.client.ui.theme.captionStyle
import com.solmerix.skillshareapi.api.models.LearningPath

/**
 * Sizes are in dp and converted with .dp where they are used. The list row's two width thresholds
 * are sums of these constants, so changing one of them moves those breakpoints.
 */
private const val cardWidth = 160F
private const val cardHeight = 295F
private const val cardHeight2 = 353F
private const val shortCardHeight = 130F
private const val tallCardHeight = 150F
private const val minCardWidth = cardWidth
private const val wideBreakpoint = 267F
private const val cardSpacing = 200F

@Composable
fun LearningPathCard(
    modifier: Modifier = Modifier,
    learningPath: LearningPath
) {
    // The card's size is fixed and ignores parent constraints: 295dp wide from cardHeight and
    // 353dp tall from cardHeight2. That leaves 193dp below the 160dp image for the metadata.
    Card(
        modifier = modifier
            .width(cardHeight.dp)
            .height(cardHeight2.dp),
        backgroundColor = SolmerixTheme.colors.surface,
        elevation = 4.dp
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the top corners are rounded, matching the card's top edge, because the metadata
            // sits directly below the image.
            CardImage(
                modifier = Modifier
                    .height(cardWidth.dp)
                    .clip(
                        shape = RoundedCornerShape(
                            topStart = 4.dp,
                            topEnd = 4.dp
                        )
                    ),
                url = learningPath.coverImage,
            )
            // The class count is the size of the path's classes list, and the saved icon follows
            // isEnrolled; smallMode keeps its default of false.
            CardMetadata(
                titleText = learningPath.title,
                numClasses = learningPath.classes.size,
                durationSeconds = learningPath.durationInSeconds,
                isSaved = learningPath.isEnrolled,
                saveOnClick = {})
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LearningPathListCard(
    modifier: Modifier = Modifier,
    coverImageUrl: String,
    title: String,
    numClasses: Int,
    durationSeconds: Int,
    isSaved: Boolean,
    saveOnClick: () -> Unit,
    onClick: () -> Unit
) {
    // This Card overload makes the whole card clickable and is why the function opts into
    // ExperimentalMaterialApi.
    Card(
        modifier = modifier.fillMaxWidth(),
        backgroundColor = SolmerixTheme.colors.surface,
        elevation = 4.dp,
        onClick = onClick
    ) {
        BoxWithConstraints {
            // The image appears only above 160 + 200 = 360dp of width, and the wide layout only
            // above 200 + 267 = 467dp. For example, at 368dp the image shows but the card stays
            // narrow.
            val showCoverImage = maxWidth > minCardWidth.dp + cardSpacing.dp
            val wideCard = maxWidth > cardSpacing.dp + wideBreakpoint.dp
            // A wide card gets a 267dp image and a 150dp-tall row, while a narrow one gets a 160dp
            // image and a 130dp row. Below 360dp the image width is unused because the image is
            // not drawn.
            val cardImageWidth = if (wideCard) wideBreakpoint.dp else minCardWidth.dp
            Row(
                modifier = Modifier
                    .size(
                        width = maxWidth,
                        height = if (wideCard) tallCardHeight.dp else shortCardHeight.dp
                    )
            ) {
                // When the image is present, its left corners are rounded to meet the card edge,
                // and the metadata takes the rest of the row.
                if (showCoverImage) {
                    CardImage(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(cardImageWidth)
                            .clip(
                                shape = RoundedCornerShape(
                                    topStart = 4.dp,
                                    bottomStart = 4.dp
                                )
                            ),
                        url = coverImageUrl
                    )
                }
                // Narrow cards switch the metadata to the smaller title and caption styles so that
                // the text fits the 130dp row.
                CardMetadata(
                    titleText = title,
                    numClasses = numClasses,
                    durationSeconds = durationSeconds,
                    isSaved = isSaved,
                    smallMode = !wideCard,
                    saveOnClick = saveOnClick
                )
            }

        }

    }
}

@Composable
fun CardImage(modifier: Modifier = Modifier, url: String) {
    // The cover is cropped to fill the bounds set by the caller's modifier, and the bundled cover
    // placeholder drawable is passed along with it.
    SSAsyncImageWithPlaceholder(
        modifier = modifier,
        model = url,
        contentDescription = "",
        contentScale = ContentScale.Crop,
        ContentScale.Crop,
        placeholder = painterResource(id = R.drawable.project_cover_image_placeholder),
        Alignment.Center
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CardMetadata(
    modifier: Modifier = Modifier,
    titleText: String,
    numClasses: Int,
    durationSeconds: Int,
    isSaved: Boolean,
    smallMode: Boolean = false,
    saveOnClick: () -> Unit
) {
    // Integer division drops leftover seconds. For example, 21539 seconds gives 21539 / 3600 = 5
    // hours and (21539 / 60) % 60 = 358 % 60 = 58 minutes. Keying remember on durationSeconds
    // recomputes both values only when the duration changes.
    val hours = remember(durationSeconds) { durationSeconds / 3600 }
    val minutes = remember(durationSeconds) { (durationSeconds / 60) % 60 }
    Column(modifier = modifier.padding(16.dp)) {
        Text(
            text = titleText,
            color = SolmerixTheme.colors.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = if (smallMode) SolmerixTheme.typography.subtitleSmall else SolmerixTheme.typography.subtitle,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A path of an hour or more uses the format that includes hours. Anything shorter,
            // such as 1500 seconds, which is 0 hours and 25 minutes, uses the minutes-only format.
            // Weight 1f lets this text take the width the icon does not use, so a long line is
            // ellipsized instead of pushing the icon out.
            Text(
                text = if (hours > 0) {
                    stringResource(
                        R.string.saved_learning_paths_length,
                        numClasses,
                        hours,
                        minutes
                    )
                } else {
                    stringResource(
                        R.string.saved_learning_paths_length_short,
                        numClasses,
                        minutes
                    )
                },
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = if (smallMode) captionStyle else SolmerixTheme.typography.caption,
                color = SolmerixTheme.colors.onSurface
            )
            // Turning off minimum interactive size enforcement stops the IconButton from being
            // padded out to Material's minimum touch target, which keeps the row compact.
            CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                IconButton(onClick = saveOnClick) {
                    // Color.Unspecified draws the drawable in its own colors rather than tinting
                    // it. The filled icon marks a saved path.
                    Icon(
                        painterResource(
                            if (isSaved) R.drawable.icon_save_filled
                            else R.drawable.icon_save
                        ),
                        contentDescription = stringResource(R.string.home_save_learning_path_icon_content_description),
                        tint = Color.Unspecified
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun LearningPathCardPreview() {
    SolmerixThemeStub {
        LearningPathCard(
            learningPath = LearningPath.getStub()
        )
    }
}

/**
 * At a width of 368dp this preview shows the image in the narrow layout. Its duration of 32686
 * seconds shows as 9 hours and 4 minutes.
 */
@Preview(widthDp = 368, heightDp = 160, showBackground = true)
@Composable
private fun LearningPathListCardPreviewReallyShort() {
    SolmerixThemeStub {
        LearningPathListCard(
            coverImageUrl = "https://picsum.photos/id/237/512",
            title = "Blender learning path",
            numClasses = 6,
            durationSeconds = 16343 * 2,
            isSaved = false,
            saveOnClick = {},
            onClick = {}
        )
    }
}

@Preview(widthDp = 368, heightDp = 300, showBackground = true)
@Composable
private fun LearningPathListCardPreviewShort() {
    SolmerixThemeStub {
        LearningPathListCard(
            coverImageUrl = "https://picsum.photos/id/237/512",
            title = "Visual communication",
            numClasses = 7,
            durationSeconds = 21539,
            isSaved = false,
            saveOnClick = {},
            onClick = {}
        )
    }
}

/**
 * A duration of 197351273 seconds works out to 54819 hours and 47 minutes, which exercises a very
 * long length line together with a three-digit class count.
 */
@Preview(widthDp = 368, heightDp = 400, showBackground = true)
@Composable
private fun LearningPathListCardPreviewLong() {
    SolmerixThemeStub {
        LearningPathListCard(
            coverImageUrl = "https://picsum.photos/id/237/512",
            title = "Visual communication fundamentals",
            numClasses = 201,
            durationSeconds = 197351273,
            isSaved = false,
            saveOnClick = {},
            onClick = {}
        )
    }
}
