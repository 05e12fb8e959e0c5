/*
 * Moves the schema from 17 to 18 by creating the hidden_entities table, keyed by ss_id, plus
 * indexes on type and on ss_id.
 */
package com.solmerix.Solmerix.core_library.data_source.roommigration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration17_18 : Migration(17, 18) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // With ss_id as the key, each id can appear in at most one row.
        database.execSQL("CREATE TABLE IF NOT EXISTS `hidden_entities` (`ss_id` TEXT NOT NULL, `type` TEXT NOT NULL, `metadata` TEXT NOT NULL, PRIMARY KEY(`ss_id`))")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_hidden_entities_type` ON `hidden_entities` (`type`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_hidden_entities_ss_id` ON `hidden_entities` (`ss_id`)")
    }
}
