/*
 * Builds a composable lambda that lays out a learning path card from an image URL plus title,
 * teacher, student count, duration and save-state metadata. When the lambda runs,
 * BoxWithConstraints reads the available width. Above 480 dp, a ConstraintLayout puts the image
 * and the metadata side by side. Otherwise a Column stacks the image above the metadata. The save
 * callback passes straight through to CardMetadata, so the lambda keeps no state of its own.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

/**
 * The arguments are captured when the lambda is built, so the card shows new values only if a new
 * lambda is built with them.
 */
fun LearningPathCardContent(
    // image slot
    backgroundUrl: String,
    // metadata slot
    titleText: String,
    avatarUrl: String,
    teacherName: String,
    teacherHeadline: String,
    studentCount: Int,
    durationSeconds: Int,
    isSaved: Boolean,
    saveOnClick: () -> Unit
): @Composable () -> Unit = {
    BoxWithConstraints {
        // Wide layouts place the image beside the metadata, narrow ones stack them.
        if (maxWidth > 480.dp) {
            ConstraintLayout(
                modifier = Modifier.fillMaxWidth().wrapContentHeight()
            ) {
                // Each ref names one child, so the image and the metadata can be constrained
                // against each other as well as against the parent.
                val (constrainedImageRef, constrainedMetadataRef) = createRefs()

                CardImage(
                    modifier = Modifier.constrainAs(constrainedImageRef) {
                        start.linkTo(parent.start)
                        // The image's top and bottom follow the metadata, so the image height
                        // tracks however tall the metadata turns out to be.
                        top.linkTo(constrainedMetadataRef.top)
                        end.linkTo(constrainedMetadataRef.start)
                        bottom.linkTo(constrainedMetadataRef.bottom)
                        // fillToConstraints stretches the image over the whole span between the
                        // metadata's top and bottom.
                        height = Dimension.fillToConstraints
                        width = Dimension.value(200.dp)
                    },
                    imageUrl = backgroundUrl
                )

                CardMetadata(
                    modifier = Modifier.constrainAs(constrainedMetadataRef) {
                        start.linkTo(constrainedImageRef.end)
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                        height = Dimension.wrapContent
                        // The metadata takes whatever width the fixed 200 dp image leaves: with a
                        // 600 dp parent it spans the remaining 400 dp.
                        width = Dimension.fillToConstraints
                    },
                    title = titleText,
                    avatarUrl = avatarUrl,
                    teacherName = teacherName,
                    teacherHeadline = teacherHeadline,
                    studentCount = studentCount,
                    durationSeconds = durationSeconds,
                    isSaved = isSaved,
                    onSaveClick = saveOnClick
                )
            }
        } else {
            // No modifiers are passed here, so each child falls back to its own default sizing.
            Column {
                CardImage(
                    imageUrl = backgroundUrl
                )

                CardMetadata(
                    title = titleText,
                    avatarUrl = avatarUrl,
                    teacherName = teacherName,
                    teacherHeadline = teacherHeadline,
                    studentCount = studentCount,
                    durationSeconds = durationSeconds,
                    isSaved = isSaved,
                    onSaveClick = saveOnClick
                )
            }
        }
    }
}
