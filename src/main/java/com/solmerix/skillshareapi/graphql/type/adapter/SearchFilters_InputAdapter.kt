/*
 * Writes a SearchFilters input object as JSON fields for a GraphQL request, and refuses to read
 * one back. toJson checks each field in a fixed order and writes its name and value only when that
 * field is Optional.Present, so absent filters are left out entirely. List filters go through an
 * element adapter wrapped as list, nullable and then present, and flag filters go through
 * NullableBooleanAdapter wrapped as present. No beginObject or endObject is written here, so the
 * caller must open and close the surrounding object.
 */
package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import com.solmerix.skillshareapi.graphql.type.SearchFilters

object SearchFilters_InputAdapter : Adapter<SearchFilters> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchFilters {
        // Input types are only sent, never parsed from a response, so this always throws.
        error("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchFilters) {
        // Present(null) still writes classBadges followed by a JSON null, while Absent writes
        // nothing at all.
        if (value.classBadges is Optional.Present) {
            writer.name("classBadges")
            // present() unwraps the Optional, nullable() lets the list itself be null, and list()
            // runs the element adapter on each item.
            ClassBadgeType_ResponseAdapter.list().nullable().present()
              .toJson(writer, customScalarAdapters, value.classBadges)
        }
        if (value.classLength is Optional.Present) {
            writer.name("classLength")
            ClassLengthValues_ResponseAdapter.list().nullable().present()
              .toJson(writer, customScalarAdapters, value.classLength)
        }
        if (value.enrollmentType is Optional.Present) {
            writer.name("enrollmentType")
            ClassEnrollmentType_ResponseAdapter.list().nullable().present()
              .toJson(writer, customScalarAdapters, value.enrollmentType)
        }
        if (value.hasBeenFeatured is Optional.Present) {
            writer.name("hasBeenFeatured")
            // Boolean flags are single values rather than lists, so no list wrapper is used here.
            NullableBooleanAdapter.present()
              .toJson(writer, customScalarAdapters, value.hasBeenFeatured)
        }
        if (value.isStaffPick is Optional.Present) {
            writer.name("isStaffPick")
            NullableBooleanAdapter.present()
              .toJson(writer, customScalarAdapters, value.isStaffPick)
        }
        if (value.isSolmerixOriginal is Optional.Present) {
            writer.name("isSolmerixOriginal")
            NullableBooleanAdapter.present()
              .toJson(writer, customScalarAdapters, value.isSolmerixOriginal)
        }
        if (value.isTopTeacher is Optional.Present) {
            writer.name("isTopTeacher")
            NullableBooleanAdapter.present()
              .toJson(writer, customScalarAdapters, value.isTopTeacher)
        }
        if (value.publishTime is Optional.Present) {
            writer.name("publishTime")
            PublishTime_ResponseAdapter.list().nullable().present()
              .toJson(writer, customScalarAdapters, value.publishTime)
        }
        if (value.sku is Optional.Present) {
            writer.name("sku")
            // sku and tag are lists of plain strings handled by StringAdapter, unlike the other
            // lists, which use their own named type adapters.
            StringAdapter.list().nullable().present()
              .toJson(writer, customScalarAdapters, value.sku)
        }
        if (value.tag is Optional.Present) {
            writer.name("tag")
            StringAdapter.list().nullable().present()
              .toJson(writer, customScalarAdapters, value.tag)
        }
        if (value.level is Optional.Present) {
            writer.name("level")
            ClassLevel_ResponseAdapter.list().nullable().present()
              .toJson(writer, customScalarAdapters, value.level)
        }
    }
}
