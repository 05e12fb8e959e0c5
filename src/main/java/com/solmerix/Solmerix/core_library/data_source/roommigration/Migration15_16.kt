/*
 * Moves the schema from 15 to 16 by adding a NOT NULL level column to courses, filled with '' for
 * existing rows.
 */
package com.solmerix.Solmerix.core_library.data_source.roommigration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration15_16 : Migration(15, 16) {
  override fun migrate(database: SupportSQLiteDatabase) {
    database.execSQL("ALTER TABLE courses ADD COLUMN level TEXT NOT NULL DEFAULT ''")
  }
}
