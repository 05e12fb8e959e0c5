/*
 * Moves the schema from 1 to 2 by adding two nullable INTEGER columns to courses, one statement
 * each; existing rows hold NULL in both.
 */
package com.solmerix.Solmerix.core_library.data_source.roommigration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration1_2 : Migration(1, 2) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE courses ADD COLUMN is_staff_pick INTEGER")
        database.execSQL("ALTER TABLE courses ADD COLUMN is_solmerix_produced INTEGER")
    }
}
