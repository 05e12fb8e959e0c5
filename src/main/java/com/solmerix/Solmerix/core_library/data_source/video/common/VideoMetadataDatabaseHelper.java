/*
 * Defines the shared SQLite schema for video metadata tables and converts between table rows and
 * VideoMetadata objects. Subclasses supply the database file name, the version and the table name.
 * This class builds the create statement from that table name and runs it when the database is
 * first created. An upgrade discards the table and rebuilds it through onCreate, so the schema is
 * defined in one place. createContentValuesFromVideo and createVideoFromRowCursor mirror each
 * other over the same column constants, which callers use both for inserts and for reading query
 * results.
 */
package com.solmerix.Solmerix.core_library.data_source.video.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solmerix.Solmerix.core_library.model.VideoMetadata;

/**
 * Each column's value equals its constant's name, so queries built elsewhere from these constants
 * match the created table.
 */
public abstract class VideoMetadataDatabaseHelper extends SQLiteOpenHelper implements DatabaseHelper {
    public static final String COLUMN_ID = "COLUMN_ID";
    public static final String COLUMN_UNIT_ID = "COLUMN_UNIT_ID";
    public static final String COLUMN_PARENT_COURSE_SKU = "COLUMN_PARENT_COURSE_SKU";
    public static final String COLUMN_TYPE = "COLUMN_TYPE";
    public static final String COLUMN_RANK = "COLUMN_RANK";
    public static final String COLUMN_INDEX = "COLUMN_INDEX";
    public static final String COLUMN_TITLE = "COLUMN_TITLE";
    public static final String COLUMN_VIDEO_HASHED_ID = "COLUMN_VIDEO_HASHED_ID";
    public static final String COLUMN_VIDEO_DURATION = "COLUMN_VIDEO_DURATION";
    public static final String COLUMN_VIDEO_DURATION_SECONDS = "COLUMN_VIDEO_DURATION_SECONDS";
    public static final String COLUMN_LAST_PLAYED_TIME = "COLUMN_LAST_PLAYED_TIME";
    public static final String COLUMN_VIDEO_THUMBNAIL_URL = "COLUMN_VIDEO_THUMBNAIL_URL";
    public static final String COLUMN_VIDEO_MID_THUMBNAIL = "COLUMN_VIDEO_MID_THUMBNAIL";
    public static final String COLUMN_IMAGE_THUMBNAIL = "COLUMN_IMAGE_THUMBNAIL";
    public static final String COLUMN_CREATE_TIME = "COLUMN_CREATE_TIME";
    public static final String COLUMN_UPDATE_TIME = "COLUMN_UPDATE_TIME";
    public static final String COLUMN_IS_COMPLETED = "COLUMN_IS_COMPLETED";

    /**
     * Built per instance while the SQLiteOpenHelper constructor chain runs, so
     * getDatabaseTableName is called before any subclass field is initialized; an override must
     * return a value that does not depend on subclass instance fields. COLUMN_ID is the integer
     * primary key, so rows are keyed by the video id the caller supplies.
     */
    public final String DATABASE_CREATE = "create table " + getDatabaseTableName() +
            " (" + COLUMN_ID + " integer primary key, " +
            COLUMN_UNIT_ID + " integer, " +
            COLUMN_PARENT_COURSE_SKU + " integer, " +
            COLUMN_TITLE + " text, " +
            COLUMN_TYPE + " integer, " +
            COLUMN_RANK + " integer, " +
            COLUMN_INDEX + " integer, " +
            COLUMN_VIDEO_HASHED_ID + " text, " +
            COLUMN_VIDEO_DURATION + " text, " +
            COLUMN_VIDEO_DURATION_SECONDS + " integer, " +
            COLUMN_LAST_PLAYED_TIME + " integer, " +
            COLUMN_VIDEO_THUMBNAIL_URL + " text, " +
            COLUMN_VIDEO_MID_THUMBNAIL + " text, " +
            COLUMN_IMAGE_THUMBNAIL + " text, " +
            COLUMN_CREATE_TIME + " text, " +
            COLUMN_UPDATE_TIME + " text, " +
            COLUMN_IS_COMPLETED + " integer);";

