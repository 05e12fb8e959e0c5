/*
 * Builds the static field tree that tells Apollo what a like mutation returns. The like field
 * takes its input argument from the operation variable named input and selects clientMutationId
 * and likeable, and likeable in turn selects likeCount. Each list nests the one declared above it,
 * so likeSelections is the root.
 */
package com.solmerix.skillshareapi.graphql.LikeUnlike.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.solmerix.skillshareapi.graphql.type.GraphQLInt
import com.solmerix.skillshareapi.graphql.type.GraphQLString
import com.solmerix.skillshareapi.graphql.type.LikePayload

object LikeMutationSelections {
    /**
     * Declared first because object properties initialize in textual order, and a list that
     * referenced this one before it was set would see null.
     */
    val likeCountSelections = listOf(
        CompiledField.Builder(
            name = "likeCount",
            type = GraphQLInt.type.notNull()
        ).build()
    )

    val likeableSelections = listOf(
        CompiledField.Builder(
            name = "clientMutationId",
            type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
            name = "likeable",
            type = com.solmerix.skillshareapi.graphql.type.Likeable.type.notNull()
        ).selections(
            likeCountSelections
        ).build()
    )

    /**
     * The argument value is a CompiledVariable, so input is resolved from the operation's
     * variables when it runs rather than being fixed here.
     */
    val likeSelections = listOf(
        CompiledField.Builder(
            name = "like",
            type = LikePayload.type.notNull()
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
