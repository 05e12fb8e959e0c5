package com.solmerix.skillshareapi.graphql.search.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledGraphQL
import com.apollographql.apollo3.api.CompiledVariable
import com.solmerix.skillshareapi.graphql.fragment.selections.FacetsDataSelections
import com.solmerix.skillshareapi.graphql.type.Facet
import com.solmerix.skillshareapi.graphql.type.FacetOption
import com.solmerix.skillshareapi.graphql.type.GraphQLFloat
import com.solmerix.skillshareapi.graphql.type.GraphQLString
import com.solmerix.skillshareapi.graphql.type.SearchResultItemConnectionV2

import kotlinx.coroutines.future.a_2

object SearchV2FacetsQuerySelections {
    /**
     * Selection for the "type" entry. It pulls in FacetsDataSelections.facetsDataFields under a
     * SearchResultItemConnectionV2 condition, with `__typename` beside it.
     */
    val facetsFragmentSelections = listOf(
        CompiledField.Builder(name = "__typename", type = CompiledGraphQL.b(GraphQLString.type)).b(),
        CompiledFragment.Builder(typeCondition = "SearchResultItemConnectionV2", possibleTypes = listOf("SearchResultItemConnectionV2"))
            .b(FacetsDataSelections.facetsDataFields)
            .a()
    )

    /**
     * `count` is selected as a GraphQL Float, so it arrives as a floating-point value rather than
     * an Int.
     */
    val facetOptionFields = listOf(
        CompiledField.Builder(name = "count", type = CompiledGraphQL.b(GraphQLFloat.type)).b(),
        CompiledField.Builder(name = "name", type = CompiledGraphQL.b(GraphQLString.type)).b(),
        CompiledField.Builder(name = "__typename", type = CompiledGraphQL.b(GraphQLString.type)).b(),
    )

    val facetFields = listOf(
        CompiledField.Builder(name = "options", type = a_2.b(FacetOption.facetOptionType)).c(facetOptionFields).b(),
        CompiledField.Builder(name = "name", type = CompiledGraphQL.b(GraphQLString.type)).b(),
        CompiledField.Builder(name = "__typename", type = CompiledGraphQL.b(GraphQLString.type)).b(),
    )

    /**
     * Only the "language" entry uses this inline facets selection; the other six go through
     * FacetsDataSelections. A change to that shared fragment does not reach the language facet,
     * and a change here reaches only the language facet.
     */
    val facetsSelections = listOf(
        CompiledField.Builder(name = "facets", type = a_2.b(Facet.facetType)).c(facetFields).b(),
        CompiledField.Builder(name = "__typename", type = CompiledGraphQL.b(GraphQLString.type)).b(),
    )

    /**
     * The level, length, with, publish and rating selections are identical to each other. Each is
     * `__typename` plus FacetsDataSelections.facetsDataFields on SearchResultItemConnectionV2.
     * Each is still its own list, one per entry in facetQueryFields.
     */
    val levelFragmentSelections = listOf(
        CompiledField.Builder(name = "__typename", type = CompiledGraphQL.b(GraphQLString.type)).b(),
        CompiledFragment.Builder(typeCondition = "SearchResultItemConnectionV2", possibleTypes = listOf("SearchResultItemConnectionV2"))
            .apply { d = FacetsDataSelections.facetsDataFields }.a()
    )

    val lengthFragmentSelections = listOf(
        CompiledField.Builder(name = "__typename", type = CompiledGraphQL.b(GraphQLString.type)).b(),
        CompiledFragment.Builder(typeCondition = "SearchResultItemConnectionV2", possibleTypes = listOf("SearchResultItemConnectionV2"))
            .apply { d = FacetsDataSelections.facetsDataFields }.a()
    )

    val withFragmentSelections = listOf(
        CompiledField.Builder(name = "__typename", type = CompiledGraphQL.b(GraphQLString.type)).b(),
        CompiledFragment.Builder(typeCondition = "SearchResultItemConnectionV2", possibleTypes = listOf("SearchResultItemConnectionV2"))
            .apply { d = FacetsDataSelections.facetsDataFields }.a()
    )

    val publishFragmentSelections = listOf(
        CompiledField.Builder(name = "__typename", type = CompiledGraphQL.b(GraphQLString.type)).b(),
        CompiledFragment.Builder(typeCondition = "SearchResultItemConnectionV2", possibleTypes = listOf("SearchResultItemConnectionV2"))
            .apply { d = FacetsDataSelections.facetsDataFields }.a()
    )

