/*
 * Describes, as compiled field objects rather than query text, what the flagContent mutation
 * selects. The flagContent field takes one argument, input, which is bound to the operation
 * variable of the same name. Its nested selection asks only for __typename, so the payload returns
 * just its type name.
 */
package com.solmerix.skillshareapi.graphql.reporting.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.solmerix.skillshareapi.graphql.type.FlagContentPayload
import com.solmerix.skillshareapi.graphql.type.GraphQLString

@Suppress("CONFLICTING_OVERLOADS", "DEPRECATION", "PackageDirectoryMismatch")
object FlagContentMutationSelections {
    /**
     * Must stay above flagContentSelections because object properties initialise in textual order.
     * If the order were reversed, flagContentSelections would read this list before it is set.
     */
    val typenameSelections: List<CompiledSelection> = listOf(
            CompiledField.Builder(
                name = "__typename",
                type = CompiledNotNullType(GraphQLString.type)
            ).build()
    )
    val flagContentSelections: List<CompiledSelection> = listOf(
            CompiledField.Builder(
                name = "flagContent",
                type = CompiledNotNullType(FlagContentPayload.type)
            ).arguments(listOf(
                CompiledArgument.Builder(
                  name = "input",
                  value = CompiledVariable("input")
                ).build()
            )).selections(typenameSelections).build()
    )
}
