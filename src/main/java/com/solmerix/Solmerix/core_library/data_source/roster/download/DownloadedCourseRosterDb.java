/*
 * Keeps downloaded course rosters in their own SQLite database through a singleton helper, and
 * exposes them through the reactive roster data source interface. Reads run a raw query inside a
 * deferred Observable under a shared monitor and map the first row through the helper. Writes and
 * deletions are wrapped as Completables around action objects that receive this store. The nested
 * helper fixes the database name, version and table name that the read query depends on.
 */
package com.solmerix.Solmerix.core_library.data_source.roster.download;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.data_source.common.api.Database;
import com.solmerix.Solmerix.core_library.data_source.roster.common.RosterDatabaseHelper;
import com.solmerix.Solmerix.core_library.model.Roster;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import rx.Completable;
import rx.Observable;

public class DownloadedCourseRosterDb extends Database implements DownloadedCourseRosterDataSource
{
    /**
     * show synchronizes on this object's monitor, so reads made through the same store instance do
     * not overlap.
     */
    Lock lock5 = new ReentrantLock();

    public DownloadedCourseRosterDb()
    {
        // Uses the process-wide helper instance built from the application context, so every store
        // made this way shares one database.
        super(DownloadedCourseRosterDbHelper.getInstance(Solmerix.getContext()));
    }

    public DownloadedCourseRosterDb(SQLiteOpenHelper helper)
    {
        super(helper);
    }

    @Override
    public Observable<Roster> show(final int parentCourseSku)
    {
        // defer postpones the query until subscription, so each subscriber gets a fresh read
        // rather than a result captured when show was called.
        return Observable.defer(() ->
        {
            synchronized (lock5)
            {
                Cursor cursor = getReadableDatabase()
                    .rawQuery("SELECT * FROM downloaded_courses_rosters WHERE COLUMN_PARENT_COURSE_SKU=" + String.valueOf(parentCourseSku), null);

                try
                {
                    // Only the first matching row is mapped; when none matches, the Observable is
                    // built from a null value instead of completing empty.
                    return Observable.just(cursor.moveToFirst() ? DownloadedCourseRosterDbHelper.createRosterFromRowCursor(cursor) : null);
                }
                finally
                {
                    // The cursor is closed in every case, even if mapping the row throws.
                    cursor.close();
                }
            }
        });
    }

    @Override
    public Completable create(Roster roster)
    {
        // fromAction runs the action again on each subscription, and nothing is written until
        // then.
        return Completable.fromAction(new CreateRosterAction(this, roster));
    }

    @Override
    public Completable destroy(int parentCourseSku)
    {
        return Completable.fromAction(new DestroyRosterAction(this, parentCourseSku));
    }

    @Override
    public Completable destroyAll()
    {
        return Completable.fromAction(new DestroyAllRostersAction(this));
    }

    static final class DownloadedCourseRosterDbHelper extends RosterDatabaseHelper
    {
        private static DownloadedCourseRosterDbHelper instance;

        public static DownloadedCourseRosterDbHelper getInstance(Context context)
        {
            // Created lazily on first use; later calls return the same helper and ignore the
            // context argument.
            if (instance == null)
                instance = new DownloadedCourseRosterDbHelper(context.getApplicationContext());

            return instance;
        }

        @Deprecated
        public DownloadedCourseRosterDbHelper(Context context)
        {
            // The name and version 1 handed to RosterDatabaseHelper identify the on-device
            // database file and its schema version.
            super(context, "downloadedCourseRostersDatabase", 1);
        }

        @Override
        public final String getDatabaseTableName()
        {
            // This table name must match the one written into the query in show.
            return "downloaded_courses_rosters";
        }
    }
}
