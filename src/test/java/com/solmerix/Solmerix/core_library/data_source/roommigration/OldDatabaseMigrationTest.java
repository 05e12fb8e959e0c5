/*
 * Checks that an old install's database survives Room's migration chain: a raw SQLite file is
 * built with the version 1 schema and a few linked rows, then opened through
 * SolmerixDatabase.getInstance. The test then checks the version, that each seeded row is still
 * there, that columns added later hold their defaults, and that tables added later accept reads
 * and writes. Every Room call goes through io() on a worker thread, and closeDatabase clears the
 * database singleton so each test opens the file anew.
 */
package com.solmerix.Solmerix.core_library.data_source.roommigration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase;
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntity;
import com.solmerix.skillshareapi.api.models.Course;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An install that still has a version 1 database (the starting point of the migration chain)
 * opens at version 20 with its rows kept.
 */
@RunWith(RobolectricTestRunner.class)
public class OldDatabaseMigrationTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before and after each test, so getInstance never hands back a database opened by
     * another test and the file is not held open when the next test rewrites it.
     */
    @Before
    @After
    public void closeDatabase() {
        if (SolmerixDatabase.instance != null) {
            SolmerixDatabase.instance.close();
            SolmerixDatabase.instance = null;
        }
    }

    /** The version 1 tables, as the SQL of the later migrations reads them. */
    private void createVersion1Database() {
        // The database directory may not exist before the app's first open, so it is created
        // before SQLite opens the file.
        File file = context.getDatabasePath("SolmerixDatabase.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Schema text for each table and index, written to match what the migration SQL expects to
        // find in a version 1 file.
        db.execSQL("CREATE TABLE courses (id INTEGER NOT NULL, sku INTEGER NOT NULL, title TEXT, image_huge TEXT, "
                + "image_small TEXT, image_thumbnail TEXT, web_url TEXT, enrollment_type INTEGER NOT NULL, price TEXT, "
                + "num_videos INTEGER NOT NULL, total_videos_duration TEXT, total_videos_duration_seconds INTEGER NOT NULL, "
                + "num_reviews INTEGER NOT NULL, num_positive_reviews INTEGER NOT NULL, num_students INTEGER NOT NULL, "
                + "num_projects INTEGER NOT NULL, num_discussions INTEGER NOT NULL, next_video_id INTEGER NOT NULL, "
                + "unit_rank INTEGER NOT NULL, downloaded REAL NOT NULL, totalSize REAL NOT NULL, completed INTEGER NOT NULL, "
                + "paused INTEGER NOT NULL, downloading INTEGER NOT NULL, failedDownload INTEGER NOT NULL, "
                + "link_self_href TEXT, link_self_title TEXT, link_teacher_href TEXT, link_teacher_title TEXT, "
                + "link_units_href TEXT, link_units_title TEXT, link_sessions_href TEXT, link_sessions_title TEXT, "
                + "link_category_href TEXT, link_category_title TEXT, wishlist_item_id INTEGER, "
                + "wishlist_item_parent_sku INTEGER, PRIMARY KEY(`sku`))");
        db.execSQL("CREATE TABLE `authors` (`username` INTEGER NOT NULL, `first_name` TEXT, `last_name` TEXT, "
                + "`full_name` TEXT, `headline` TEXT, `url` TEXT, `pic` TEXT, `pic_sm` TEXT, `pic_lg` TEXT, "
                + "`is_teacher` INTEGER NOT NULL, `num_followers` INTEGER NOT NULL, `num_following` INTEGER NOT NULL, "
                + "`is_profile_private` INTEGER NOT NULL, `vanity_username` TEXT, `link_self_href` TEXT, "
                + "`link_self_title` TEXT, `link_my_classes_href` TEXT, `link_my_classes_title` TEXT, "
                + "`link_wish_list_href` TEXT, `link_wish_list_title` TEXT, `link_user_tags_href` TEXT, "
                + "`link_user_tags_title` TEXT, `link_completions_href` TEXT, `link_completions_title` TEXT, "
                + "`link_rosters_href` TEXT, `link_rosters_title` TEXT, `link_votes_href` TEXT, `link_votes_title` TEXT, "
                + "`link_projects_href` TEXT, `link_projects_title` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `course_author_join` (`course_sku` INTEGER NOT NULL, "
                + "`author_username` INTEGER NOT NULL, PRIMARY KEY(`course_sku`, `author_username`), "
                + "FOREIGN KEY(`course_sku`) REFERENCES `courses`(`sku`) ON UPDATE NO ACTION ON DELETE CASCADE , "
                + "FOREIGN KEY(`author_username`) REFERENCES `authors`(`username`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_course_author_join_course_sku` ON `course_author_join` (`course_sku`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_course_author_join_author_username` ON `course_author_join` (`author_username`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `video_metadata` (`id` INTEGER NOT NULL, `unit_id` INTEGER NOT NULL, "
                + "`parent_class_sku` INTEGER NOT NULL, `type` INTEGER NOT NULL, `rank` INTEGER NOT NULL, "
                + "`index` INTEGER NOT NULL, `title` TEXT, `video_hashed_id` TEXT, `video_duration` TEXT, "
                + "`video_duration_seconds` INTEGER NOT NULL, `last_played_time` INTEGER NOT NULL, "
                + "`video_thumbnail_url` TEXT, `video_mid_thumbnail_url` TEXT, `image_thumbnail` TEXT, "
                + "`create_time` TEXT, `update_time` TEXT, `session_completion` INTEGER NOT NULL, PRIMARY KEY(`id`), "
                + "FOREIGN KEY(`parent_class_sku`) REFERENCES `courses`(`sku`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_video_metadata_parent_class_sku` ON `video_metadata` (`parent_class_sku`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `rosters` (`id` INTEGER NOT NULL, `status` INTEGER NOT NULL, "
                + "`parent_class_sku` INTEGER NOT NULL, `start_class_time` TEXT, `finish_class_time` TEXT, "
                + "`last_active_time` TEXT, `create_time` TEXT, `update_time` TEXT, `link_selfhref` TEXT, "
                + "`link_selftitle` TEXT, `link_parent_classhref` TEXT, `link_parent_classtitle` TEXT, PRIMARY KEY(`id`), "
                + "FOREIGN KEY(`parent_class_sku`) REFERENCES `courses`(`sku`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_rosters_parent_class_sku` ON `rosters` (`parent_class_sku`)");

        // Seeds one row per table, linked through sku 7 and username 3, giving values only to NOT
        // NULL columns and to the fields asserted later; the other columns stay NULL.
        db.execSQL("INSERT INTO courses (id, sku, title, enrollment_type, num_videos, total_videos_duration_seconds, "
                + "num_reviews, num_positive_reviews, num_students, num_projects, num_discussions, next_video_id, "
                + "unit_rank, downloaded, totalSize, completed, paused, downloading, failedDownload) "
                + "VALUES (70, 7, 'Lettering for Beginners', 0, 12, 3600, 5, 4, 300, 2, 1, -1, 0, 1.0, 250.5, 1, 0, 0, 0)");
        db.execSQL("INSERT INTO authors (username, full_name, is_teacher, num_followers, num_following, is_profile_private) "
                + "VALUES (3, 'Ada Lovelace', 1, 10, 2, 0)");
        db.execSQL("INSERT INTO course_author_join (course_sku, author_username) VALUES (7, 3)");
        db.execSQL("INSERT INTO video_metadata (id, unit_id, parent_class_sku, type, rank, `index`, title, "
                + "video_duration_seconds, last_played_time, session_completion) "
                + "VALUES (501, 1, 7, 0, 1, 0, 'Welcome', 95, 0, 0)");
        db.execSQL("INSERT INTO rosters (id, status, parent_class_sku) VALUES (900, 1, 7)");
        // Marking the file as version 1 makes Room run every migration from 1 up to 20 on open.
        db.setVersion(1);
        // Closed so Room's open helper is the only connection to the file.
        db.close();
    }

    /** Room refuses the main thread, so the calls run on a worker as the app's io scheduler does. */
    private static <T> T io(Callable<T> work) throws Exception {
        // A single-thread executor is created for each call; get() waits for the result, and if
        // the work throws, get() throws an ExecutionException, so the test fails.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(work).get();
        } finally {
            // Shut down in finally so the worker thread ends even when the work fails.
            worker.shutdown();
        }
    }

    /**
     * Returns the first column of the first row, which is all a SELECT COUNT(*) yields; a COUNT
     * query always returns one row, so moveToFirst never finds the cursor empty.
     */
    private static int count(SolmerixDatabase database, String sql) throws Exception {
        return io(() -> {
            try (Cursor cursor = database.query(sql, null)) {
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
        });
    }

    @Test
    public void versionOneDatabaseMigratesToVersion20WithItsRows() throws Exception {
        createVersion1Database();

        // Opening through the app's singleton is what triggers the migration chain.
        SolmerixDatabase database = SolmerixDatabase.getInstance(context);

        // blockingFirst waits for the first emitted list of courses with sku 7.
        List<Course> courses = database.courseDao().getBySku(7).blockingFirst();
        assertEquals(1, courses.size());
        Course course = courses.get(0);
        assertEquals("Lettering for Beginners", course.title);
        assertEquals(300, course.numStudents);
        // 250.5 has an exact float value, so the REAL stored in version 1 compares with zero
        // tolerance.
        assertEquals(250.5f, course.totalSize, 0f);
        // Columns added by the chain take their defaults.
        assertEquals("", course.description);
        assertEquals("", course.level);
        assertEquals("", course.gid);
        // The version is read on the worker as well, since it goes through the open helper.
        assertEquals(Integer.valueOf(20), io(() -> database.getOpenHelper().getReadableDatabase().getVersion()));
        assertEquals(1, count(database, "SELECT COUNT(*) FROM authors WHERE username = 3"));
        assertEquals(1, count(database, "SELECT COUNT(*) FROM course_author_join WHERE course_sku = 7"));
        // The row must survive and its is_cloudflare_ready column, added during the chain, must
        // read 1.
        assertEquals(1, count(database, "SELECT COUNT(*) FROM video_metadata WHERE id = 501 AND is_cloudflare_ready = 1"));
        assertEquals(1, count(database, "SELECT COUNT(*) FROM rosters WHERE id = 900"));
        // Tables the chain creates are usable.
        io(() -> {
            // Writing to the hidden-entity table proves the chain created it with a schema Room
            // accepts.
            database.hiddenEntityDAO().hide(new HiddenEntity("3", "USER", "Ada Lovelace"));
            return null;
        });
        // The video-progress queue exists and is empty, because nothing was seeded into it.
        assertTrue(io(() -> database.videoProgressDAO().popAll().blockingGet()).isEmpty());
        // The one entity hidden above is the only row.
        assertEquals(1, (int) io(() -> database.hiddenEntityDAO().get().size()));
    }
}
