/*
 * Moves the schema from 18 to 19 by adding a nullable video_hashed_id_alt column to
 * video_metadata; existing rows hold NULL.
 */
package com.solmerix.Solmerix.core_library.data_source.roommigration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration18_19 : Migration(18, 19) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE video_metadata ADD COLUMN video_hashed_id_alt TEXT DEFAULT null")
    }
}
