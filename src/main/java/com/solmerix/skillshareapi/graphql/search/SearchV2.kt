/*
 * Runs GraphQL search queries through a shared Apollo client and turns their responses into Rx
 * results for callers. fetchTotalCount reduces the query stream to one response and yields its
 * total count, or completes empty when the count is missing. fetchFacets sends the query string
 * with a separate filter set for each facet group. It reads each option count by facet name and
 * option name, and packs the counts into a SearchFilterFacets. For fetchFacets, missing data and
 * stream errors both come back as a FilterFacetResponse.Error value, so its Single resolves to a
 * result instead of failing.
 */
package com.solmerix.skillshareapi.graphql.search

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Optional
import com.solmerix.skillshareapi.api.models.search.SearchFilterFacets
import com.solmerix.skillshareapi.graphql.SolmerixApollo
import com.solmerix.skillshareapi.graphql.type.SearchFiltersV2
import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.exception.SSException
import com.solmerix.skillsharecore.logging.SSLog
import io.reactivex.Maybe
import io.reactivex.Single

class SearchV2 {
    /**
     * Taken from SolmerixApollo.getInstance() when a SearchV2 is constructed, and used by both
     * fetch methods.
     */
    val apollo: SolmerixApollo = SolmerixApollo.getInstance()

    /**
     * Resolves to the total match count, or completes empty when the response has no data or no
     * searchV2 result.
     */
    fun fetchTotalCount(queryString: String, filters: SearchFiltersV2?, analyticsTags: List<String>): Maybe<Int> {
        // A null filters becomes an absent Optional, so the variable is left out rather than sent
        // as null. singleOrError makes the stream fail if it emits no response or more than one.
        // Such errors, and query errors, reach the Maybe's subscriber unchanged, because nothing
        // here catches them.
        return apollo.query(
            SearchTotalCountV2Query(
                queryString,
                Optional.presentIfNotNull(filters),
                analyticsTags
            )
        )
            .singleOrError()
            .flatMapMaybe { response: ApolloResponse<SearchTotalCountV2Query.Data> ->
                val totalCount = response.data?.searchV2?.totalCount
                // Only a null count leads to empty; a count of 0 still emits Maybe.just(0).
                if (totalCount != null) Maybe.just(totalCount) else Maybe.empty()
            }
    }

