/*
 * Immutable value for one class in a learning path, pairing its teacher and length with the
 * viewer's progress and completion.
 */
package com.solmerix.skillshareapi.api.models

data class LearningPathClass(
    val title: String,
    val descriptionFromPath: String,
    val durationInSeconds: Int,
    val id: String,
    val largeCoverUrl: String,
    val sku: String,
    val enrollments: Int,
    val teacher: LearningPathTeacher,
    val hasSavedClass: Boolean,
    val progressInSeconds: Int,
    val isComplete: Boolean
)
