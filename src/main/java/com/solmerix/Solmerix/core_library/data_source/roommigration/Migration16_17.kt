/*
 * Moves the schema from 16 to 17 by adding a NOT NULL gid column to courses, filled with '' for
 * existing rows.
 */
package com.solmerix.Solmerix.core_library.data_source.roommigration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration16_17 : Migration(16, 17) {
  override fun migrate(database: SupportSQLiteDatabase) {
    database.execSQL("ALTER TABLE courses ADD COLUMN gid TEXT NOT NULL DEFAULT ''")
  }
}
