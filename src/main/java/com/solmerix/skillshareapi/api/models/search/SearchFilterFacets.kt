package com.solmerix.skillshareapi.api.models.search

/**
 * Represents the facets and their counts that can be used to filter search results.
 * These facets provide additional information about the distribution of search results
 * across different attributes such as course type, level, rating, and more.
 *
 * @property courseTypeOriginalCount The count of search results that belong to the "Original" course type.
 * @property courseTypeStaffPickCount The count of search results that belong to the "Staff Pick" course type.
 * @property courseTypeTopTeacherCount The count of search results that belong to the "Top Teacher" course type.
 * @property courseLevelBeginnerCount The count of search results that belong to the "Beginner" course level.
 * @property courseLevelIntermediateCount The count of search results that belong to the "Intermediate" course level.
 * @property courseLevelAdvancedCount The count of search results that belong to the "Advanced" course level.
 * @property courseLevelAnyLevelCount The count of search results that belong to the "Any Level" course level.
 * @property courseRatingFourStarCount The count of search results that have a rating of 4 stars.
 * @property courseRatingThreeStarCount The count of search results that have a rating of 3 stars.
 * @property courseRatingTwoStarCount The count of search results that have a rating of 2 stars.
 * @property courseRatingAnyRatingCount The count of search results that have any rating.
 * @property courseWithProjectCount The count of search results that have a project associated with them.
 * @property createdWithinPastWeekCount The count of search results that were created within the past week.
 * @property createdWithinPastMonthCount The count of search results that were created within the past month.
 * @property createdWithinPastThreeMonthsCount The count of search results that were created within the past three months.
 * @property createdWithinPastYearCount The count of search results that were created within the past year.
 * @property createdWithinAnyTimeCount The count of search results that were created at any time.
 * @property courseLanguageEnglishCount The count of search results that have English as the language.
 * @property courseLanguageSpanishCount The count of search results that have Spanish as the language.
 * @property courseLanguageGermanCount The count of search results that have German as the language.
 * @property courseLanguageFrenchCount The count of search results that have French as the language.
 * @property courseLanguagePortugueseCount The count of search results that have Portuguese as the language.
 * @property courseLengthUnderThirtyMinsCount The count of search results that are under 30 minutes in length.
 * @property courseLengthThirtyToSixtyMinsCount The count of search results that are between 30 minutes and 60 minutes in length.
 * @property courseLengthOneToTwoHoursCount The count of search results that are between 1 hour and 2 hours in length.
 * @property courseLengthGreaterThanTwoHoursCount The count of search results that are greater than 2 hours in length.
 */
data class SearchFilterFacets(
    val courseTypeOriginalCount: Int? = null,
    val courseTypeStaffPickCount: Int? = null,
    val courseTypeTopTeacherCount: Int? = null,
    val courseLevelBeginnerCount: Int? = null,
    val courseLevelIntermediateCount: Int? = null,
    val courseLevelAdvancedCount: Int? = null,
    val courseLevelAnyLevelCount: Int? = null,
    val courseRatingFourStarCount: Int? = null,
    val courseRatingThreeStarCount: Int? = null,
    val courseRatingTwoStarCount: Int? = null,
    val courseRatingAnyRatingCount: Int? = null,
    val courseWithProjectCount: Int? = null,
    val createdWithinPastWeekCount: Int? = null,
    val createdWithinPastMonthCount: Int? = null,
    val createdWithinPastThreeMonthsCount: Int? = null,
    val createdWithinPastYearCount: Int? = null,
    val createdWithinAnyTimeCount: Int? = null,
    val courseLanguageEnglishCount: Int? = null,
    val courseLanguageSpanishCount: Int? = null,
    val courseLanguageGermanCount: Int? = null,
    val courseLanguageFrenchCount: Int? = null,
    val courseLanguagePortugueseCount: Int? = null,
    val courseLengthUnderThirtyMinsCount: Int? = null,
    val courseLengthThirtyToSixtyMinsCount: Int? = null,
    val courseLengthOneToTwoHoursCount: Int? = null,
    val courseLengthGreaterThanTwoHoursCount: Int? = null,
)
