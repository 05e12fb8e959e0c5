/*
 * Moves the schema from 19 to 20 by adding a NOT NULL INTEGER flag column to video_metadata, and
 * every existing row gets 1.
 */
package com.solmerix.Solmerix.core_library.data_source.roommigration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration19_20 : Migration(19, 20) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE video_metadata ADD COLUMN is_cloudflare_ready INTEGER NOT NULL DEFAULT(1)")
    }
}
