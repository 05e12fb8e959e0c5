package com.solmerix.Solmerix.feature.learningpath.view

import androidx.compose.runtime.Composable
import com.solmerix.skillshareapi.api.models.LearningPath

/**
 * Builds the card from LearningPath.getStub(), not from live data.
 */
internal val learningPathCardContent: @Composable () -> Unit = {
    LearningPathCard(
        learningPath = LearningPath.getStub()
    )
}
/**
 * Each list card gets fixed sample arguments and no-op callbacks, so tapping it or dismissing its
 * overlay changes nothing. The leave-page overlay is always shown.
 */
internal val blenderListCardContent: @Composable () -> Unit = {
    LearningPathListCard(
        imageUrl = "",
        title = "Blender for Filmmakers & Production Designers: Elevate Your " +
                "Scenes and Lighting",
        classCount = 10,
        studentCount = 10000,
        shouldShowLeavePageOverlay = true,
        onClick = {},
        onOverlayDismiss = {},
    )
}
internal val visualCommunicationListCardContent: @Composable () -> Unit = {
    LearningPathListCard(
        imageUrl = "",
        title = "Visual Communication: Design PowerPoint Presentations with " +
            "Maximum Impact",
        classCount = 10,
        studentCount = 10000,
        shouldShowLeavePageOverlay = true,
        onClick = {},
        onOverlayDismiss = {},
    )
}
internal val secondVisualCommunicationListCardContent: @Composable () -> Unit = {
    LearningPathListCard(
        imageUrl = "",
        title = "Visual Communication: Design PowerPoint Presentations with " +
            "Maximum Impact",
        classCount = 10,
        studentCount = 10000,
        shouldShowLeavePageOverlay = true,
        onClick = {},
        onOverlayDismiss = {},
    )
}
