package com.solmerix.Solmerix.core_library.data_source.downloads

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.solmerix.Solmerix.client.downloads.data.downloadqueue.DownloadQueue

/**
 * One queued video download. priority 0 lets the database assign the next priority on insert.
 */
@Entity(
    tableName = "download_queue_items",
    indices = [Index("course_sku"), Index(value = ["video_id"], unique = true)]
)
data class DownloadQueueItem(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "priority")
    val priority: Int = 0,
    @ColumnInfo(name = "course_sku")
    val courseSku: String,
    @ColumnInfo(name = "video_id")
    val videoId: Long,
    @ColumnInfo(name = "download_key")
    val downloadKey: String,
    @ColumnInfo(name = "system_download_id")
    val systemDownloadId: Long? = null,
    @ColumnInfo(name = "status")
    val status: DownloadQueue.DownloadStatus? = DownloadQueue.DownloadStatus.QUEUED
) {
    /** The stored status; a row written without one reads back as NOT_DOWNLOADING. */
    val downloadStatus: DownloadQueue.DownloadStatus
        get() = status ?: DownloadQueue.DownloadStatus.NOT_DOWNLOADING
}
