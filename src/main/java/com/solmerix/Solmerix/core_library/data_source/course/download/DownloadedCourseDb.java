/*
 * Stores downloaded courses in a local SQLite table. Reads are wrapped in Observable.defer, so
 * each query runs when it is subscribed to, not when the method is called, and runs while
 * synchronized on the lock field. Writes are Completables that run action classes given this
 * instance. The default constructor uses a single shared helper built on the application context.
 */
package com.solmerix.Solmerix.core_library.data_source.course.download;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.data_source.common.api.Database;
import com.solmerix.Solmerix.core_library.data_source.course.common.CourseDatabaseHelper;
import com.solmerix.Solmerix.core_library.model.Course;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import rx.Completable;
import rx.Observable;
import rx.functions.Func0;

public class DownloadedCourseDb extends Database implements DownloadedCourseDataSource {

    /**
     * Package-private, so classes in this package can reach it. The reads here synchronize on this
     * object's monitor rather than calling lock()/unlock().
     */
    final Lock lock = new ReentrantLock();

    public DownloadedCourseDb() {
        super(DownloadedCourseDatabaseHelper.getInstance(Solmerix.getContext()));
    }

    /**
     * Lets callers supply their own helper instead of the shared instance.
     */
    public DownloadedCourseDb(SQLiteOpenHelper sqLiteOpenHelper) {
        super(sqLiteOpenHelper);
    }

    @Override
    public Observable<List<Course>> index() {
        return Observable.defer(new Func0<Observable<List<Course>>>() {
            @Override
            public Observable<List<Course>> call() {
                synchronized (lock) {
                    List<Course> courses = new ArrayList<>();
                    Cursor cursor = null;
                    try {
                        // Every row is turned into a Course by the helper's row converter. An
                        // empty table yields an empty list. The finally block closes the cursor
                        // even when conversion throws.
                        cursor = getReadableDatabase().rawQuery("SELECT * FROM " + DownloadedCourseDatabaseHelper.TABLE_NAME, null);
                        while (cursor.moveToNext()) {
                            courses.add(DownloadedCourseDatabaseHelper.createCourseFromRowCursor(cursor));
                        }
                        return Observable.just(courses);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            }
        });
    }

    @Override
    public Observable<Course> show(final int courseSku) {
        return Observable.defer(new Func0<Observable<Course>>() {
            @Override
            public Observable<Course> call() {
                synchronized (lock) {
                    // Only the first matching row is used. When no row has this SKU the Observable
                    // fails with CourseNotFoundInDbException, so subscribers must handle that
                    // error. The cursor is closed on both paths.
                    Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM " + DownloadedCourseDatabaseHelper.TABLE_NAME + " WHERE SKU=" + String.valueOf(courseSku), null);
                    if (cursor.moveToFirst()) {
                        Course course = DownloadedCourseDatabaseHelper.createCourseFromRowCursor(cursor);
                        cursor.close();
                        return Observable.just(course);
                    }
                    cursor.close();
                    return Observable.error(new CourseNotFoundInDbException());
                }
            }
        });
    }

    @Override
    public Completable create(final Course course) {
        // Nothing is written until the Completable is subscribed, and each subscription runs the
        // action again.
        return Completable.fromAction(new CreateCourseAction(this, course));
    }

    @Override
    public Completable destroy(final int courseSku) {
        return Completable.fromAction(new DestroyCourseAction(this, courseSku));
    }

    @Override
    public Completable destroyAll() {
        return Completable.fromAction(new DestroyAllCoursesAction(this));
    }

    static final class DownloadedCourseDatabaseHelper extends CourseDatabaseHelper {
        private static DownloadedCourseDatabaseHelper instance;

        /**
         * Created on first call and reused after that. Holding the application context keeps the
         * singleton from retaining the caller's Activity or other short-lived context.
         */
        public static DownloadedCourseDatabaseHelper getInstance(Context context) {
            if (instance == null) {
                instance = new DownloadedCourseDatabaseHelper(context.getApplicationContext());
            }
            return instance;
        }

        @Override
        public final String getDatabaseTableName() {
            return TABLE_NAME;
        }

        static final String DATABASE_NAME = "downloadedCourseDatabase";
        /**
         * Passed with the database name to CourseDatabaseHelper, which opens or upgrades the
         * database using these values.
         */
        static final int DATABASE_VERSION = 2;
        static final String TABLE_NAME = "downloaded_courses";

        @Deprecated
        public DownloadedCourseDatabaseHelper(Context context) {
            super(context, DATABASE_NAME, DATABASE_VERSION);
        }
    }

    /**
     * Signals that show() found no row for the requested SKU.
     */
    class CourseNotFoundInDbException extends Exception {
        public CourseNotFoundInDbException() {
        }
    }

}
