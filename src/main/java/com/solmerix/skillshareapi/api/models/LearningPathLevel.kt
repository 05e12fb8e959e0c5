/*
 * Resolves a level name to one of a fixed set of learning path levels.
 */
package com.solmerix.skillshareapi.api.models

enum class LearningPathLevel {
    BEGINNER, INTERMEDIATE, ADVANCED, ALL_LEVELS;

    companion object {
        fun safeValueOf(value: String?): LearningPathLevel {
            val candidate = values().find { it.name == value  }
            // Null, unknown or differently cased names, such as "beginner", fall back to
            // ALL_LEVELS instead of throwing.
            return candidate ?: ALL_LEVELS
        }
    }
}
