/*
 * Describes a saved learning path with its total duration in seconds and class count, and builds
 * stubs.
 */
package com.solmerix.skillshareapi.api.models

import kotlin.random.Random

data class SavedLearningPath(
    val id: String,
    val slug: String,
    val title: String,
    val coverImage: String,
    val totalDurationSeconds: Int,
    val classCount: Int,
    val isSaved: Boolean = true,
) {
    /**
     * The stub id and the title suffix come from separate random draws; all other fields are fixed
     * literals.
     */
    companion object {
        // Placeholder instance whose title gets a random suffix so stubs stay distinct.
        fun getStub(
            title: String,
            id: String = Random.nextInt().toString(),
        ) = SavedLearningPath(
            id,
            "slug",
            title + Random.nextInt(),
            "coverImage",
            100,
            10,
            true,
        )
    }
}
