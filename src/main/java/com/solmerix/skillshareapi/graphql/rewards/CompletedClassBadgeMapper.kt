/*
 * Unwraps a BadgeByKey query response to its badge, and throws a Throwable when data or badgeByKey
 * is null.
 */
package com.solmerix.skillshareapi.graphql.rewards

import com.apollographql.apollo3.api.ApolloResponse

internal class CompletedClassBadgeMapper : Function1<ApolloResponse<BadgeByKeyQuery.Data>, BadgeByKeyQuery.Data.BadgeByKey> {
    override fun invoke(response: ApolloResponse<BadgeByKeyQuery.Data>): BadgeByKeyQuery.Data.BadgeByKey {
        return response.data?.badgeByKey ?: throw Throwable("BadgeByKey GraphQL Data is null")
    }
}
