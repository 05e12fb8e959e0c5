/*
 * Carries a sort option and a sort direction as Apollo Optional input fields, and compares and
 * hashes instances by both.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.Optional

class SortParameters(
    val sortBy: Optional<SortOptions?>
) {
    /**
     * Always Optional.Absent, since no constructor parameter sets it.
     */
    val direction: Optional<SortDirection?> = Optional.Absent

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SortParameters) return false
        if (this.sortBy != other.sortBy) return false
        if (this.direction != other.direction) return false
        return true
    }

    /**
     * For example, hashes 2 and 5 give 31*2+5 = 67.
     */
    override fun hashCode(): Int {
        var result = sortBy.hashCode()
        result = 31 * result + direction.hashCode()
        return result
    }

    override fun toString(): String = "SortParameters(sortBy=$sortBy, direction=$direction)"
}
