/*
 * Holds the search filters a user has picked and turns them into the GraphQL input types of the
 * skillshare API. Each set or single choice maps one-to-one onto a generated enum. Empty sets and
 * the "no constraint" choices (ANY, ALL_TIME) become Optional.absent, so the field is left out of
 * the request rather than sent as an empty list. Sorting is converted on its own, and isEmpty
 * depends on data-class equality against a default instance.
 */
package com.solmerix.Solmerix.client.search

import com.apollographql.apollo3.api.Optional
import com.solmerix.skillshareapi.graphql.type.ClassBadgeType
import com.solmerix.skillshareapi.graphql.type.ClassLengthValues
import com.solmerix.skillshareapi.graphql.type.ClassLevel
import com.solmerix.skillshareapi.graphql.type.ClassRating
import com.solmerix.skillshareapi.graphql.type.ClassWith
import com.solmerix.skillshareapi.graphql.type.OriginalLanguage
import com.solmerix.skillshareapi.graphql.type.PublishTime
import com.solmerix.skillshareapi.graphql.type.SearchFiltersV2
import com.solmerix.skillshareapi.graphql.type.SortOptions

/**
 * Every field has a default and the class compares by value. A default-constructed instance
 * therefore stands for "no filters", which is what isEmpty checks against. Sets keep each choice
 * at most once.
 */
