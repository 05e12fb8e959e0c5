/*
 * Stores metadata for downloaded course videos in a local SQLite table and exposes it through the
 * reactive data source contract. Reads are wrapped in Observable.defer and writes in
 * Completable.fromAction, so no database work happens until a subscriber subscribes, and each
 * subscription repeats the work. Every statement names downloaded_courses_videos directly, which
 * must match the name the nested helper returns.
 */
package com.solmerix.Solmerix.core_library.data_source.video.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.data_source.common.api.Database;
import com.solmerix.Solmerix.core_library.data_source.video.common.VideoMetadataDatabaseHelper;
import com.solmerix.Solmerix.core_library.model.VideoMetadata;

import java.util.ArrayList;
import java.util.List;

import rx.Completable;
import rx.Observable;

public class DownloadedCourseVideoDb extends Database implements DownloadedCourseVideoDataSource {

    /**
     * Lets a caller supply its own open helper, for example one that points at a different
     * database file.
     */
    public DownloadedCourseVideoDb(SQLiteOpenHelper sqLiteOpenHelper) {
        super(sqLiteOpenHelper);
    }

    public DownloadedCourseVideoDb() {
        super(DownloadedCourseVideoSqlHelper.getInstance(Solmerix.getContext()));
    }

    @Override
    public Observable<List<VideoMetadata>> index(int parentCourseSku) {
        return Observable.defer(() -> {
            SQLiteDatabase database = getReadableDatabase();
            // For parentCourseSku 42 the query reads WHERE COLUMN_PARENT_COURSE_SKU=42 ORDER BY
            // COLUMN_INDEX, so the list comes back in ascending index order; a course with no rows
            // yields an empty list rather than an error.
            String queryString = "SELECT * FROM downloaded_courses_videos"
                    + " WHERE " + VideoMetadataDatabaseHelper.COLUMN_PARENT_COURSE_SKU + "=" + parentCourseSku
                    + " ORDER BY " + VideoMetadataDatabaseHelper.COLUMN_INDEX;

            Cursor cursor = database.rawQuery(queryString, null);

            List<VideoMetadata> videoMetadata = new ArrayList<>();
            while (cursor.moveToNext()) {
                videoMetadata.add(DownloadedCourseVideoSqlHelper.createVideoFromRowCursor(cursor));
            }
            cursor.close();

            return Observable.just(videoMetadata);
        });
    }

    @Override
    public Observable<VideoMetadata> show(int videoId) {
        return Observable.defer(() -> {
            SQLiteDatabase database = getReadableDatabase();
            Cursor cursor = database.rawQuery("SELECT * FROM downloaded_courses_videos"
                    + " WHERE " + VideoMetadataDatabaseHelper.COLUMN_ID + "=" + String.valueOf(videoId), null);

            // Stays null when no row has this id, so subscribers receive a single null item rather
            // than an error.
            VideoMetadata video = null;
            if (cursor.moveToFirst()) {
                video = DownloadedCourseVideoSqlHelper.createVideoFromRowCursor(cursor);
            }
            cursor.close();

            return Observable.just(video);
        });
    }

    @Override
    public Completable create(VideoMetadata videoMetadata) {
        return Completable.fromAction(() -> {
            SQLiteDatabase database = getWritableDatabase();
            ContentValues downloadedCourseVideoContentValues = DownloadedCourseVideoSqlHelper.createContentValuesFromVideo(videoMetadata);
            // A duplicate id makes insert return -1 instead of throwing, so the Completable still
            // completes without adding the row.
            database.insert("downloaded_courses_videos", null, downloadedCourseVideoContentValues);
        });
    }

    @Override
    public Completable create(List<VideoMetadata> offlineVideos) {
        return Completable.fromAction(() -> {
            SQLiteDatabase database = getWritableDatabase();
            // Wraps all inserts in one transaction so they are committed together; an empty list
            // commits nothing.
            database.beginTransaction();

            for(VideoMetadata video: offlineVideos) {
                ContentValues downloadedCourseVideoMetadata = DownloadedCourseVideoSqlHelper.createContentValuesFromVideo(video);
                database.insert("downloaded_courses_videos", null, downloadedCourseVideoMetadata);
            }

            // Must be marked successful before endTransaction, otherwise endTransaction rolls
            // every insert back.
            database.setTransactionSuccessful();
            database.endTransaction();
        });
    }

    @Override
    public Completable destroy(int downloadedVideoId) {
        return Completable.fromAction(() -> {
            SQLiteDatabase database = getWritableDatabase();

            // Deletes the single row whose primary key equals the id; an id with no matching row
            // deletes nothing and still completes.
            database.delete("downloaded_courses_videos", VideoMetadataDatabaseHelper.COLUMN_ID + "=" + String.valueOf(downloadedVideoId), null);
        });
    }

    @Override
    public Completable destroyAll() {
        return Completable.fromAction(() -> {
            SQLiteDatabase database = getWritableDatabase();

            // A null where clause removes every row but keeps the table.
            database.delete("downloaded_courses_videos", null, null);
        });
    }

    /**
     * Binds the shared video schema to the downloaded_courses_videos table in its own database
     * file.
     */
    static final class DownloadedCourseVideoSqlHelper extends VideoMetadataDatabaseHelper {
        private static DownloadedCourseVideoSqlHelper instance;
        /**
         * Created lazily on the first call and reused afterwards; holding the application context
         * keeps the helper from retaining a shorter-lived context.
         */
        public static DownloadedCourseVideoSqlHelper getInstance(Context context) {
            if (instance == null) {
                instance = new DownloadedCourseVideoSqlHelper(context.getApplicationContext());
            }
            return instance;
        }

        @Deprecated
        public DownloadedCourseVideoSqlHelper(Context context) {
            // Version 1; raising it makes onUpgrade drop and recreate the table, which deletes
            // stored downloads.
            super(context, "downloadedCourseVideosDatabase", 1);
        }

        @Override
        public final String getDatabaseTableName() {
            return "downloaded_courses_videos";
        }
    }
}
