/*
 * Holds the input for unenrolling from a learning path: a required learningPathId plus an Optional
 * clientMutationId, with equality, hash and toString built from both.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.Optional

class UnenrollFromLearningPathInput(
    val learningPathId: String
) {
    /**
     * Always Optional.Absent, so equality and hashing between instances in practice turn on
     * learningPathId alone.
     */
    val clientMutationId: Optional<String?> = Optional.Absent

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnenrollFromLearningPathInput) return false
        if (this.clientMutationId != other.clientMutationId) return false
        if (this.learningPathId != other.learningPathId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = clientMutationId.hashCode()
        result = 31 * result + learningPathId.hashCode()
        return result
    }

    override fun toString(): String = "UnenrollFromLearningPathInput(clientMutationId=$clientMutationId, learningPathId=$learningPathId)"
}
