/*
 * Rebuilds the `courses` table for the step from schema 9 to 10. A replacement table keyed on
 * `sku` is created, and all columns are copied from the old table by an INSERT ... SELECT. The old
 * table is then dropped and the replacement is renamed to `courses`. Both column lists in the copy
 * name the same columns in the same order, so values land by position. DROP TABLE removes any
 * indexes on the old table, and none are created here.
 */
package com.solmerix.Solmerix.core_library.data_source.roommigration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration9_10(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    companion object {
        @JvmField
        val MIGRATION = Migration9_10(9, 10)
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        // The primary key is sku, not id, so each sku holds one row. totalSize and the count
        // columns are NOT NULL, while is_staff_pick and is_solmerix_produced may be null.
        database.execSQL("CREATE TABLE mig_new_courses(id INTEGER NOT NULL, sku INTEGER NOT NULL, " +
                "title TEXT, image_huge TEXT," +
                "image_small TEXT, image_thumbnail TEXT, web_url TEXT, " +
                "enrollment_type INTEGER NOT NULL," +
                "price TEXT," +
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
                "PRIMARY KEY(`sku`))")

        // If two old rows share a `sku`, or a NOT NULL column such as `totalSize` holds null, this
        // INSERT fails and the migration throws. The string pieces are joined with no spaces, so
        // the backticks around the last name in a piece are what keep it apart from the next word,
        // as in `wishlist_item_parent_sku`FROM.
        database.execSQL("INSERT INTO mig_new_courses " +
                "(`id`,`sku`,`title`,`image_huge`,`image_small`,`image_thumbnail`,`web_url`,`enrollment_type`," +
                "`price`,`num_videos`,`total_videos_duration`,`total_videos_duration_seconds`,`num_reviews`," +
                "`num_positive_reviews`,`num_students`,`num_projects`,`num_discussions`,`is_staff_pick`," +
                "`is_solmerix_produced`,`next_video_id`,`unit_rank`,`totalSize`,`link_self_href`,`link_self_title`," +
                "`link_teacher_href`,`link_teacher_title`,`link_units_href`,`link_units_title`,`link_sessions_href`," +
                "`link_sessions_title`,`link_category_href`,`link_category_title`,`wishlist_item_id`," +
                "`wishlist_item_parent_sku`)" +
                "SELECT `id`,`sku`,`title`,`image_huge`,`image_small`,`image_thumbnail`,`web_url`,`enrollment_type`," +
                "`price`,`num_videos`,`total_videos_duration`,`total_videos_duration_seconds`,`num_reviews`," +
                "`num_positive_reviews`,`num_students`,`num_projects`,`num_discussions`,`is_staff_pick`," +
                "`is_solmerix_produced`,`next_video_id`,`unit_rank`,`totalSize`,`link_self_href`,`link_self_title`," +
                "`link_teacher_href`,`link_teacher_title`,`link_units_href`,`link_units_title`,`link_sessions_href`," +
                "`link_sessions_title`,`link_category_href`,`link_category_title`,`wishlist_item_id`," +
                "`wishlist_item_parent_sku`" +
                "FROM courses ")

        // The drop happens only after the copy, because the old rows are lost once `courses` is
        // gone.
        database.execSQL("DROP TABLE courses")

        // The rename must follow the drop because the name `courses` is taken until then. After
        // the rename, the rebuilt table takes back that name.
        database.execSQL("ALTER TABLE mig_new_courses RENAME TO courses")
    }
}
