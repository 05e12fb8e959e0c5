/*
 * Moves the schema from 4 to 5 by rebuilding tracked_events without the username column. A new
 * table is created, the remaining columns are copied in by name, the old table is dropped and the
 * new one takes its name.
 */
package com.solmerix.Solmerix.core_library.data_source.roommigration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration4_5 : Migration(4, 5) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE `mig_tracked_events` " +
                "(`event` TEXT NOT NULL, " +
                "`timestamp` TEXT NOT NULL, " +
                "`mixpanel_distinct_id` TEXT, " +
                "`device_session_id` TEXT NOT NULL, " +
                "`properties` TEXT NOT NULL, " +
                "`flags` TEXT NOT NULL, " +
                "PRIMARY KEY" +
                "(`event`, `timestamp`)" +
                ")")

        // username is left out of both column lists, so its values are discarded; the key is
        // unchanged, so every source row fits without conflict.
        database.execSQL("INSERT INTO `mig_tracked_events` (" +
                "`event`, " +
                "`timestamp`, " +
                "`mixpanel_distinct_id`, " +
                "`device_session_id`, " +
                "`properties`, " +
                "`flags`" +
                ")" +
                "SELECT " +
                "`event`, " +
                "`timestamp`, " +
                "`mixpanel_distinct_id`, " +
                "`device_session_id`, " +
                "`properties`, " +
                "`flags`" +
                "FROM `tracked_events` ")

        database.execSQL("DROP TABLE `tracked_events`")
        database.execSQL("ALTER TABLE `mig_tracked_events` RENAME TO `tracked_events`")

    }
}
