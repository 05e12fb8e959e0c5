/*
 * Holds the input for unsaving a user's class: a required classSku and an Optional
 * clientMutationId, with instances compared and hashed by both.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.Optional

class UnsaveUserClassInput(
    val classSku: String
) {
    /**
     * Always Optional.Absent, so two instances with the same classSku are equal and share a hash.
     */
    val clientMutationId: Optional<String?> = Optional.Absent

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnsaveUserClassInput) return false
        if (this.clientMutationId != other.clientMutationId) return false
        if (this.classSku != other.classSku) return false
        return true
    }

    override fun hashCode(): Int {
        var result = clientMutationId.hashCode()
        result = 31 * result + classSku.hashCode()
        return result
    }

    override fun toString(): String = "UnsaveUserClassInput(clientMutationId=$clientMutationId, classSku=$classSku)"
}
