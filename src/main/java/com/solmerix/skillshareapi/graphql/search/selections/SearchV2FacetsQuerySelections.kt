/*
 * Describes one request that runs searchV2 seven times under the aliases type, language, level,
 * length, with, publish and rating. Each alias binds its own where variable, while the
 * analyticsTags and query variables are shared. Six aliases select facet data through an inline
 * fragment that embeds FacetsDataSelections.facetsDataFields. The language alias instead spells
 * out its facets, options and counts inline. The lists are built leaves first and sit above the
 * lists that use them, because the object's properties are initialized in declaration order.
 */
package com.solmerix.skillshareapi.graphql.search.selections

import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledVariable
import com.solmerix.skillshareapi.graphql.fragment.selections.FacetsDataSelections
import com.solmerix.skillshareapi.graphql.type.Facet
import com.solmerix.skillshareapi.graphql.type.FacetOption
import com.solmerix.skillshareapi.graphql.type.GraphQLFloat
import com.solmerix.skillshareapi.graphql.type.GraphQLString
import com.solmerix.skillshareapi.graphql.type.SearchResultItemConnectionV2


object SearchV2FacetsQuerySelections {
    /**
     * Used by the type alias: __typename, followed by a fragment whose type condition names the
     * same type searchV2 is declared with, so its fields apply whenever __typename reports
     * SearchResultItemConnectionV2.
     */
    val facetsFragmentSelections = listOf(
        CompiledField.Builder(name = "__typename", type = (GraphQLString.type).notNull()).build(),
        CompiledFragment.Builder(typeCondition = "SearchResultItemConnectionV2", possibleTypes = listOf("SearchResultItemConnectionV2"))
            .selections(FacetsDataSelections.facetsDataFields).build()
    )

    /**
     * One option of a facet: count is a non-null GraphQLFloat rather than an Int, and __typename
     * is selected here as well as on the facet and on the connection.
     */
    val facetOptionFields = listOf(
        CompiledField.Builder(name = "count", type = (GraphQLFloat.type).notNull()).build(),
        CompiledField.Builder(name = "name", type = (GraphQLString.type).notNull()).build(),
        CompiledField.Builder(name = "__typename", type = (GraphQLString.type).notNull()).build(),
    )

    /**
     * options is [FacetOption!]!, so neither the list nor any option in it may be null, though an
     * empty list is allowed.
     */
    val facetFields = listOf(
        CompiledField.Builder(name = "options", type = (FacetOption.facetOptionType).notNull().list().notNull()).selections(facetOptionFields).build(),
        CompiledField.Builder(name = "name", type = (GraphQLString.type).notNull()).build(),
        CompiledField.Builder(name = "__typename", type = (GraphQLString.type).notNull()).build(),
    )

    /**
     * The inline facet selection used only by the language alias, built from the option and facet
     * lists above rather than from the shared fragment.
     */
    val facetsSelections = listOf(
        CompiledField.Builder(name = "facets", type = (Facet.facetType).notNull().list().notNull()).selections(facetFields).build(),
        CompiledField.Builder(name = "__typename", type = (GraphQLString.type).notNull()).build(),
    )

    /**
     * The level, length, with, publish and rating lists hold the same two selections as
     * facetsFragmentSelections. Each alias gets its own list object, so a change to one leaves the
     * others as they are.
     */
    val levelFragmentSelections = listOf(
        CompiledField.Builder(name = "__typename", type = (GraphQLString.type).notNull()).build(),
        CompiledFragment.Builder(typeCondition = "SearchResultItemConnectionV2", possibleTypes = listOf("SearchResultItemConnectionV2"))
            .selections(FacetsDataSelections.facetsDataFields).build()
    )

    val lengthFragmentSelections = listOf(
        CompiledField.Builder(name = "__typename", type = (GraphQLString.type).notNull()).build(),
        CompiledFragment.Builder(typeCondition = "SearchResultItemConnectionV2", possibleTypes = listOf("SearchResultItemConnectionV2"))
            .selections(FacetsDataSelections.facetsDataFields).build()
    )

    val withFragmentSelections = listOf(
        CompiledField.Builder(name = "__typename", type = (GraphQLString.type).notNull()).build(),
        CompiledFragment.Builder(typeCondition = "SearchResultItemConnectionV2", possibleTypes = listOf("SearchResultItemConnectionV2"))
            .selections(FacetsDataSelections.facetsDataFields).build()
    )

    val publishFragmentSelections = listOf(
        CompiledField.Builder(name = "__typename", type = (GraphQLString.type).notNull()).build(),
        CompiledFragment.Builder(typeCondition = "SearchResultItemConnectionV2", possibleTypes = listOf("SearchResultItemConnectionV2"))
            .selections(FacetsDataSelections.facetsDataFields).build()
    )

