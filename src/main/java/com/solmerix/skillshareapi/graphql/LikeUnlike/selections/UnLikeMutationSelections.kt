/*
 * Mirrors the like selections for the unlike mutation: unlike(input: $input) selects
 * clientMutationId and likeable { likeCount }, with the payload type taken from
 * UnlikePayload.unlikePayloadType. The three lists nest from the bottom up, and unlikeSelections
 * is the root.
 */
package com.solmerix.skillshareapi.graphql.LikeUnlike.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.solmerix.skillshareapi.graphql.type.GraphQLInt
import com.solmerix.skillshareapi.graphql.type.GraphQLString
import com.solmerix.skillshareapi.graphql.type.Likeable
import com.solmerix.skillshareapi.graphql.type.UnlikePayload

object UnLikeMutationSelections {

    val likeCountSelections = listOf(
        CompiledField.Builder(
            name = "likeCount",
            type = GraphQLInt.type.notNull()
        ).build()
    )

    /**
     * A separate copy of the list in LikeMutationSelections, so edits here do not change the like
     * tree. clientMutationId is nullable, while likeable and its likeCount are notNull.
     */
    val likeableSelections = listOf(
        CompiledField.Builder(
            name = "clientMutationId",
            type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
            name = "likeable",
            type = Likeable.type.notNull()
        ).selections(
            likeCountSelections
        ).build()
    )

    /**
     * The order of the lists matters: this root reads likeableSelections while the object
     * initializes, so it must stay below it.
     */
    val unlikeSelections = listOf(
        CompiledField.Builder(
            name = "unlike",
            type = UnlikePayload.unlikePayloadType.notNull()
        ).arguments(
            listOf(
                CompiledArgument.Builder(
                    name = "input",
                    value = CompiledVariable("input")
                ).build()
            )
        ).selections(
            likeableSelections
        ).build()
    )
}
