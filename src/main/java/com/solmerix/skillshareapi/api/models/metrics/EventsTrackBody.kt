/*
 * Holds one metrics event with its name, timestamp, session id and extra property and flag maps;
 * Gson writes the session id as device_session_id, and the class is also a Room entity.
 */
package com.solmerix.skillshareapi.api.models.metrics

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.google.gson.annotations.SerializedName

@Entity
data class EventsTrackBody(
    val event: String,
    val timestamp: String,
    @SerializedName("device_session_id")
    @ColumnInfo
    val deviceSessionId: String,
    val properties: Map<String, Any> = emptyMap(),
    val flags: Map<String, Any> = emptyMap(),
)
