/*
 * Immutable model of a learning path that holds its descriptive text, skill level, enrollment
 * state, ordered classes, total duration and share link. A companion factory builds a sample
 * instance filled with placeholder values.
 */
package com.solmerix.skillshareapi.api.models

import kotlin.random.Random

/**
 * Data class equality compares every property, including the whole classes list, so two paths are
 * equal only when all of these match.
 */
data class LearningPath(
    val id: String,
    val title: String,
    val description: String,
    val slug: String,
    val coverImage: String,
    val materialsDescription: String,
    val finalProductDescription: String,
    val level: LearningPathLevel,
    val isEnrolled: Boolean,
    val classes: List<LearningPathClass>,
    val durationInSeconds: Int,
    val shareUrl: String
) {

    /**
     * The stub's durationInSeconds of 3660, which is one hour and one minute, is the same figure
     * passed as the third argument of its single class.
     */
    companion object {
        /**
         * Only the title can be overridden. The id is a random Int rendered as text, so two stubs
         * with equal titles will almost always be unequal.
         */
        fun getStub(
            title: String = "Learning Path Title that is definitely multiple lines hopefully like three total maybe?"
        ) =
            LearningPath(
                id = Random.nextInt().toString(),
                title = title,
                description = "Learning Path Description",
                slug = "learning-path-slug",
                coverImage = "https://www.stub-host.example/learning-path-cover-image.jpg",
                materialsDescription = "Materials Description",
                finalProductDescription = "Final Product Description",
                level = LearningPathLevel.BEGINNER,
                isEnrolled = false,
                classes = listOf(
                    LearningPathClass(
                        "Class Title",
                        "Class Description",
                        3660,
                        "1",
                        "https://www.stub-host.example/class-cover-image.jpg",
                        "class-sku",
                        100,
                        LearningPathTeacher(
                            "1",
                            "Teacher Name",
                            "teacher-username",
                            "https://www.stub-host.example/teacher-profile-picture.jpg",
                            "Teacher Headline"
                        ),
                        false,
                        0,
                        false
                    )
                ),
                durationInSeconds = 3660,
                shareUrl = "https://www.stub-host.example/path/learning-path-slug"
            )
    }
}
