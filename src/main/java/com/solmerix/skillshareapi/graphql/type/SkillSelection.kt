/*
 * Pairs a skill id with a selected flag as a value object whose equality and hash depend on both
 * fields.
 */
package com.solmerix.skillshareapi.graphql.type

/**
 * Represents a skill and whether it is selected.
 */
class SkillSelection(
    val skillId: String,
    val selected: Boolean
) {
    override fun hashCode(): Int {
        // 1231 and 1237 match Java's Boolean.hashCode. For example, selected=true with a skillId
        // hash of 10 gives 31*1231+10 = 38171.
        var result = if (selected) 1231 else 1237
        result = 31 * result + skillId.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SkillSelection) return false
        if (this.selected != other.selected) return false
        if (this.skillId != other.skillId) return false
        return true
    }

    override fun toString(): String = "SkillSelection(selected=$selected, skillId=$skillId)"
}
