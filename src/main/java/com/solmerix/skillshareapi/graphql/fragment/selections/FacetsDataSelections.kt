/*
 * Declares, as Apollo compiled selections, the nested field set for faceted result data: a total
 * count and a list of facets, each with a name and a list of options that carry a name and a
 * numeric count. Child lists are declared first and attached by their parents through selections.
 * Kotlin initializes object properties in textual order, so a parent moved above its child would
 * read the child as null.
 */
package com.solmerix.skillshareapi.graphql.fragment.selections

import com.apollographql.apollo3.api.list

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.notNull
import com.solmerix.skillshareapi.graphql.type.Facet
import com.solmerix.skillshareapi.graphql.type.FacetOption
import com.solmerix.skillshareapi.graphql.type.GraphQLFloat
import com.solmerix.skillshareapi.graphql.type.GraphQLInt
import com.solmerix.skillshareapi.graphql.type.GraphQLString

object FacetsDataSelections {
    /**
     * Leaf level of the tree; count is typed as a non-null Float, not an Int.
     */
    @JvmField
    val optionFields: List<CompiledField> = listOf(
        CompiledField.Builder(
          name = "count",
          type = GraphQLFloat.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "name",
          type = GraphQLString.type.notNull()
        ).build()
    )

    @JvmField
    val facetFields: List<CompiledField> = listOf(
        CompiledField.Builder(
          name = "options",
          type = (FacetOption.facetOptionType).notNull().list().notNull()
        )
        .selections(optionFields)
        .build(),
        CompiledField.Builder(
          name = "name",
          type = GraphQLString.type.notNull()
        ).build()
    )

    /**
     * Root of the tree; both facets and options are non-null lists of non-null elements.
     */
    @JvmField
    val facetsDataFields: List<CompiledField> = listOf(
        CompiledField.Builder(
          name = "totalCount",
          type = GraphQLInt.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "facets",
          type = (Facet.facetType).notNull().list().notNull()
        )
        .selections(facetFields)
        .build()
    )
}
