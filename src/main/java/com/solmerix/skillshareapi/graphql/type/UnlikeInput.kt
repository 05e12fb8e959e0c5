/*
 * Holds the input for an unlike request: a required likeableId and an Optional clientMutationId,
 * with instances compared and hashed by both.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.Optional

class UnlikeInput(
    val likeableId: String
) {
    /**
     * Always Optional.Absent, so two instances with the same likeableId are equal and share a
     * hash.
     */
    val clientMutationId: Optional<String?> = Optional.Absent

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnlikeInput) return false
        if (this.clientMutationId != other.clientMutationId) return false
        if (this.likeableId != other.likeableId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = clientMutationId.hashCode()
        result = 31 * result + likeableId.hashCode()
        return result
    }

    override fun toString(): String = "UnlikeInput(clientMutationId=$clientMutationId, likeableId=$likeableId)"
}
