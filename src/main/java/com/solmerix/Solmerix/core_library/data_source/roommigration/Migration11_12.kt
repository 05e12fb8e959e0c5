/*
 * Moves the schema from 11 to 12 by dropping the video progress queue table and rebuilding it with
 * an auto-incrementing rowId key, so any queued rows are discarded.
 */
package com.solmerix.Solmerix.core_library.data_source.roommigration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration11_12 : Migration(11, 12) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // Runs without IF EXISTS, so the table created by Migration10_11 must be present; dropping
        // it also drops its indexes, which the statements below recreate.
        database.execSQL("DROP TABLE video_progress_queue_items")

        database.execSQL("CREATE TABLE IF NOT EXISTS `video_progress_queue_items` (`rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` TEXT NOT NULL, `video_id` INTEGER NOT NULL, `course_sku` TEXT NOT NULL, `video_position_seconds` INTEGER NOT NULL, `watched_progress_seconds` INTEGER NOT NULL, `watched_playback_rate` REAL NOT NULL, `watched_offline` INTEGER NOT NULL)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_video_progress_queue_items_video_id` ON `video_progress_queue_items` (`video_id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_video_progress_queue_items_timestamp` ON `video_progress_queue_items` (`timestamp`)")
    }
}
