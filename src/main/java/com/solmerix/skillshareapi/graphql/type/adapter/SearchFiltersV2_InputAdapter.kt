/*
 * Writes a SearchFiltersV2 filter set as JSON object fields, emitting a key only for filters the
 * caller marked Present. Enum lists go through the matching enum response adapters, whose toJson
 * writes each constant's rawValue. sku and tag are plain string lists, and the yes/no filters are
 * nullable booleans. Each field is wrapped as ListAdapter(...).nullable().present(), so
 * Present(null) becomes JSON null and Present(list) becomes an array. Reading the type from JSON
 * throws.
 */
package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ListAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import com.solmerix.skillshareapi.graphql.type.ClassBadgeType
import com.solmerix.skillshareapi.graphql.type.ClassEnrollmentType
import com.solmerix.skillshareapi.graphql.type.ClassLengthValues
import com.solmerix.skillshareapi.graphql.type.ClassLevel
import com.solmerix.skillshareapi.graphql.type.ClassRating
import com.solmerix.skillshareapi.graphql.type.ClassWith
import com.solmerix.skillshareapi.graphql.type.OriginalLanguage
import com.solmerix.skillshareapi.graphql.type.PublishTime
import com.solmerix.skillshareapi.graphql.type.SearchFiltersV2

/**
 * The casts from Optional to Optional.Present below are unchecked only in their type argument,
 * because of erasure. Each cast follows an is-check on the same property.
 */
@Suppress("UNCHECKED_CAST")
public object SearchFiltersV2_InputAdapter : Adapter<SearchFiltersV2> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            SearchFiltersV2 {
        // Throws on every call; decoding a filter set from a response is not supported.
        throw IllegalStateException("Input type used in output position")
    }

    public override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SearchFiltersV2,
    ) {
        // Same pattern for every field: an Absent value writes no key at all, so an unset filter
        // is left out of the request rather than sent as null.
        if (value.classBadges is Optional.Present) {
            writer.name("classBadges")
            // The chain works inside out. present() unwraps the Optional, nullable() writes null
            // for a null list, and ListAdapter writes the array element by element. For example,
            // Present(listOf(a, b)) becomes a two-string array of a's and b's rawValue.
            ListAdapter(ClassBadgeType_ResponseAdapter).nullable().present().toJson(writer,
                    customScalarAdapters, value.classBadges as Optional.Present<List<ClassBadgeType>?>)
        }
        if (value.classLength is Optional.Present) {
            writer.name("classLength")
            ListAdapter(ClassLengthValues_ResponseAdapter).nullable().present().toJson(writer,
                    customScalarAdapters, value.classLength as Optional.Present<List<ClassLengthValues>?>)
        }
        if (value.classWith is Optional.Present) {
            writer.name("classWith")
            ListAdapter(ClassWith_ResponseAdapter).nullable().present().toJson(writer,
                    customScalarAdapters, value.classWith as Optional.Present<List<ClassWith>?>)
        }
        if (value.enrollmentType is Optional.Present) {
            writer.name("enrollmentType")
            ListAdapter(ClassEnrollmentType_ResponseAdapter).nullable().present().toJson(writer,
                    customScalarAdapters, value.enrollmentType as Optional.Present<List<ClassEnrollmentType>?>)
        }
        // NullableBooleanAdapter gives four outcomes: an Absent field omits the key, Present(null)
        // writes null, Present(true) writes true and Present(false) writes false.
        if (value.hasBeenFeatured is Optional.Present) {
            writer.name("hasBeenFeatured")
            NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.hasBeenFeatured as Optional.Present<Boolean?>)
        }
        if (value.isSolmerixOriginal is Optional.Present) {
            writer.name("isSolmerixOriginal")
            NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isSolmerixOriginal as Optional.Present<Boolean?>)
        }
        if (value.isStaffPick is Optional.Present) {
            writer.name("isStaffPick")
            NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isStaffPick as Optional.Present<Boolean?>)
        }
        if (value.isTopTeacher is Optional.Present) {
            writer.name("isTopTeacher")
            NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isTopTeacher as Optional.Present<Boolean?>)
        }
        if (value.level is Optional.Present) {
            writer.name("level")
            ListAdapter(ClassLevel_ResponseAdapter).nullable().present().toJson(writer,
                    customScalarAdapters, value.level as Optional.Present<List<ClassLevel>?>)
        }
        // Each element goes through OriginalLanguage_ResponseAdapter.toJson, so an UNKNOWN__ entry
        // is sent as that constant's rawValue.
        if (value.originalLanguages is Optional.Present) {
            writer.name("originalLanguages")
            ListAdapter(OriginalLanguage_ResponseAdapter).nullable().present().toJson(writer,
                    customScalarAdapters, value.originalLanguages as Optional.Present<List<OriginalLanguage>?>)
        }
        if (value.onlyHighQualityClasses is Optional.Present) {
            writer.name("onlyHighQualityClasses")
            NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.onlyHighQualityClasses as Optional.Present<Boolean?>)
        }
        if (value.classRating is Optional.Present) {
            writer.name("classRating")
            ListAdapter(ClassRating_ResponseAdapter).nullable().present().toJson(writer,
                    customScalarAdapters, value.classRating as Optional.Present<List<ClassRating>?>)
        }
        if (value.publishTime is Optional.Present) {
            writer.name("publishTime")
            ListAdapter(PublishTime_ResponseAdapter).nullable().present().toJson(writer,
                    customScalarAdapters, value.publishTime as Optional.Present<List<PublishTime>?>)
        }
        // StringAdapter elements are non-null strings. The list itself may be null through
        // nullable(), and an empty list is written as [].
        if (value.sku is Optional.Present) {
            writer.name("sku")
            ListAdapter(StringAdapter).nullable().present().toJson(writer, customScalarAdapters, value.sku as Optional.Present<List<String>?>)
        }
        if (value.tag is Optional.Present) {
            writer.name("tag")
            ListAdapter(StringAdapter).nullable().present().toJson(writer, customScalarAdapters, value.tag as Optional.Present<List<String>?>)
        }
    }
}
