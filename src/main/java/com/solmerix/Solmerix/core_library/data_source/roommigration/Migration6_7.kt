/*
 * Moves the schema from 6 to 7 by creating the download queue table and its two indexes.
 */
package com.solmerix.Solmerix.core_library.data_source.roommigration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration6_7 : Migration(6, 7) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // priority is an AUTOINCREMENT key, so each new row gets a value larger than any used
        // before, even after deletions.
        database.execSQL("CREATE TABLE IF NOT EXISTS `download_queue_items` " +
                "(`priority` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`course_sku` TEXT NOT NULL, " +
                "`video_id` INTEGER NOT NULL, " +
                "`download_key` TEXT NOT NULL, " +
                "`system_download_id` INTEGER, " +
                "`status` TEXT NOT NULL)")

        database.execSQL("CREATE INDEX IF NOT EXISTS `index_download_queue_items_course_sku` ON " +
                "`download_queue_items` (`course_sku`)")

        // Unique, so the queue can hold at most one row per video_id.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_download_queue_items_video_id` ON " +
                "`download_queue_items` (`video_id`)")
    }
}
