/*
 * Moves the schema from 12 to 13 by adding a nullable description column to courses; existing rows
 * hold NULL.
 */
package com.solmerix.Solmerix.core_library.data_source.roommigration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration12_13 : Migration(12, 13) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE courses ADD COLUMN description TEXT")
    }
}
