/*
 * Describes the GraphQL object type UpdateUserLanguagePreferencePayload, and its named getter
 * returns the same instance as type.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class UpdateUserLanguagePreferencePayload {
    companion object {
        val type: ObjectType = ObjectType.Builder("UpdateUserLanguagePreferencePayload").build()
    val updateUserLanguagePreferencePayloadType: ObjectType get() = type
    }
}
