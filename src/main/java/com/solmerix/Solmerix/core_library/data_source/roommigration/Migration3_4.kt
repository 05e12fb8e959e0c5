/*
 * Moves the schema from 3 to 4 by creating the tracked_events table. Its key is event together
 * with timestamp, so recording the same event twice with an identical timestamp conflicts rather
 * than adding a second row.
 */
package com.solmerix.Solmerix.core_library.data_source.roommigration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration3_4 : Migration(3, 4) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `tracked_events` " +
                "(`event` TEXT NOT NULL, " +
                "`timestamp` TEXT NOT NULL, " +
                "`username` INTEGER, " +
                "`mixpanel_distinct_id` TEXT, " +
                "`device_session_id` TEXT NOT NULL, " +
                "`properties` TEXT NOT NULL, " +
                "`flags` TEXT NOT NULL, " +
                "PRIMARY KEY" +
                "(`event`, `timestamp`)" +
                ")")
    }
}
