/*
 * Renders LearningPathDetailScreen once for each LearningPathDetailState used here, as composable
 * lambdas that a preview host can invoke: loading, offline, a loaded path with no classes, and a
 * loaded path with four classes. Every lambda passes an empty navigateBack, so back navigation
 * does nothing in these renders. The two detail states build their LearningPath inline with the
 * same fields apart from hardware and classes, so comparing them shows how the screen handles a
 * longer hardware text and a non-empty class list.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.runtime.Composable
import com.solmerix.skillshareapi.api.models.LearningPath
import com.solmerix.skillshareapi.api.models.LearningPathLevel

/**
 * Loading carries no data, so this shows only the screen's loading presentation.
 */
internal val loadingPreview: @Composable () -> Unit = {
    LearningPathDetailScreen(
        state = LearningPathDetailState.Loading,
        navigateBack = {}
    )
}

/**
 * The trailing lambda given to Offline is empty, so any action the offline view triggers through
 * it has no effect.
 */
internal val offlinePreview: @Composable () -> Unit = {
    LearningPathDetailScreen(
        state = LearningPathDetailState.Offline {},
        navigateBack = {}
    )
}

/**
 * With classes set to an empty list, this render shows the detail layout without any class
 * entries; openForEnrollment is false here and in the next preview.
 */
internal val detailPreview: @Composable () -> Unit = {
    LearningPathDetailScreen(
        state = LearningPathDetailState.LearningPathDetail(
            learningPath = LearningPath(
                id = "1",
                title = "Path to Become a Northwind Teacher",
                description = "Lorem ipsum dolor sit amet, consectetur adipiscing elit " +
                        "sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, " +
                        "quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat.",
                slug = "learning-path-slug",
                headerImageUrl = "https://static.example/uploads/learningPaths/become-a-professional-3d-animator.jpg",
                hardware = "Notebook, Writing Utensil, Computer, Blender, another thing, and another thing",
                software = "3D animation demo reel",
                level = LearningPathLevel.BEGINNER,
                openForEnrollment = false,
                classes = emptyList(),
                duration = 3660,
                shareURL = "some share url"
            )
        ),
        navigateBack = {}
    )
}

/**
 * The hardware text repeats the same items three times to make a long string, and the classes mix
 * short and long titles plus one title used twice, so the screen receives two classes built from
 * the same name.
 */
internal val detailWithClassesPreview: @Composable () -> Unit = {
    LearningPathDetailScreen(
        state = LearningPathDetailState.LearningPathDetail(
            learningPath = LearningPath(
                id = "1",
                title = "Path to Become a Northwind Teacher",
                description = "Lorem ipsum dolor sit amet, consectetur adipiscing elit " +
                        "sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, " +
                        "quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat.",
                slug = "learning-path-slug",
                headerImageUrl = "https://static.example/uploads/learningPaths/become-a-professional-3d-animator.jpg",
                hardware = "Notebook, Writing Utensil, Computer, Blender, Notebook, Writing Utensil, Computer, Blender, " +
                        "Notebook, Writing Utensil, Computer, Blender",
                software = "3D animation demo reel",
                level = LearningPathLevel.BEGINNER,
                openForEnrollment = false,
                classes = listOf(
                    createTestClass("abc def ghi jkl mno pqr stu"),
                    createTestClass("short"),
                    createTestClass("multiple lines probably i hope kinda"),
                    createTestClass("abc def ghi jkl mno pqr stu") //repeated name case
                ),
                duration = 3660,
                shareURL = "some share url"
            )
        ),
        navigateBack = {}
    )
}
