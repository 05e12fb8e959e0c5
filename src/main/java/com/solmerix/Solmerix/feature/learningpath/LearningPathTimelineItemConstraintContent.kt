/*
 * Builds one timeline row inside a ConstraintLayout scope supplied by the caller: a status circle,
 * a vertical line under it, a title, a description and a class card. Each child takes its position
 * from a constraint object that links to the other views' references. Because of this, every
 * reference must exist before any constrainAs runs, and the single createRefs call makes sure of
 * that. All of the row's data comes from the LearningPathClass item, and the save and card click
 * callbacks go straight through to LearningPathCard.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme
import com.solmerix.skillshareapi.api.models.LearningPathClass

/**
 * Layout:
 * * [layoutScope] For declaring references to content.
 * * [onHelpersChanged] Invoked when the layout's helpers changed.
 * * [learningPathItem] Learning path class item.
 * * [saveOnClick] Invoked when learning path save on click.
 * * [classOnClick] Invoked when learning path card clicked.
 */
@Composable
internal fun LearningPathTimelineItemConstraintContent(
    layoutScope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    learningPathItem: LearningPathClass,
    saveOnClick: () -> Unit,
    classOnClick: () -> Unit,
) {
    // Clears the references and constraints from the previous composition, so createRefs starts
    // numbering again and old links are not applied.
    layoutScope.reset()
    with(layoutScope) {
        // All six references are created together because the constraints point at each other both
        // ways, for example title to description and description back to title. Each constraint
        // object is wrapped in remember keyed on these references, so it is rebuilt only when a
        // reference changes.
        val (dotView, lineView, spacerView, titleView, descriptionView, cardView) = createRefs() // References for the content below


        // Dot
        Box(modifier = Modifier
            .size(24.dp)
            .clip(CircleShape)
            .background(if (learningPathItem.isComplete) SolmerixTheme.colors.green else Color(0xE6AFB9BF))
            .padding(2.dp)
            .clip(CircleShape)
            .background(if (learningPathItem.isComplete) SolmerixTheme.colors.green else Color.White)
            .constrainAs(dotView, remember(titleView) { CheckIconConstraint(titleView) }),
            contentAlignment = Alignment.Center
        ) {
            // For a complete item, both the outer and inner circles are green, giving a solid dot
            // with a check mark. Otherwise the outer Color(0xE6AFB9BF) layer shows as a 2dp ring
            // around a white centre, with no icon.
            if (learningPathItem.isComplete)
                // contentDescription is null, so accessibility services treat the check mark as
                // decorative.
                Icon(
                    painter = painterResource(id = R.drawable.ic_onboarding_check_mark),
                    contentDescription = null,
                    tint = SolmerixTheme.colors.tertiaryColorfulBackground)
        }


        // Line below the dot
        Box(modifier = Modifier
            .width(2.dp)
            .background(Color(0xE6AFB9BF))
            .constrainAs(lineView, remember(dotView) { DotConstraint(dotView) }))


        // Spacer
        Spacer(modifier = Modifier
            .width(16.dp)
            .constrainAs(spacerView, SpacerConstraint))


        // Title text
        Text(
            modifier = Modifier.constrainAs(titleView, remember(dotView, descriptionView) { TitleConstraint(dotView, descriptionView) }),
            text = learningPathItem.title,
            style = SolmerixTheme.typography.xxSmallBold,
            color = SolmerixTheme.colors.onSurface,
        )


        // Description text
        Text(
            modifier = Modifier.constrainAs(descriptionView, remember(titleView, cardView) { DescriptionConstraint(titleView, cardView) }),
            text = learningPathItem.descriptionFromPath,
            style = SolmerixTheme.typography.medium,
            color = SolmerixTheme.colors.onSurface,
        )


        // Card
        LearningPathCard(
            modifier = Modifier.constrainAs(cardView, remember(descriptionView, titleView) { CardConstraint(descriptionView, titleView) }),
            title = learningPathItem.title,
            imageUrl = learningPathItem.largeCoverUrl,
            avatarUrl = learningPathItem.teacher.pictureUrl,
            teacherName = learningPathItem.teacher.name,
            teacherHeadline = learningPathItem.teacher.headline,
            studentCount = learningPathItem.enrollments,
            durationSeconds = learningPathItem.durationInSeconds,
            isSaved = learningPathItem.hasSavedClass,
            onSaveClick = saveOnClick,
            onClick = classOnClick,
        )
    }
}