data class SearchFilters(
    val sortBy: SortBy = SortBy.RELEVANCE,
    val courseType:    Set<CourseType>    = emptySet(),
    val courseLevels: Set<CourseLevel> = emptySet(),
    val courseRating: CourseRating = CourseRating.ANY,
    val createdWithin: CreatedWithin = CreatedWithin.ALL_TIME,
    val courseLengths: Set<CourseLength> = emptySet(),
    val courseWith:   Set<CourseWith>    = emptySet(),
    val courseLanguages: Set<CourseLanguage> = emptySet(),
) {
    enum class SortBy {
        RELEVANCE, NEWEST, NUMBER_OF_STUDENTS
    }
    enum class CourseType {
        STAFF_PICK, ORIGINAL, TOP_TEACHER;
    }
    enum class CourseLevel {
        BEGINNER, INTERMEDIATE, ADVANCED, ANY_LEVEL
    }
    /**
     * ANY adds no rating constraint and is mapped to null, not to a GraphQL value.
     */
    enum class CourseRating {
        FOUR, THREE, TWO, ANY
    }
    /**
     * ALL_TIME adds no date constraint and leads to an absent publishTime.
     */
    enum class CreatedWithin {
        ALL_TIME, YEAR, THREE_MONTHS, MONTH, WEEK
    }
    enum class CourseLength {
        LESS_THAN_15_MINUTES, BETWEEN_15_AND_30_MINUTES, BETWEEN_30_AND_60_MINUTES, MORE_THAN_60_MINUTES
    }
    enum class CourseWith {
        RESOURCES
    }
    enum class CourseLanguage {
        GERMAN, ENGLISH, FRENCH, SPANISH, PORTUGUESE
    }

    /**
     * Each filter becomes an Optional. A non-empty selection is sent as a list in the set's
     * iteration order, and an empty or unconstrained one is absent. For example, courseLevels
     * {BEGINNER, ANY_LEVEL} gives level = present([BEGINNER, ALL_LEVELS]), while an empty set
     * gives absent.
     */
    fun toGQLV2Filters(): SearchFiltersV2 {
        val stringBadgeTypes: MutableList<ClassBadgeType> = courseType.mapNotNull {
            when (it) {
                CourseType.STAFF_PICK -> ClassBadgeType.STAFF_PICK
                CourseType.ORIGINAL -> ClassBadgeType.ORIGINAL
                CourseType.TOP_TEACHER -> ClassBadgeType.TOP_TEACHER
            }
        }.toMutableList()
        // The takeUnless turns an empty badge list into absent, so the request never carries an
        // empty classBadges list.
        val optionalBadgeTypes = Optional.present(stringBadgeTypes).takeUnless { stringBadgeTypes.isEmpty() }?: Optional.absent()

        // takeUnless yields null for an empty set, and that null is what the next line tests to
        // choose absent.
        val classLevels: MutableList<ClassLevel>? = courseLevels.map {
            when (it) {
                CourseLevel.BEGINNER ->  ClassLevel.BEGINNER
                CourseLevel.INTERMEDIATE -> ClassLevel.INTERMEDIATE
                CourseLevel.ADVANCED -> ClassLevel.ADVANCED
                CourseLevel.ANY_LEVEL -> ClassLevel.ALL_LEVELS
            }
        }.toMutableList().takeUnless { it.isEmpty() }
        val optionalClassLevels = if (classLevels == null) Optional.absent()
            else Optional.presentIfNotNull(classLevels)

        // The single rating choice is turned into a one-element list further down, at
        // optionalRatings.
        val classRating: ClassRating? = when (courseRating) {
            CourseRating.FOUR -> ClassRating.FOUR_STAR
            CourseRating.THREE -> ClassRating.THREE_STAR
            CourseRating.TWO -> ClassRating.TWO_STAR
            CourseRating.ANY -> null
        }

        val publishedWithin: PublishTime? = when (createdWithin) {
            CreatedWithin.ALL_TIME ->  null
            CreatedWithin.YEAR -> PublishTime.IN_LAST_YEAR
            CreatedWithin.THREE_MONTHS -> PublishTime.IN_LAST_3MONTHS
            CreatedWithin.MONTH -> PublishTime.IN_LAST_MONTH
            CreatedWithin.WEEK -> PublishTime.IN_LAST_WEEK
        }
        // The API field is a list, so the one chosen period is wrapped. For example, MONTH gives
        // present([IN_LAST_MONTH]).
        val optionalPublishedWithin: Optional<List<PublishTime?>> = if (publishedWithin != null) Optional.present(listOf(publishedWithin)) else Optional.absent()

        val classLengths: MutableList<ClassLengthValues>? = courseLengths.map {
            when (it) {
                CourseLength.LESS_THAN_15_MINUTES -> ClassLengthValues.SHORTER
                CourseLength.BETWEEN_15_AND_30_MINUTES -> ClassLengthValues.SHORT
                CourseLength.BETWEEN_30_AND_60_MINUTES -> ClassLengthValues.MEDIUM
                CourseLength.MORE_THAN_60_MINUTES -> ClassLengthValues.LONG
            }
        }.toMutableList().takeUnless { it.isEmpty() }
        // presentIfNotNull gives absent when classLengths is null, which happens when no length
        // was chosen.
        val optionalClassLengths: Optional<List<ClassLengthValues?>> = Optional.presentIfNotNull(classLengths)

        // For example, THREE gives present([THREE_STAR]), and ANY gives absent.
        val optionalRatings: Optional<List<ClassRating?>> = if (classRating != null) Optional.presentIfNotNull(listOf(classRating)) else Optional.absent()

        // RESOURCES is the only option, so the list is either [RESOURCES] or null.
        val studentGQLTypes: MutableList<ClassWith>? = courseWith.mapNotNull {
            when (it) {
                CourseWith.RESOURCES -> ClassWith.RESOURCES
            }
        }.toMutableList().takeUnless { it.isEmpty() }
        val optionalStudentWithList: Optional<List<ClassWith?>> = Optional.presentIfNotNull(studentGQLTypes)

        // Languages map to the API's two-letter OriginalLanguage codes.
        val originalLanguages: MutableList<OriginalLanguage>? = courseLanguages.map {
            when (it) {
                CourseLanguage.GERMAN -> OriginalLanguage.DE
                CourseLanguage.ENGLISH -> OriginalLanguage.EN
                CourseLanguage.FRENCH -> OriginalLanguage.FR
                CourseLanguage.SPANISH -> OriginalLanguage.ES
                CourseLanguage.PORTUGUESE -> OriginalLanguage.PT
            }
        }.toMutableList().takeUnless { it.isEmpty() }
        val optionalOriginalLanguages: Optional<List<OriginalLanguage?>> = if (originalLanguages == null) Optional.absent()
            else Optional.presentIfNotNull(originalLanguages)

        return SearchFiltersV2(
            classBadges = optionalBadgeTypes,
            classLength = optionalClassLengths,
            classWith = optionalStudentWithList,
            originalLanguages = optionalOriginalLanguages,
            level = optionalClassLevels,
            publishTime = optionalPublishedWithin,
            classRating = optionalRatings,
        )
    }

    /**
     * RELEVANCE has no SortOptions counterpart and returns null. NEWEST sorts by publish time and
     * NUMBER_OF_STUDENTS by student count.
     */
    fun toGQLV2SortOptions(): SortOptions? {
        return when (sortBy) {
            SortBy.RELEVANCE -> null
            SortBy.NEWEST -> SortOptions.PUBLISH_TIME
            SortBy.NUMBER_OF_STUDENTS -> SortOptions.STUDENT_COUNT
        }
    }

    /**
     * Checks if the filters are empty(default).
     */
    fun isEmpty() = this == SearchFilters()
}
