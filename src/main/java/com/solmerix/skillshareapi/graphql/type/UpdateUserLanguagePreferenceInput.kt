/*
 * Holds the input for changing a user's language preference, carrying the language as a
 * java.util.Locale together with an Optional clientMutationId.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.Optional
import java.util.Locale

class UpdateUserLanguagePreferenceInput(
    val languageTag: Locale
) {
    /**
     * Always Optional.Absent, so equality and hashing in practice depend on languageTag, which
     * uses Locale's own equals and hashCode.
     */
    val clientMutationId: Optional<*> = Optional.Absent

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateUserLanguagePreferenceInput) return false
        if (this.clientMutationId != other.clientMutationId) return false
        if (this.languageTag != other.languageTag) return false
        return true
    }

    override fun hashCode(): Int {
        var result = clientMutationId.hashCode()
        result = 31 * result + languageTag.hashCode()
        return result
    }

    override fun toString(): String = "UpdateUserLanguagePreferenceInput(clientMutationId=$clientMutationId, languageTag=$languageTag)"
}
