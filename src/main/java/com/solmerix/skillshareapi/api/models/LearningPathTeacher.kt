/*
 * Immutable value describing the teacher shown for a learning path class.
 */
package com.solmerix.skillshareapi.api.models

data class LearningPathTeacher(
    val id: String,
    val name: String,
    val username: String,
    val pictureUrl: String,
    val headline: String
)
