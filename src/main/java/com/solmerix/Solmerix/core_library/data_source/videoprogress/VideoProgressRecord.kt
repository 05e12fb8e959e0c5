package com.solmerix.Solmerix.core_library.data_source.videoprogress

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

/**
 * One watched stretch of a video waiting to be sent: the position reached, the seconds watched
 * (duration) at the given playback rate, and whether it was watched offline.
 */
@Entity(
    tableName = "video_progress_queue_items",
    indices = [Index("video_id"), Index("timestamp")]
)
data class VideoProgressRecord(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "rowId")
    val rowId: Int,
    @ColumnInfo(name = "timestamp")
    val timestamp: Date,
    @ColumnInfo(name = "video_id")
    val videoId: Int,
    @ColumnInfo(name = "course_sku")
    val courseSku: String,
    @ColumnInfo(name = "video_position_seconds")
    val videoPosition: Int,
    @ColumnInfo(name = "watched_progress_seconds")
    val duration: Int,
    @ColumnInfo(name = "watched_playback_rate")
    val playbackRate: Double,
    @ColumnInfo(name = "watched_offline")
    val offline: Boolean
)
