/*
 * Keeps Author rows keyed by course SKU in a SQLite table whose name each subclass supplies.
 * SQLiteOpenHelper runs onCreate, which executes DATABASE_CREATE, when the database is first made.
 * It runs onUpgrade, which drops and rebuilds the table, when the version rises. Callers turn an
 * Author plus a SKU into ContentValues with createContentValuesFromAuthor for writing. They turn a
 * positioned Cursor back into an Author with createAuthorFromRowCursor. Both use the same
 * column-name constants.
 */
package com.solmerix.Solmerix.core_library.data_source.author.author;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solmerix.Solmerix.core_library.model.Author;

public abstract class CourseTeacherDatabaseHelper extends SQLiteOpenHelper {

    /**
     * These names appear in the create statement and in both row converters. Renaming one changes
     * all three, and tables built under the old name only match again after onUpgrade rebuilds
     * them.
     */
    public static final String COLUMN_COURSE_SKU = "COLUMN_COURSE_SKU";
    public static final String COLUMN_USERNAME = "COLUMN_USERNAME";
    public static final String COLUMN_FIRST_NAME = "COLUMN_FIRST_NAME";
    public static final String COLUMN_LAST_NAME = "COLUMN_LAST_NAME";
    public static final String COLUMN_FULL_NAME = "COLUMN_FULL_NAME";
    public static final String COLUMN_HEADLINE = "COLUMN_HEADLINE";
    public static final String COLUMN_URL = "COLUMN_URL";
    public static final String COLUMN_PIC = "COLUMN_PIC";
    public static final String COLUMN_PIC_SM = "COLUMN_PIC_SM";
    public static final String COLUMN_PIC_LG = "COLUMN_PIC_LG";
    public static final String COLUMN_IS_TEACHER = "COLUMN_IS_TEACHER";
    public static final String COLUMN_IS_MEMBER = "COLUMN_IS_MEMBER";
    public static final String COLUMN_IS_IOS_MEMBER = "COLUMN_IS_IOS_MEMBER";
    public static final String COLUMN_MEMBERSHIP_LABEL = "COLUMN_MEMBERSHIP_LABEL";
    public static final String COLUMN_NUMBER_OF_FOLLOWERS = "COLUMN_NUMBER_OF_FOLLOWERS";
    public static final String COLUMN_NUMBER_OF_FOLLOWING = "COLUMN_NUMBER_OF_FOLLOWING";
    public static final String COLUMN_IS_PROFILE_PRIVATE = "COLUMN_IS_PROFILE_PRIVATE";

    /**
     * Built per instance from getDatabaseTableName, so each subclass gets its own table. Because
     * COLUMN_COURSE_SKU is the primary key, a table holds at most one author per course SKU. A
     * subclass returning "teachers" yields "create table teachers (COLUMN_COURSE_SKU integer
     * primary key, ...".
     */
    public final String
        DATABASE_CREATE =   "create table "+getDatabaseTableName()+" ("
                            + CourseTeacherDatabaseHelper.COLUMN_COURSE_SKU +" integer primary key, "
                            + CourseTeacherDatabaseHelper.COLUMN_USERNAME+" integer, "
                            + CourseTeacherDatabaseHelper.COLUMN_FIRST_NAME+" integer, "
                            + CourseTeacherDatabaseHelper.COLUMN_LAST_NAME+" text, "
                            + CourseTeacherDatabaseHelper.COLUMN_FULL_NAME+" text, "
                            + CourseTeacherDatabaseHelper.COLUMN_HEADLINE+" text, "
                            + CourseTeacherDatabaseHelper.COLUMN_URL+" text, "
                            + CourseTeacherDatabaseHelper.COLUMN_PIC+" text, "
                            + CourseTeacherDatabaseHelper.COLUMN_PIC_SM+" text, "
                            + CourseTeacherDatabaseHelper.COLUMN_PIC_LG+" text, "
                            + CourseTeacherDatabaseHelper.COLUMN_IS_TEACHER+" integer, "
                            + CourseTeacherDatabaseHelper.COLUMN_IS_MEMBER+" integer, "
                            + CourseTeacherDatabaseHelper.COLUMN_IS_IOS_MEMBER +" boolean, "
                            + CourseTeacherDatabaseHelper.COLUMN_MEMBERSHIP_LABEL +" text, "
                            + CourseTeacherDatabaseHelper.COLUMN_NUMBER_OF_FOLLOWERS +" text, "
                            + CourseTeacherDatabaseHelper.COLUMN_NUMBER_OF_FOLLOWING+" text, "
                            + CourseTeacherDatabaseHelper.COLUMN_IS_PROFILE_PRIVATE+" integer);";

