/*
 * Moves the Room schema from version 10 to 11 by creating the video progress queue table and its
 * indexes on video_id and timestamp.
 */
package com.solmerix.Solmerix.core_library.data_source.roommigration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration10_11 : Migration(10, 11) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // Rows are keyed by timestamp plus video_id, so a second row with the same video and
        // timestamp conflicts.
        database.execSQL("CREATE TABLE IF NOT EXISTS `video_progress_queue_items` (`timestamp` TEXT NOT NULL, `video_id` INTEGER NOT NULL, `course_sku` TEXT NOT NULL, `video_position_seconds` INTEGER NOT NULL, `watched_progress_seconds` INTEGER NOT NULL, `watched_playback_rate` REAL NOT NULL, `watched_offline` INTEGER NOT NULL, PRIMARY KEY(`timestamp`, `video_id`))")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_video_progress_queue_items_video_id` ON `video_progress_queue_items` (`video_id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_video_progress_queue_items_timestamp` ON `video_progress_queue_items` (`timestamp`)")
    }
}
