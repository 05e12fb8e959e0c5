/*
 * Adds the `log_records` table when moving from schema 8 to 9 and leaves existing tables
 * untouched.
 */
package com.solmerix.Solmerix.core_library.data_source.roommigration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration8_9(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    companion object {
        @JvmField
        val MIGRATION = Migration8_9(8, 9)
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS leaves an existing table alone, and because `log_time` is the key, two
        // records with the same time string collide.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `log_records` (`log_time` TEXT NOT NULL, `level` TEXT NOT NULL, `category` TEXT, `message` TEXT NOT NULL, `context` TEXT NOT NULL, PRIMARY KEY(`log_time`))"
        )
    }
}
