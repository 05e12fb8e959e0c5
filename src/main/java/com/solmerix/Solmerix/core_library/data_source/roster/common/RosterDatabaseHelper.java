/*
 * Abstract SQLite helper that stores Roster objects in one table whose name each subclass
 * supplies. It defines the column names and the create statement. Two static converters, built on
 * the same column constants, map a cursor row to a Roster and a Roster to ContentValues.
 * SQLiteOpenHelper calls onCreate for a new database and onUpgrade when the constructor's version
 * is higher than the stored one.
 */
package com.solmerix.Solmerix.core_library.data_source.roster.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solmerix.Solmerix.core_library.model.Roster;

public abstract class RosterDatabaseHelper extends SQLiteOpenHelper {
    public static final String COLUMN_ID = "COLUMN_ID";
    public static final String COLUMN_STATUS = "COLUMN_STATUS";
    public static final String COLUMN_PARENT_COURSE_SKU = "COLUMN_PARENT_COURSE_SKU";
    public static final String COLUMN_START_CLASS_TIME = "COLUMN_START_CLASS_TIME";
    public static final String COLUMN_FINISH_CLASS_TIME = "COLUMN_FINISH_CLASS_TIME";
    public static final String COLUMN_LAST_ACTIVE_TIME = "COLUMN_LAST_ACTIVE_TIME";
    public static final String COLUMN_CREATE_TIME = "COLUMN_CREATE_TIME";
    public static final String COLUMN_UPDATE_TIME = "COLUMN_UPDATE_TIME";

    /**
     * This string is built while the base constructor runs, so getDatabaseTableName is called
     * before any subclass field is initialized, and an override must not read its own instance
     * fields. The id column is an integer primary key, so ids are unique per table; the time
     * columns are stored as text.
     */
    public final String DATABASE_CREATE = "create table " + getDatabaseTableName()
            + " (" + COLUMN_ID + " integer primary key, " +
            COLUMN_STATUS + " integer, " +
            COLUMN_PARENT_COURSE_SKU + " integer, " +
            COLUMN_START_CLASS_TIME + " text, " +
            COLUMN_FINISH_CLASS_TIME + " text, " +
            COLUMN_LAST_ACTIVE_TIME + " text, " +
            COLUMN_CREATE_TIME + " text, " +
            COLUMN_UPDATE_TIME + " text);";

    public RosterDatabaseHelper(Context context, String databaseName, int databaseVersion) {
        super(context, databaseName, null, databaseVersion);
    }

    /**
     * The cursor must be positioned on a row and include all eight columns, since each value is
     * looked up by column name.
     */
    public static Roster createRosterFromRowCursor(Cursor rowCursor) {
        Roster roster = new Roster();
        roster.id = rowCursor.getInt(rowCursor.getColumnIndex(COLUMN_ID));
        roster.status = rowCursor.getInt(rowCursor.getColumnIndex(COLUMN_STATUS));
        roster.parentCourseSku = rowCursor.getInt(rowCursor.getColumnIndex(COLUMN_PARENT_COURSE_SKU));
        roster.startClassTime = rowCursor.getString(rowCursor.getColumnIndex(COLUMN_START_CLASS_TIME));
        roster.finishClassTime = rowCursor.getString(rowCursor.getColumnIndex(COLUMN_FINISH_CLASS_TIME));
        roster.lastActiveTime = rowCursor.getString(rowCursor.getColumnIndex(COLUMN_LAST_ACTIVE_TIME));
        roster.createTime = rowCursor.getString(rowCursor.getColumnIndex(COLUMN_CREATE_TIME));
        roster.updateTime = rowCursor.getString(rowCursor.getColumnIndex(COLUMN_UPDATE_TIME));

        return roster;
    }

    public static ContentValues createContentValuesFromRoster(Roster roster) {
        ContentValues contentValues = new ContentValues();
        // The id is included, so the caller chooses the primary key; inserting a roster whose id
        // already exists collides with it.
        contentValues.put(COLUMN_ID, roster.id);
        contentValues.put(COLUMN_STATUS, roster.status);
        contentValues.put(COLUMN_PARENT_COURSE_SKU, roster.parentCourseSku);
        contentValues.put(COLUMN_START_CLASS_TIME, roster.startClassTime);
        contentValues.put(COLUMN_FINISH_CLASS_TIME, roster.finishClassTime);
        contentValues.put(COLUMN_LAST_ACTIVE_TIME, roster.lastActiveTime);
        contentValues.put(COLUMN_CREATE_TIME, roster.createTime);
        contentValues.put(COLUMN_UPDATE_TIME, roster.updateTime);

        return contentValues;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        this.getClass().getSimpleName();
        new StringBuilder("Upgrading mDatabase from version ").append(oldVersion).append(" to ").append(newVersion)
                .append(", which will destroy all old data");
        // An upgrade discards every stored roster: the table is dropped and rebuilt empty with the
        // current schema.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + getDatabaseTableName());
        onCreate(sqLiteDatabase);
    }

    public abstract String getDatabaseTableName();
}