    /**
     * Passes a null cursor factory, so the default cursors are used; the version decides when
     * onUpgrade runs.
     */
    public VideoMetadataDatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Upgrading drops the table and all old data
        database.execSQL("DROP TABLE IF EXISTS " + getDatabaseTableName());
        // Reuses onCreate so the rebuilt table has exactly the same columns as a fresh install.
        onCreate(database);
    }

    /**
     * Reads the row the cursor currently points at, so the caller must position it first, for
     * example with moveToNext. The cursor must come from a query that selects every column read
     * here.
     */
    public static VideoMetadata createVideoFromRowCursor(Cursor cursor) {
        VideoMetadata videoMetadata = new VideoMetadata();

        videoMetadata.id = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
        videoMetadata.unitID = cursor.getInt(cursor.getColumnIndex(COLUMN_UNIT_ID));
        videoMetadata.parentCourseSku = cursor.getInt(cursor.getColumnIndex(COLUMN_PARENT_COURSE_SKU));
        videoMetadata.type = cursor.getInt(cursor.getColumnIndex(COLUMN_TYPE));
        videoMetadata.rank = cursor.getInt(cursor.getColumnIndex(COLUMN_RANK));
        videoMetadata.index = cursor.getInt(cursor.getColumnIndex(COLUMN_INDEX));
        videoMetadata.title = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE));
        videoMetadata.videoHashedID = cursor.getString(cursor.getColumnIndex(COLUMN_VIDEO_HASHED_ID));
        videoMetadata.videoDuration = cursor.getString(cursor.getColumnIndex(COLUMN_VIDEO_DURATION));
        videoMetadata.videoDurationSeconds = cursor.getInt(cursor.getColumnIndex(COLUMN_VIDEO_DURATION_SECONDS));
        videoMetadata.lastPlayedTime = cursor.getInt(cursor.getColumnIndex(COLUMN_LAST_PLAYED_TIME));
        videoMetadata.videoThumbnailUrl = cursor.getString(cursor.getColumnIndex(COLUMN_VIDEO_THUMBNAIL_URL));
        videoMetadata.videoMidThumbnailUrl = cursor.getString(cursor.getColumnIndex(COLUMN_VIDEO_MID_THUMBNAIL));
        videoMetadata.imageThumbnailUrl = cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_THUMBNAIL));
        videoMetadata.createdTime = cursor.getString(cursor.getColumnIndex(COLUMN_CREATE_TIME));
        videoMetadata.updateTime = cursor.getString(cursor.getColumnIndex(COLUMN_UPDATE_TIME));

        // Only a stored 1 counts as completed; 0, or any other number such as 2, gives false.
        int isCompleted = cursor.getInt(cursor.getColumnIndex(COLUMN_IS_COMPLETED));
        videoMetadata.setCompleted(isCompleted == 1);

        return videoMetadata;
    }

    /**
     * Writes every column, including the id, so an insert stores the row under video.id. This
     * mapping must stay in step with createVideoFromRowCursor for a round trip to return the same
     * values.
     */
    public static ContentValues createContentValuesFromVideo(VideoMetadata video) {
        ContentValues videoContentValues = new ContentValues();
        videoContentValues.put(COLUMN_ID, video.id);
        videoContentValues.put(COLUMN_UNIT_ID, video.unitID);
        videoContentValues.put(COLUMN_PARENT_COURSE_SKU, video.parentCourseSku);
        videoContentValues.put(COLUMN_TYPE, video.type);
        videoContentValues.put(COLUMN_RANK, video.rank);
        videoContentValues.put(COLUMN_INDEX, video.index);
        videoContentValues.put(COLUMN_TITLE, video.title);
        videoContentValues.put(COLUMN_VIDEO_HASHED_ID, video.videoHashedID);
        videoContentValues.put(COLUMN_VIDEO_DURATION, video.videoDuration);
        videoContentValues.put(COLUMN_VIDEO_DURATION_SECONDS, video.videoDurationSeconds);
        videoContentValues.put(COLUMN_LAST_PLAYED_TIME, video.lastPlayedTime);
        videoContentValues.put(COLUMN_VIDEO_THUMBNAIL_URL, video.videoThumbnailUrl);
        videoContentValues.put(COLUMN_VIDEO_MID_THUMBNAIL, video.videoMidThumbnailUrl);
        videoContentValues.put(COLUMN_IMAGE_THUMBNAIL, video.imageThumbnailUrl);
        videoContentValues.put(COLUMN_CREATE_TIME, video.createdTime);
        videoContentValues.put(COLUMN_UPDATE_TIME, video.updateTime);
        // Stores the boolean as 1 or 0, which is what the reader above compares against.
        videoContentValues.put(COLUMN_IS_COMPLETED, video.isCompleted() ? 1 : 0);
        return videoContentValues;
    }
}
