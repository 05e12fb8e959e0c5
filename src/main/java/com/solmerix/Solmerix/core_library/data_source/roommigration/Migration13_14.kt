/*
 * Moves the schema from 13 to 14 by rebuilding the courses table so that description becomes NOT
 * NULL, since SQLite's ALTER TABLE cannot change a column's constraints. The steps run in a fixed
 * order: create mig_new_courses, replace NULL descriptions with an empty string, copy the rows
 * across, drop the old table, then rename the copy to courses. Room then checks the resulting
 * table against the schema it expects for version 14, so the column list here must match the
 * entity definition.
 */
package com.solmerix.Solmerix.core_library.data_source.roommigration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration13_14 : Migration(13, 14) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // Declares sku as the primary key, so if the old table held two rows with the same sku,
        // the copy below fails with a constraint error and the migration aborts.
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
                "totalSize REAL NOT NULL," +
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
                "description TEXT NOT NULL, " +
                "PRIMARY KEY(`sku`))")

        // Must run before the copy, because a NULL description would violate the NOT NULL column
        // of the new table and abort the INSERT. For example, a course whose description is NULL
        // arrives in the new table with ''. Changing the old table does no harm, since it is
        // dropped afterwards.
        database.execSQL("UPDATE courses SET description = '' WHERE description IS NULL")

        // Copies by explicit column name, so column order in the two tables does not matter; any
        // column of courses not named here is lost when the old table is dropped.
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
                "`totalSize`," +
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
                "`wishlist_item_parent_sku`," +
                "`description`" +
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
                "`totalSize`," +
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
                "`wishlist_item_parent_sku`," +
                "`description`" +
                "FROM courses ")

        // Runs only after the copy, since dropping earlier would lose the rows; the name courses
        // must be free before the rename below can take it.
        database.execSQL("DROP TABLE courses")
        database.execSQL("ALTER TABLE mig_new_courses RENAME TO courses")
    }
}