    val ratingFragmentSelections = listOf(
        CompiledField.Builder(name = "__typename", type = (GraphQLString.type).notNull()).build(),
        CompiledFragment.Builder(typeCondition = "SearchResultItemConnectionV2", possibleTypes = listOf("SearchResultItemConnectionV2"))
            .selections(FacetsDataSelections.facetsDataFields).build()
    )

    /**
     * All seven entries query the same searchV2 field, and GraphQL forbids two fields at one
     * response key with different arguments, so each alias gives its copy a distinct key. Only the
     * where variable changes between entries: type reads where_type, language reads
     * where_language, and so on through rating. This lets a caller filter each facet breakdown
     * separately while analyticsTags and query stay shared. Renaming an alias changes the key
     * under which that facet's data appears in the response.
     */
    val facetQueryFields = listOf(
        CompiledField.Builder(name = "searchV2", type = (SearchResultItemConnectionV2.searchResultItemConnectionV2Type).notNull())
            .alias("type")
            .arguments(
                listOf(
                    CompiledArgument.Builder("analyticsTags", CompiledVariable("analyticsTags")).build(),
                    CompiledArgument.Builder("query", CompiledVariable("query")).build(),
                    CompiledArgument.Builder("where", CompiledVariable("where_type")).build(),
                )
            )
            .selections(facetsFragmentSelections).build(),
        CompiledField.Builder(name = "searchV2", type = (SearchResultItemConnectionV2.searchResultItemConnectionV2Type).notNull())
            .alias("language")
            .arguments(
                listOf(
                    CompiledArgument.Builder("analyticsTags", CompiledVariable("analyticsTags")).build(),
                    CompiledArgument.Builder("query", CompiledVariable("query")).build(),
                    CompiledArgument.Builder("where", CompiledVariable("where_language")).build(),
                )
            )
            .selections(facetsSelections).build(),
        CompiledField.Builder(name = "searchV2", type = (SearchResultItemConnectionV2.searchResultItemConnectionV2Type).notNull())
            .alias("level")
            .arguments(
                listOf(
                    CompiledArgument.Builder("analyticsTags", CompiledVariable("analyticsTags")).build(),
                    CompiledArgument.Builder("query", CompiledVariable("query")).build(),
                    CompiledArgument.Builder("where", CompiledVariable("where_level")).build(),
                )
            )
            .selections(levelFragmentSelections).build(),
        CompiledField.Builder(name = "searchV2", type = (SearchResultItemConnectionV2.searchResultItemConnectionV2Type).notNull())
            .alias("length")
            .arguments(
                listOf(
                    CompiledArgument.Builder("analyticsTags", CompiledVariable("analyticsTags")).build(),
                    CompiledArgument.Builder("query", CompiledVariable("query")).build(),
                    CompiledArgument.Builder("where", CompiledVariable("where_length")).build(),
                )
            )
            .selections(lengthFragmentSelections).build(),
        CompiledField.Builder(name = "searchV2", type = (SearchResultItemConnectionV2.searchResultItemConnectionV2Type).notNull())
            .alias("with")
            .arguments(
                listOf(
                    CompiledArgument.Builder("analyticsTags", CompiledVariable("analyticsTags")).build(),
                    CompiledArgument.Builder("query", CompiledVariable("query")).build(),
                    CompiledArgument.Builder("where", CompiledVariable("where_with")).build(),
                )
            )
            .selections(withFragmentSelections).build(),
        CompiledField.Builder(name = "searchV2", type = (SearchResultItemConnectionV2.searchResultItemConnectionV2Type).notNull())
            .alias("publish")
            .arguments(
                listOf(
                    CompiledArgument.Builder("analyticsTags", CompiledVariable("analyticsTags")).build(),
                    CompiledArgument.Builder("query", CompiledVariable("query")).build(),
                    CompiledArgument.Builder("where", CompiledVariable("where_publish")).build(),
                )
            )
            .selections(publishFragmentSelections).build(),
        CompiledField.Builder(name = "searchV2", type = (SearchResultItemConnectionV2.searchResultItemConnectionV2Type).notNull())
            .alias("rating")
            .arguments(
                listOf(
                    CompiledArgument.Builder("analyticsTags", CompiledVariable("analyticsTags")).build(),
                    CompiledArgument.Builder("query", CompiledVariable("query")).build(),
                    CompiledArgument.Builder("where", CompiledVariable("where_rating")).build()
                )
            )
            .selections(ratingFragmentSelections).build(),
    )
}
