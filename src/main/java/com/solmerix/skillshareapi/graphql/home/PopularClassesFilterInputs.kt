/*
 * Maps fixed filter keys to the category and subcategory pair used to request popular classes.
 * getFilterInput returns the pair for a key or, when the key is null or unknown, logs an error
 * through the given handler (SSExceptionHandler by default) and falls back to the unfiltered
 * entry.
 */
package com.solmerix.skillshareapi.graphql.home

import com.solmerix.skillsharecore.exception.ExceptionHandler
import com.solmerix.skillsharecore.exception.SSExceptionHandler

object PopularClassesFilterInputs {
    /**
     * Only "lifestyle" sets category; every other key except "all" sets subCategory to the key
     * itself.
     */
    private val filterInputs = mapOf(
        "all" to PopularClassesFilterInput(
            null, null
        ),
        "creative-writing" to PopularClassesFilterInput(null, "creative-writing"),
        "illustration" to PopularClassesFilterInput(null, "illustration"),
        "graphic-design" to PopularClassesFilterInput(null, "graphic-design"),
        "animation" to PopularClassesFilterInput(null, "animation"),
        "photography" to PopularClassesFilterInput(null, "photography"),
        "film-and-video" to PopularClassesFilterInput(null, "film-and-video"),
        "fine-art" to PopularClassesFilterInput(null, "fine-art"),
        "music" to PopularClassesFilterInput(null, "music"),
        "web-development" to PopularClassesFilterInput(null, "web-development"),
        "marketing" to PopularClassesFilterInput(null, "marketing"),
        "freelance-and-entrepreneurship" to PopularClassesFilterInput(null, "freelance-and-entrepreneurship"),
        "business-analytics" to PopularClassesFilterInput(null, "business-analytics"),
        "leadership-and-management" to PopularClassesFilterInput(null, "leadership-and-management"),
        "productivity" to PopularClassesFilterInput(null, "productivity"),
        "lifestyle" to PopularClassesFilterInput("lifestyle", null)
    )

    fun getFilterInput(
        filterKey: String?,
        exceptionHandler: ExceptionHandler = SSExceptionHandler
    ): PopularClassesFilterInput {
        filterInputs[filterKey]?.let {
            return it
        }
        // Logging does not interrupt the lookup, so the caller still gets a usable filter.
        exceptionHandler.logException(
            Throwable("Invalid filter selection used: $filterKey"),
            ExceptionHandler.Level.ERROR
        )
        // mapOf keeps insertion order, so first() is "all", giving (null, null), for example for
        // the key "cooking".
        return filterInputs.entries.first().value
    }
}
