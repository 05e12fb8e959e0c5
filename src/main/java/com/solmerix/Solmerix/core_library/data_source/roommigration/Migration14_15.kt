/*
 * Moves the schema from 14 to 15 by adding a NOT NULL project_description column to courses;
 * existing rows get ''.
 */
package com.solmerix.Solmerix.core_library.data_source.roommigration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration14_15 : Migration(14, 15) {
  override fun migrate(database: SupportSQLiteDatabase) {
    database.execSQL("ALTER TABLE courses ADD COLUMN project_description TEXT NOT NULL DEFAULT ''")
  }
}
