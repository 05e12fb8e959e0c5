/*
 * Moves the schema from 5 to 6 by rebuilding tracked_events without its one remaining nullable
 * column, using the same create, copy, drop and rename order as Migration4_5.
 */
package com.solmerix.Solmerix.core_library.data_source.roommigration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration5_6 : Migration(5, 6) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE `mig_tracked_events` " +
                "(`event` TEXT NOT NULL, " +
                "`timestamp` TEXT NOT NULL, " +
                "`device_session_id` TEXT NOT NULL, " +
                "`properties` TEXT NOT NULL, " +
                "`flags` TEXT NOT NULL, " +
                "PRIMARY KEY" +
                "(`event`, `timestamp`)" +
                ")")

        // After this copy, every column left in tracked_events is NOT NULL; the primary key is the
        // same as before, so no source row can collide in the new table.
        database.execSQL("INSERT INTO `mig_tracked_events` (" +
                "`event`, " +
                "`timestamp`, " +
                "`device_session_id`, " +
                "`properties`, " +
                "`flags`" +
                ")" +
                "SELECT " +
                "`event`, " +
                "`timestamp`, " +
                "`device_session_id`, " +
                "`properties`, " +
                "`flags`" +
                "FROM `tracked_events` ")

        database.execSQL("DROP TABLE `tracked_events`")
        database.execSQL("ALTER TABLE `mig_tracked_events` RENAME TO `tracked_events`")

    }
}
