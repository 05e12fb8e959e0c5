package com.solmerix.Solmerix.core_library.data_source.hiding

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Content the user chose not to see: an id of the given type (a ReportableType name), with a
 * title kept for the blocked-content list.
 */
@Entity(tableName = "hidden_entities", indices = [Index("type"), Index("ss_id")])
data class HiddenEntity(
    @PrimaryKey
    @ColumnInfo(name = "ss_id")
    @JvmField val entityId: String,
    @ColumnInfo(name = "type")
    @JvmField val entityType: String,
    @ColumnInfo(name = "metadata")
    @JvmField val metadata: String
) {
    val id: String get() = entityId
    val type: String get() = entityType
    val title: String get() = metadata
}
