/*
 * Describes the compiled selection for the non-null root field `rewardsWebsocketToken`, which
 * selects only its non-null string `value`. `__value` is declared first so that it is already
 * initialized when `__rewardsWebsocketToken` reads it.
 */
package com.solmerix.skillshareapi.graphql.rewards.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.notNull
import com.solmerix.skillshareapi.graphql.type.GraphQLString
import com.solmerix.skillshareapi.graphql.type.RewardsWebsocketToken

object RewardsWebsocketTokenQuerySelections {
    val __value = listOf(
        CompiledField.Builder(
            name = "value",
            type = GraphQLString.type.notNull()
        ).build()
    )

    val __rewardsWebsocketToken = listOf(
        CompiledField.Builder(
            name = "rewardsWebsocketToken",
            type = RewardsWebsocketToken.type.notNull()
        ).selections(__value).build()
    )
}
