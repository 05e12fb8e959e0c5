/*
 * Describes the GraphQL object type UserStatistics, and userStatisticsType returns the same
 * instance as type.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class UserStatistics {
    companion object {
        val type: ObjectType = ObjectType.Builder("UserStatistics").build()
    val userStatisticsType: ObjectType get() = type
    }
}