    /**
     * The null CursorFactory selects the default cursors. SQLiteOpenHelper opens the file and
     * calls onCreate or onUpgrade only when a readable or writable database is first requested.
     */
    public CourseTeacherDatabaseHelper(Context context, String dbName, int dbVersion) {
        super(context, dbName, null, dbVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Called once, when the database file has no schema yet.
        database.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        getClass().getSimpleName();
        new StringBuilder("Upgrading mDatabase from version ").append(oldVersion).append(" to ")
                .append(newVersion).append(", which will destroy all old data");

        // Every stored row is lost on any version increase. IF EXISTS lets this run even when the
        // table was never created, and onCreate then rebuilds the empty table.
        db.execSQL("DROP TABLE IF EXISTS " + getDatabaseTableName());
        onCreate(db);
    }

    /**
     * The cursor must be positioned on a row that contains these columns. Columns are found by
     * name, so their order in the query does not matter. The course SKU is not read back. Flags
     * stored as integers become booleans through > 0, so a stored 1 gives true and 0 gives false.
     */
    public static Author createAuthorFromRowCursor(Cursor cursor){
        Author author = new Author();
        author.username = cursor.getInt(cursor.getColumnIndex(CourseTeacherDatabaseHelper.COLUMN_USERNAME));
        author.firstname = cursor.getString(cursor.getColumnIndex(CourseTeacherDatabaseHelper.COLUMN_FIRST_NAME));
        author.lastname = cursor.getString(cursor.getColumnIndex(CourseTeacherDatabaseHelper.COLUMN_LAST_NAME));
        author.fullname = cursor.getString(cursor.getColumnIndex(CourseTeacherDatabaseHelper.COLUMN_FULL_NAME));
        author.headline = cursor.getString(cursor.getColumnIndex(CourseTeacherDatabaseHelper.COLUMN_HEADLINE));
        author.url = cursor.getString(cursor.getColumnIndex(CourseTeacherDatabaseHelper.COLUMN_URL));
        author.profilePictureUrl = cursor.getString(cursor.getColumnIndex(CourseTeacherDatabaseHelper.COLUMN_PIC));
        author.smallProfilePictureUrl = cursor.getString(cursor.getColumnIndex(CourseTeacherDatabaseHelper.COLUMN_PIC_SM));
        author.largeProfilePictureUrl = cursor.getString(cursor.getColumnIndex(CourseTeacherDatabaseHelper.COLUMN_PIC_LG));
        author.isTeacher = cursor.getInt(cursor.getColumnIndex(CourseTeacherDatabaseHelper.COLUMN_IS_TEACHER)) > 0;
        author.isMember = cursor.getInt(cursor.getColumnIndex(CourseTeacherDatabaseHelper.COLUMN_IS_MEMBER)) > 0;
        author.isiOSMember = cursor.getInt(cursor.getColumnIndex(CourseTeacherDatabaseHelper.COLUMN_IS_IOS_MEMBER)) > 0;
        author.membershipLabel = cursor.getString(cursor.getColumnIndex(CourseTeacherDatabaseHelper.COLUMN_MEMBERSHIP_LABEL));
        author.numberOfFollowers = cursor.getInt(cursor.getColumnIndex(CourseTeacherDatabaseHelper.COLUMN_NUMBER_OF_FOLLOWERS));
        author.numberOfFollowing = cursor.getInt(cursor.getColumnIndex(CourseTeacherDatabaseHelper.COLUMN_NUMBER_OF_FOLLOWING));
        author.isPrivate = cursor.getInt(cursor.getColumnIndex(CourseTeacherDatabaseHelper.COLUMN_IS_PROFILE_PRIVATE)) > 0;
        return author;
    }

    /**
     * Builds the row written for one author under courseSKU. Boolean fields go in as Boolean
     * values, which SQLite stores as 1 or 0; createAuthorFromRowCursor turns them back into
     * booleans.
     */
    public static ContentValues createContentValuesFromAuthor(int courseSKU, Author author){
        ContentValues values = new ContentValues();
        values.put(COLUMN_COURSE_SKU, courseSKU);
        values.put(COLUMN_USERNAME, author.username);
        values.put(COLUMN_FIRST_NAME, author.firstname);
        values.put(COLUMN_LAST_NAME, author.lastname);
        values.put(COLUMN_FULL_NAME, author.fullname);
        values.put(COLUMN_HEADLINE, author.headline);
        values.put(COLUMN_URL, author.url);
        values.put(COLUMN_PIC, author.profilePictureUrl);
        values.put(COLUMN_PIC_SM, author.smallProfilePictureUrl);
        values.put(COLUMN_PIC_LG, author.largeProfilePictureUrl);
        values.put(COLUMN_IS_TEACHER, author.isTeacher);
        values.put(COLUMN_IS_MEMBER, author.isMember);
        values.put(COLUMN_IS_IOS_MEMBER, author.isiOSMember);
        values.put(COLUMN_MEMBERSHIP_LABEL, author.membershipLabel);
        values.put(COLUMN_NUMBER_OF_FOLLOWERS, author.numberOfFollowers);
        values.put(COLUMN_NUMBER_OF_FOLLOWING, author.numberOfFollowing);
        values.put(COLUMN_IS_PROFILE_PRIVATE, author.isPrivate);
        return values;
    }

    /**
     * This also names the table in onUpgrade's DROP. It runs inside this class's field
     * initializer, before any subclass constructor body or subclass field initializer. So it must
     * not rely on subclass instance fields, which are still unset at that moment, and returning a
     * constant works.
     */
    public abstract String getDatabaseTableName();
}
