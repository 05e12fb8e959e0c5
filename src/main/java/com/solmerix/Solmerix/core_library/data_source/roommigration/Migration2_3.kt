/*
 * Moves the schema from 2 to 3 by rebuilding the courses table with sku as its primary key,
 * because SQLite's ALTER TABLE cannot change a table's key or constraints. A new table,
 * mig_new_courses, is created, each listed column is copied into it by name, the old table is
 * dropped and the copy is renamed to courses, in that order. The SELECT reads is_staff_pick and
 * is_solmerix_produced, so Migration1_2 must already have added them.
 */
package com.solmerix.Solmerix.core_library.data_source.roommigration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration2_3 : Migration(2, 3) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // PRIMARY KEY(sku) means two source rows with the same sku make the copy fail. Each NOT
        // NULL column here, such as enrollment_type or downloaded, rejects NULL, so a source row
        // holding NULL in one of them also aborts the migration. The columns added by Migration1_2
        // stay nullable, so the NULLs those rows received when the columns were added copy across
        // unchanged.
        database.execSQL("CREATE TABLE mig_new_courses(id INTEGER NOT NULL, " +
                "sku INTEGER NOT NULL, " +
                "title TEXT, " +
                "image_huge TEXT,image_small TEXT, " +
                "image_thumbnail TEXT, " +
                "web_url TEXT, " +
                "enrollment_type INTEGER NOT NULL,price TEXT," +
                "num_videos INTEGER NOT NULL," +
                "total_videos_duration TEXT," +
                "total_videos_duration_seconds INTEGER NOT NULL," +
                "num_reviews INTEGER NOT NULL," +
                "num_positive_reviews INTEGER NOT NULL," +
                "num_students INTEGER NOT NULL," +
                "num_projects INTEGER NOT NULL," +
                "num_discussions INTEGER NOT NULL," +
                "is_staff_pick INTEGER," +
                "is_solmerix_produced INTEGER," +
                "next_video_id INTEGER NOT NULL," +
                "unit_rank INTEGER NOT NULL," +
                "downloaded REAL NOT NULL," +
                "totalSize REAL NOT NULL," +
                "completed INTEGER NOT NULL," +
                "paused INTEGER NOT NULL," +
                "downloading INTEGER NOT NULL," +
                "failedDownload INTEGER NOT NULL," +
                "link_self_href TEXT," +
                "link_self_title TEXT," +
                "link_teacher_href TEXT," +
                "link_teacher_title TEXT," +
                "link_units_href TEXT," +
                "link_units_title TEXT," +
                "link_sessions_href TEXT," +
                "link_sessions_title TEXT," +
                "link_category_href TEXT," +
                "link_category_title TEXT," +
                "wishlist_item_id INTEGER," +
                "wishlist_item_parent_sku INTEGER," +
                "PRIMARY KEY(`sku`))")

        // Names each column on both sides, so the copy does not depend on column order in either
        // table; a column of the old courses table not listed here is dropped along with that
        // table.
        database.execSQL("INSERT INTO mig_new_courses (" +
                "`id`," +
                "`sku`," +
                "`title`," +
                "`image_huge`," +
                "`image_small`," +
                "`image_thumbnail`," +
                "`web_url`," +
                "`enrollment_type`," +
                "`price`," +
                "`num_videos`," +
                "`total_videos_duration`," +
                "`total_videos_duration_seconds`," +
                "`num_reviews`," +
                "`num_positive_reviews`," +
                "`num_students`," +
                "`num_projects`," +
                "`num_discussions`," +
                "`is_staff_pick`," +
                "`is_solmerix_produced`," +
                "`next_video_id`," +
                "`unit_rank`," +
                "`downloaded`," +
                "`totalSize`," +
                "`completed`," +
                "`paused`," +
                "`downloading`," +
                "`failedDownload`," +
                "`link_self_href`," +
                "`link_self_title`," +
                "`link_teacher_href`," +
                "`link_teacher_title`," +
                "`link_units_href`," +
                "`link_units_title`," +
                "`link_sessions_href`," +
                "`link_sessions_title`," +
                "`link_category_href`," +
                "`link_category_title`," +
                "`wishlist_item_id`," +
                "`wishlist_item_parent_sku`" +
                ")" +
                "SELECT " +
                "`id`," +
                "`sku`," +
                "`title`," +
                "`image_huge`," +
                "`image_small`," +
                "`image_thumbnail`," +
                "`web_url`," +
                "`enrollment_type`," +
                "`price`," +
                "`num_videos`," +
                "`total_videos_duration`," +
                "`total_videos_duration_seconds`," +
                "`num_reviews`," +
                "`num_positive_reviews`," +
                "`num_students`," +
                "`num_projects`," +
                "`num_discussions`," +
                "`is_staff_pick`," +
                "`is_solmerix_produced`," +
                "`next_video_id`," +
                "`unit_rank`," +
                "`downloaded`," +
                "`totalSize`," +
                "`completed`," +
                "`paused`," +
                "`downloading`," +
                "`failedDownload`," +
                "`link_self_href`," +
                "`link_self_title`," +
                "`link_teacher_href`," +
                "`link_teacher_title`," +
                "`link_units_href`," +
                "`link_units_title`," +
                "`link_sessions_href`," +
                "`link_sessions_title`," +
                "`link_category_href`," +
                "`link_category_title`," +
                "`wishlist_item_id`," +
                "`wishlist_item_parent_sku`" +
                "FROM courses ")

        // Runs only after the copy has succeeded, since the rows now live in mig_new_courses; the
        // old table must go first so its name is free for the rename.
        database.execSQL("DROP TABLE courses")
        // After the rename the table is reachable as courses again, so later migrations such as
        // Migration12_13 alter it by that name.
        database.execSQL("ALTER TABLE mig_new_courses RENAME TO courses")
    }
}
