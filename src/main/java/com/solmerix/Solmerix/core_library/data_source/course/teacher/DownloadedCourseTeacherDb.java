/*
 * Stores and reads the teacher (Author) of each downloaded course in a local SQLite table keyed by
 * course SKU. The read in show runs lazily inside Observable.defer and holds the lock object's
 * monitor while it queries and builds the Author. Create, destroy and destroyAll only wrap action
 * objects, which receive this instance, in Completables that run on subscription. The no-argument
 * constructor uses one lazily created helper tied to the application context, so every instance
 * built that way shares the same database helper.
 */
package com.solmerix.Solmerix.core_library.data_source.course.teacher;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.data_source.author.author.CourseTeacherDatabaseHelper;
import com.solmerix.Solmerix.core_library.data_source.common.api.Database;
import com.solmerix.Solmerix.core_library.model.Author;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import rx.Completable;
import rx.Observable;

public class DownloadedCourseTeacherDb extends Database implements DownloadedCourseTeacherDataSource {

    /**
     * Used only as a monitor by show; the read takes it with synchronized and never calls lock()
     * or unlock().
     */
    Lock lock = new ReentrantLock();

    /**
     * Uses the shared helper, so every instance built with this constructor opens the same
     * database file.
     */
    public DownloadedCourseTeacherDb() {
        super(DownloadedTeacherDatabaseHelper.getInstance(Solmerix.getContext()));
    }

    /**
     * Lets a caller supply another helper, whose database must contain the
     * downloaded_courses_teachers table.
     */
    public DownloadedCourseTeacherDb(SQLiteOpenHelper db) {
        super(db);
    }

    @Override
    public Observable<Author> show(final int courseSku) {
        // Deferring means the query runs on each subscription rather than when show is called.
        return Observable.defer(() -> {
            synchronized (lock) {
                SQLiteDatabase database = getReadableDatabase();

                // The int SKU is appended as text, so SKU 42 gives "...WHERE
                // COLUMN_COURSE_SKU=42".
                String query = "SELECT * FROM downloaded_courses_teachers WHERE COLUMN_COURSE_SKU="
                        .concat(String.valueOf(courseSku));
                Cursor c = database.rawQuery(query, null);

                try {
                    // With no matching row this emits null instead of completing empty; with
                    // several rows only the first is used.
                    return Observable.just(c.moveToFirst() ? DownloadedTeacherDatabaseHelper.createAuthorFromRowCursor(c) : null);
                } finally {
                    // The cursor is closed only after the Author is built from it, whether or not
                    // that step throws.
                    c.close();
                }
            }
        });
    }

    @Override
    public Completable create(int courseSku, Author record) {
        // Nothing is written until a subscriber subscribes to the returned Completable.
        return Completable.fromAction(new CreateTeacherAction(this, courseSku, record));
    }

    @Override
    public Completable destroy(int courseSku) {
        return Completable.fromAction(new DestroyTeacherAction(this, courseSku));
    }

    @Override
    public Completable destroyAll() {
        return Completable.fromAction(new DestroyAllTeachersAction(this));
    }


    /**
     * Binds the shared teacher helper to the downloaded_courses_teachers table.
     */
    static final class DownloadedTeacherDatabaseHelper extends CourseTeacherDatabaseHelper {

        private static DownloadedTeacherDatabaseHelper instance;

        /**
         * Creates the helper on first call and returns that same object afterwards; the
         * application context is kept so no shorter-lived context is held.
         */
        public static DownloadedTeacherDatabaseHelper getInstance(Context context) {
            if (instance == null) {
                instance = new DownloadedTeacherDatabaseHelper(context.getApplicationContext());
            }
            return instance;
        }

        @Deprecated
        public DownloadedTeacherDatabaseHelper(Context context) {
            // Opens the database named "Solmerix" at schema version 1.
            super(context, "Solmerix", 1);
        }

        @Override
        public final String getDatabaseTableName() {
            return "downloaded_courses_teachers";
        }

    }

}
