/*
 * Composable lambdas that draw learning path cards with fixed sample data and take no arguments.
 * One draws the full card from a stub path object, and three draw list cards with hardcoded
 * titles, counts and durations. No state is shared between them, and they can be invoked in any
 * order.
 */
package com.solmerix.Solmerix.feature.learningpath.view

import androidx.compose.runtime.Composable
import com.solmerix.skillshareapi.api.models.LearningPath

/**
 * The card shows whatever LearningPath.getStub() returns, so any change to that stub changes this
 * card.
 */
internal val learningPathCardContent: @Composable () -> Unit = {
    LearningPathCard(
        learningPath = LearningPath.getStub()
    )
}
/**
 * Each list card gets fixed sample arguments and no-op callbacks, so tapping it or its save icon
 * changes nothing. The save icon is always shown filled.
 */
internal val blenderListCardContent: @Composable () -> Unit = {
    LearningPathListCard(
        coverImageUrl = "",
        title = "Blender for Filmmakers & Production Designers: Elevate Your " +
                "Scenes and Lighting",
        numClasses = 10,
        durationSeconds = 10000,
        isSaved = true,
        onClick = {},
        saveOnClick = {},
    )
}
/**
 * Apart from the title, the arguments and no-op callbacks are the same as the Blender card's.
 */
internal val visualCommunicationListCardContent: @Composable () -> Unit = {
    LearningPathListCard(
        coverImageUrl = "",
        title = "Visual Communication: Design PowerPoint Presentations with " +
            "Maximum Impact",
        numClasses = 10,
        durationSeconds = 10000,
        isSaved = true,
        onClick = {},
        saveOnClick = {},
    )
}
/**
 * Every argument matches visualCommunicationListCardContent, so both lambdas draw identical cards.
 */
internal val secondVisualCommunicationListCardContent: @Composable () -> Unit = {
    LearningPathListCard(
        coverImageUrl = "",
        title = "Visual Communication: Design PowerPoint Presentations with " +
            "Maximum Impact",
        numClasses = 10,
        durationSeconds = 10000,
        isSaved = true,
        onClick = {},
        saveOnClick = {},
    )
}