    val ratingFragmentSelections = listOf(
        CompiledField.Builder(name = "__typename", type = CompiledGraphQL.b(GraphQLString.type)).b(),
        CompiledFragment.Builder(typeCondition = "SearchResultItemConnectionV2", possibleTypes = listOf("SearchResultItemConnectionV2"))
            .apply { d = FacetsDataSelections.facetsDataFields }.a()
    )

    /**
     * The same searchV2 field is selected seven times. All seven share one analyticsTags and one
     * query, but each has a different `where` variable, so every facet group is computed under its
     * own filter. The label string on each entry matches the suffix of its `where_` variable:
     * "type" pairs with where_type, "language" with where_language, and so on. A new facet group
     * needs both a label and a matching variable.
     */
    val facetQueryFields = listOf(
        CompiledField.Builder(name = "searchV2", type = CompiledGraphQL.b(SearchResultItemConnectionV2.searchResultItemConnectionV2Type))
            .apply { c = "type" }
            .a(
                listOf(
                    CompiledArgument.Builder("analyticsTags", CompiledVariable("analyticsTags")).a(),
                    CompiledArgument.Builder("query", CompiledVariable("query")).a(),
                    CompiledArgument.Builder("where", CompiledVariable("where_type")).a(),
                )
            )
            .c(facetsFragmentSelections)
            .b(),
        CompiledField.Builder(name = "searchV2", type = CompiledGraphQL.b(SearchResultItemConnectionV2.searchResultItemConnectionV2Type))
            .apply { c = "language" }
            .a(
                listOf(
                    CompiledArgument.Builder("analyticsTags", CompiledVariable("analyticsTags")).a(),
                    CompiledArgument.Builder("query", CompiledVariable("query")).a(),
                    CompiledArgument.Builder("where", CompiledVariable("where_language")).a(),
                )
            )
            .c(facetsSelections)
            .b(),
        CompiledField.Builder(name = "searchV2", type = CompiledGraphQL.b(SearchResultItemConnectionV2.searchResultItemConnectionV2Type))
            .apply { c = "level" }
            .a(
                listOf(
                    CompiledArgument.Builder("analyticsTags", CompiledVariable("analyticsTags")).a(),
                    CompiledArgument.Builder("query", CompiledVariable("query")).a(),
                    CompiledArgument.Builder("where", CompiledVariable("where_level")).a(),
                )
            )
            .c(levelFragmentSelections)
            .b(),
        CompiledField.Builder(name = "searchV2", type = CompiledGraphQL.b(SearchResultItemConnectionV2.searchResultItemConnectionV2Type))
            .apply { c = "length" }
            .a(
                listOf(
                    CompiledArgument.Builder("analyticsTags", CompiledVariable("analyticsTags")).a(),
                    CompiledArgument.Builder("query", CompiledVariable("query")).a(),
                    CompiledArgument.Builder("where", CompiledVariable("where_length")).a(),
                )
            )
            .c(lengthFragmentSelections)
            .b(),
        CompiledField.Builder(name = "searchV2", type = CompiledGraphQL.b(SearchResultItemConnectionV2.searchResultItemConnectionV2Type))
            .apply { c = "with" }
            .a(
                listOf(
                    CompiledArgument.Builder("analyticsTags", CompiledVariable("analyticsTags")).a(),
                    CompiledArgument.Builder("query", CompiledVariable("query")).a(),
                    CompiledArgument.Builder("where", CompiledVariable("where_with")).a(),
                )
            )
            .c(withFragmentSelections)
            .b(),
        CompiledField.Builder(name = "searchV2", type = CompiledGraphQL.b(SearchResultItemConnectionV2.searchResultItemConnectionV2Type))
            .apply { c = "publish" }
            .a(
                listOf(
                    CompiledArgument.Builder("analyticsTags", CompiledVariable("analyticsTags")).a(),
                    CompiledArgument.Builder("query", CompiledVariable("query")).a(),
                    CompiledArgument.Builder("where", CompiledVariable("where_publish")).a(),
                )
            )
            .c(publishFragmentSelections)
            .b(),
        CompiledField.Builder(name = "searchV2", type = CompiledGraphQL.b(SearchResultItemConnectionV2.searchResultItemConnectionV2Type))
            .apply { c = "rating" }
            .a(
                listOf(
                    CompiledArgument.Builder("analyticsTags", CompiledVariable("analyticsTags")).a(),
                    CompiledArgument.Builder("query", CompiledVariable("query")).a(),
                    CompiledArgument.Builder("where", CompiledVariable("where_rating")).a()
                )
            )
            .c(ratingFragmentSelections)
            .b(),
    )
}