    /**
     * Each facet group gets its own SearchFiltersV2, so the counts for one group can be computed
     * under different filters than another. analyticsTags is a non-null list, so
     * Optional.presentIfNotNull always wraps it as present.
     */
    fun fetchFacets(
        queryString: String,
        filters: SearchFiltersV2,
        level: SearchFiltersV2,
        publish: SearchFiltersV2,
        with: SearchFiltersV2,
        rating: SearchFiltersV2,
        language: SearchFiltersV2,
        length: SearchFiltersV2,
        analyticsTags: List<String>
    ): Single<FilterFacetResponse> {
        // The query constructor takes its arguments by position in a different order from this
        // method's parameters: analyticsTags second, then filters, language, level, length, with,
        // rating, publish. Any reordering on either side must keep these matched. After the map,
        // singleOrError and onErrorReturn turn a wrong response count, or any thrown error, into a
        // FilterFacetResponse.Error.
        return apollo.query(
            SearchV2FacetsQuery(
                queryString,
                Optional.presentIfNotNull(analyticsTags),
                filters,
                language,
                level,
                length,
                with,
                rating,
                publish,
            )
        )
            .map<FilterFacetResponse> { response ->
                val data = response.data

                // With no error so far, we demand data
                if (data == null) {
                    // The queryString is attached as context so the error can be traced to the
                    // search that produced it.
                    val exception = SSException(
                        Level.ERROR,
                        "No data inside successful SearchV2Facets response",
                        SSLog.Category.API.value,
                        null,
                        mapOf("queryString" to queryString)
                    )
                    // This returns from the map lambda only, emitting an Error value; it never
                    // reaches onErrorReturn, so it is not wrapped a second time by
                    // SSException.from.
                    return@map FilterFacetResponse.Error(exception)
                }

                // Each count finds the first facet in its group with the given name, then the
                // first option with the given name, and converts that option's count with toInt().
                // A missing facet, option or count gives 0. For example, if the "level" facet has
                // Beginner at 12 and no Advanced option, the beginner count is 12 and the advanced
                // count is 0. createdWithinAnyTimeCount is the one exception: it takes the publish
                // group's totalCount directly instead of an option.
                val searchFilterFacets = SearchFilterFacets(
                    courseTypeOriginalCount = data.type.facets
                        .find { it.name == "is_solmerix_produced" }?.options
                        ?.find { it.name == "true" }?.count?.toInt() ?: 0,
                    courseTypeStaffPickCount = data.type.facets
                        .find { it.name == "is_staff_pick" }
                        ?.options
                        ?.find { it.name == "true" }?.count?.toInt() ?: 0,
                    courseTypeTopTeacherCount = data.type.facets
                        .find { it.name == "is_top_teacher" }
                        ?.options
                        ?.find { it.name == "true" }?.count?.toInt() ?: 0,
                    courseLevelBeginnerCount = data.level.facets
                        .find { it.name == "level" }
                        ?.options
                        ?.find { it.name == "Beginner" }?.count?.toInt() ?: 0,
                    courseLevelIntermediateCount = data.level.facets
                        .find { it.name == "level" }
                        ?.options
                        ?.find { it.name == "Intermediate" }?.count?.toInt() ?: 0,
                    courseLevelAdvancedCount = data.level.facets
                        .find { it.name == "level" }
                        ?.options
                        ?.find { it.name == "Advanced" }?.count?.toInt() ?: 0,
                    courseLevelAnyLevelCount = data.level.facets
                        .find { it.name == "level" }
                        ?.options
                        ?.find { it.name == "All Levels" }?.count?.toInt() ?: 0,
                    courseRatingFourStarCount = data.rating.facets
                        .find { it.name == "class_rating" }
                        ?.options
                        ?.find { it.name == "four_star" }?.count?.toInt() ?: 0,
                    courseRatingThreeStarCount = data.rating.facets
                        .find { it.name == "class_rating" }
                        ?.options
                        ?.find { it.name == "three_star" }?.count?.toInt() ?: 0,
                    courseRatingTwoStarCount = data.rating.facets
                        .find { it.name == "class_rating" }
                        ?.options
                        ?.find { it.name == "two_star" }?.count?.toInt() ?: 0,
                    courseRatingAnyRatingCount = data.rating.facets
                        .find { it.name == "class_rating" }
                        ?.options
                        ?.find { it.name == "below_two_star" }?.count?.toInt() ?: 0,
                    courseWithProjectCount = data.with.facets
                        .find { it.name == "class_with" }
                        ?.options
                        ?.find { it.name == "resources" }?.count?.toInt() ?: 0,
                    createdWithinPastWeekCount = data.publish.facets
                        .find { it.name == "created_within" }
                        ?.options
                        ?.find { it.name == "past_week" }?.count?.toInt() ?: 0,
                    createdWithinPastMonthCount = data.publish.facets
                        .find { it.name == "created_within" }
                        ?.options
                        ?.find { it.name == "past_month" }?.count?.toInt() ?: 0,
                    createdWithinPastThreeMonthsCount = data.publish.facets
                        .find { it.name == "created_within" }
                        ?.options
                        ?.find { it.name == "past_three_months" }?.count?.toInt() ?: 0,
                    createdWithinPastYearCount = data.publish.facets
                        .find { it.name == "created_within" }
                        ?.options
                        ?.find { it.name == "past_year" }?.count?.toInt() ?: 0,
                    createdWithinAnyTimeCount = data.publish.totalCount,
                    courseLanguageEnglishCount = data.language.facets
                        .find { it.name == "original_language" }
                        ?.options
                        ?.find { it.name == "en-US" }?.count?.toInt() ?: 0,
                    courseLanguageSpanishCount = data.language.facets
                        .find { it.name == "original_language" }
                        ?.options
                        ?.find { it.name == "es" }?.count?.toInt() ?: 0,
                    courseLanguageGermanCount = data.language.facets
                        .find { it.name == "original_language" }
                        ?.options
                        ?.find { it.name == "de" }?.count?.toInt() ?: 0,
                    courseLanguageFrenchCount = data.language.facets
                        .find { it.name == "original_language" }
                        ?.options
                        ?.find { it.name == "fr" }?.count?.toInt() ?: 0,
                    courseLanguagePortugueseCount = data.language.facets
                        .find { it.name == "original_language" }
                        ?.options
                        ?.find { it.name == "pt" }?.count?.toInt() ?: 0,
                    courseLengthUnderThirtyMinsCount = data.length.facets
                        .find { it.name == "class_length_descriptor_v2" }
                        ?.options
                        ?.find { it.name == "shorter" }?.count?.toInt() ?: 0,
                    courseLengthThirtyToSixtyMinsCount = data.length.facets
                        .find { it.name == "class_length_descriptor_v2" }
                        ?.options
                        ?.find { it.name == "short" }?.count?.toInt() ?: 0,
                    courseLengthOneToTwoHoursCount = data.length.facets
                        .find { it.name == "class_length_descriptor_v2" }
                        ?.options
                        ?.find { it.name == "medium" }?.count?.toInt() ?: 0,
                    courseLengthGreaterThanTwoHoursCount = data.length.facets
                        .find { it.name == "class_length_descriptor_v2" }
                        ?.options
                        ?.find { it.name == "long" }?.count?.toInt() ?: 0
                )

                // Success is emitted whenever data exists, even if every facet was absent and all
                // counts fell back to 0.
                FilterFacetResponse.Success(searchFilterFacets)
            }
            .singleOrError()
            .onErrorReturn { exception: Throwable ->
                FilterFacetResponse.Error(SSException.from(exception, SSLog.Category.API.value))
            }
    }

    /**
     * Has exactly two subclasses, so a when over a FilterFacetResponse can be exhaustive without
     * an else branch.
     */
    sealed class FilterFacetResponse {
        /**
         * Holds the counts read from a response that had data.
         */
        data class Success(val result: SearchFilterFacets) : FilterFacetResponse()
        /**
         * Holds either the missing-data exception built in map or a stream error converted by
         * SSException.from.
         */
        data class Error(val error: SSException) : FilterFacetResponse()
    }
}
