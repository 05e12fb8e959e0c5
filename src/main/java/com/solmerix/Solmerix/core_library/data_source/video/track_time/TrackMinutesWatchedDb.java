/*
 * Keeps watched-time records in a local SQLite table so they can be stored while offline and later
 * read back or cleared. Every operation is built with Observable.create or defer, so it runs only
 * when subscribed and then emits one item and completes. index returns every stored record and
 * destroyAll empties the table. All statements name track_time_offline_data_table directly, which
 * matches the nested helper's table.
 */
package com.solmerix.Solmerix.core_library.data_source.video.track_time;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.data_source.common.api.Database;
import com.solmerix.Solmerix.core_library.data_source.video.common.DatabaseHelper;
import com.solmerix.Solmerix.core_library.model.TrackTime;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;

public class TrackMinutesWatchedDb extends Database implements TrackMinutesWatchedDataSource {

    /**
     * Each instance gets a new helper from getInstance, since that method builds one per call
     * rather than caching it.
     */
    public TrackMinutesWatchedDb() {
        super(TrackTimeSqlHelper.getInstance(Solmerix.getContext()));
    }

    @Override
    public Observable<Void> create(final TrackTime trackTime) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                SQLiteDatabase database = getWritableDatabase();

                ContentValues trackTimeContentValues = TrackTimeSqlHelper.createContentValuesFromTrackTime(trackTime);
                database.insert("track_time_offline_data_table", null, trackTimeContentValues);

                // Emits a single null as the Void result so subscribers can act once the write has
                // finished.
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> create(final List<TrackTime> trackTimes) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                SQLiteDatabase database = getWritableDatabase();
                // One transaction for the whole list, committed only after
                // setTransactionSuccessful; an empty list writes nothing but still emits and
                // completes.
                database.beginTransaction();

                for(TrackTime trackTime: trackTimes) {
                    ContentValues trackTimeContentValues = TrackTimeSqlHelper.createContentValuesFromTrackTime(trackTime);
                    database.insert("track_time_offline_data_table", null, trackTimeContentValues);
                }

                database.setTransactionSuccessful();
                database.endTransaction();

                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Returns every stored record, unfiltered and in no specified order; an empty table yields an
     * empty list.
     */
    public Observable<List<TrackTime>> index() {
        return Observable.create(subscriber -> {
            SQLiteDatabase database = getReadableDatabase();

            String queryString = "SELECT * FROM track_time_offline_data_table";

            Cursor cursor = database.rawQuery(queryString, null);

            List<TrackTime> trackTimes = new ArrayList<>();
            // The finally block closes the cursor even if building a record throws.
            try {
                while (cursor.moveToNext()) {
                    trackTimes.add(TrackTimeSqlHelper.createTrackTimeFromRowCursor(cursor));
                }
            } finally {
                cursor.close();
            }

            subscriber.onNext(trackTimes);
            subscriber.onCompleted();
        });
    }

    public Observable<Void> destroyAll() {
        return Observable.defer(new Func0<Observable<Void>>() {
            @Override
            public Observable<Void> call() {
                SQLiteDatabase database = getWritableDatabase();

                // A null where clause deletes every record but keeps the table for later writes.
                database.delete("track_time_offline_data_table", null, null);

                // Emits a single null once the delete has run.
                return Observable.just(null);
            }
        });
    }

    /**
     * Owns the four-column table for watched-time records, with its own file name and version, and
     * converts rows to and from TrackTime.
     */
    static final class TrackTimeSqlHelper extends SQLiteOpenHelper implements DatabaseHelper {
        /**
         * Column names here are plain strings that must match those used by the two converters
         * below. The table has no primary key, so identical records are stored as separate rows.
         */
        public final String createTableSql = "create table " + getDatabaseTableName() +
                " (COLUMN_VIDEO_ID integer, COLUMN_TIME integer, COLUMN_ELAPSED integer, COLUMN_IS_OFFLINE integer);";

        /**
         * Builds a new helper on every call, for the database file trackTimeOfflineDatabase at
         * version 1 with the default cursor factory.
         */
        public static SQLiteOpenHelper getInstance(Context context) {
            return new TrackTimeSqlHelper(context, "trackTimeOfflineDatabase", null, 1);
        }

        public TrackTimeSqlHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
            db.execSQL(createTableSql);
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrading drops the table and all old data
            db.execSQL("DROP TABLE IF EXISTS " + getDatabaseTableName());
            // Recreating through onCreate keeps the upgraded table identical to a fresh one.
            onCreate(db);
        }

        @Override
        public final String getDatabaseTableName() {
            return "track_time_offline_data_table";
        }

        /**
         * Reads the row the cursor is positioned on; index advances the cursor before each call.
         */
        public static TrackTime createTrackTimeFromRowCursor(Cursor cursor) {
            TrackTime trackTime = new TrackTime();
            trackTime.videoId = cursor.getInt(cursor.getColumnIndex("COLUMN_VIDEO_ID"));
            trackTime.time = cursor.getInt(cursor.getColumnIndex("COLUMN_TIME"));
            trackTime.timeElapsedSinceLastSync = cursor.getInt(cursor.getColumnIndex("COLUMN_ELAPSED"));
            trackTime.isOffline = cursor.getInt(cursor.getColumnIndex("COLUMN_IS_OFFLINE"));

            return trackTime;
        }

        /**
         * Puts all four fields, so every inserted row has a value in every column.
         */
        public static ContentValues createContentValuesFromTrackTime(TrackTime trackTime) {
            ContentValues trackTimeContentValues = new ContentValues();
            trackTimeContentValues.put("COLUMN_VIDEO_ID", trackTime.videoId);
            trackTimeContentValues.put("COLUMN_TIME", trackTime.time);
            trackTimeContentValues.put("COLUMN_ELAPSED", trackTime.timeElapsedSinceLastSync);
            trackTimeContentValues.put("COLUMN_IS_OFFLINE", trackTime.isOffline);
            return trackTimeContentValues;
        }
    }
}
