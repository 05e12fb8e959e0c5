/*
 * Rebuilds the `authors` table for the step from schema 7 to 8. A new table with `username` as an
 * INTEGER NOT NULL primary key is created, and every row is copied into it column by column. The
 * old table is then dropped, the new one is renamed into its place, and an index on `username` is
 * added last. SQLite cannot change a column's constraints in place, so this copy-and-swap applies
 * the new definition.
 */
package com.solmerix.Solmerix.core_library.data_source.roommigration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration7_8(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    companion object {
        @JvmField
        val MIGRATION = Migration7_8(7, 8)
    }

    /**
     * Rows are copied before `authors` is dropped, and the rename waits until that name is free. A
     * duplicate `username`, or a null in any NOT NULL column of the old table, makes the INSERT
     * fail and the migration throw. The index is created after the drop because dropping `authors`
     * also drops its indexes, so a same-named index left on the old table cannot clash.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        //======================= Create temporary Table ===============================
        database.execSQL("CREATE TABLE `mig_authors` (`username` INTEGER NOT NULL, `first_name` TEXT, `last_name` TEXT, `full_name` TEXT, `headline` TEXT, `url` TEXT, `pic` TEXT, `pic_sm` TEXT, `pic_lg` TEXT, `is_teacher` INTEGER NOT NULL, `num_followers` INTEGER NOT NULL, `num_following` INTEGER NOT NULL, `is_profile_private` INTEGER NOT NULL, `vanity_username` TEXT, `link_self_href` TEXT, `link_self_title` TEXT, `link_my_classes_href` TEXT, `link_my_classes_title` TEXT, `link_wish_list_href` TEXT, `link_wish_list_title` TEXT, `link_user_tags_href` TEXT, `link_user_tags_title` TEXT, `link_completions_href` TEXT, `link_completions_title` TEXT, `link_rosters_href` TEXT, `link_rosters_title` TEXT, `link_votes_href` TEXT, `link_votes_title` TEXT, `link_projects_href` TEXT, `link_projects_title` TEXT, PRIMARY KEY(`username`))")
        //======================= Copy data ===============================
        database.execSQL("INSERT INTO `mig_authors` (`username`, `first_name`, `last_name`, `full_name`, `headline`, `url`, `pic`, `pic_sm`, `pic_lg`, `is_teacher`, `num_followers`, `num_following`, `is_profile_private`, `vanity_username`, `link_self_href`, `link_self_title`,`link_my_classes_href`, `link_my_classes_title`, `link_wish_list_href`,`link_wish_list_title`, `link_user_tags_href`, `link_user_tags_title`, `link_completions_href`, `link_completions_title`, `link_rosters_href`, `link_rosters_title`, `link_votes_href`, `link_votes_title`, `link_projects_href`,`link_projects_title`)SELECT `username`, `first_name`, `last_name`, `full_name`, `headline`, `url`, `pic`, `pic_sm`, `pic_lg`, `is_teacher`, `num_followers`, `num_following`, `is_profile_private`, `vanity_username`, `link_self_href`, `link_self_title`,`link_my_classes_href`, `link_my_classes_title`, `link_wish_list_href`,`link_wish_list_title`, `link_user_tags_href`, `link_user_tags_title`, `link_completions_href`, `link_completions_title`, `link_rosters_href`, `link_rosters_title`, `link_votes_href`, `link_votes_title`, `link_projects_href`,`link_projects_title`FROM `authors` ")
        //=======================Delete old Table============================
        database.execSQL("DROP TABLE `authors`")
        //======================= Rename temporary Table ===============================
        database.execSQL("ALTER TABLE `mig_authors` RENAME TO `authors`")
        //====================== Add Index ===============================================
        database.execSQL("CREATE INDEX `index_authors_username` ON `authors` (`username`)")
    }
}
