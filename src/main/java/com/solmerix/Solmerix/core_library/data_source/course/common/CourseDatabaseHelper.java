/*
 * Stores Course objects as rows of one SQLite table, one row per SKU, whose name each subclass
 * supplies through getDatabaseTableName. The constructor builds the CREATE TABLE statement from
 * the column constants. onCreate runs that statement, and onUpgrade drops the table and rebuilds
 * it. createContentValuesFromCourse flattens a Course, with its wishlist item id and five links,
 * into column values. createCourseFromRowCursor rebuilds a Course from the cursor's current row
 * using the same names. The mappers are static and share only the column constants, so a new
 * column has to be added to the schema string and to both mappers.
 */
package com.solmerix.Solmerix.core_library.data_source.course.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.solmerix.Solmerix.core_library.model.Course;
import com.solmerix.Solmerix.core_library.model.CourseLinks;
import com.solmerix.Solmerix.core_library.model.WishlistItem;
import com.solmerix.skillshareapi.api.models.Link;

public abstract class CourseDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Cursor.getColumnIndex returns -1 for a name absent from the query, so every constant read by
     * createCourseFromRowCursor must be a selected column.
     */
    public static final String COLUMN_WISHLIST_ITEM_ID = "COLUMN_WISHLIST_ITEM_ID";
    public static final String COLUMN_SKU = "SKU";
    public static final String COLUMN_TITLE = "TITLE";
    public static final String COLUMN_IMAGE_HUGE = "IMAGE_HUGE";
    public static final String COLUMN_IMAGE_SMALL = "IMAGE_SMALL";
    public static final String COLUMN_IMAGE_THUMBNAIL = "IMAGE_THUMBNAIL";
    public static final String COLUMN_WEB_URL = "WEB_URL";
    public static final String COLUMN_ENROLLMENT_TYPE = "ENROLLMENT_TYPE";
    public static final String COLUMN_PROJECT_TITLE = "PROJECT_TITLE";
    public static final String COLUMN_PRICE = "PRICE";
    public static final String COLUMN_NUM_VIDEOS = "NUM_VIDEOS";
    public static final String COLUMN_TOTAL_VIDEO_DURATION = "TOTAL_VIDEO_DURATION";
    public static final String COLUMN_TOTAL_VIDEO_DURATION_SECONDS = "TOTAL_VIDEO_DURATION_SECONDS";
    public static final String COLUMN_NUM_REVIEWS = "NUM_REVIEWS";
    public static final String COLUMN_NUM_POSITIVE_REVIEWS = "NUM_POSITIVE_REVIEWS";
    public static final String COLUMN_NUM_STUDENTS = "NUM_STUDENTS";
    public static final String COLUMN_NUM_PROJECTS = "NUM_PROJECTS";


    /**
     * Holds -1 when the course had no nextVideo object at save time; see
     * createContentValuesFromCourse.
     */
    public static final String COLUMN_NEXT_VIDEO_ID = "COLUMN_NEXT_VIDEO_ID";

    /**
     * Each of the five course links is stored flat, as an href column and a title column.
     */
    public static final String COLUMN_COURSE_LINKS_SELF_HREF = "COURSE_LINKS_SELF_HREF";
    public static final String COLUMN_COURSE_LINKS_SELF_TITLE = "COURSE_LINKS_SELF_TITLE";
    public static final String COLUMN_COURSE_LINKS_TEACHER_HREF = "COURSE_LINKS_TEACHER_HREF";
    public static final String COLUMN_COURSE_LINKS_TEACHER_TITLE = "COURSE_LINKS_TEACHER_TITLE";
    public static final String COLUMN_COURSE_LINKS_UNITS_HREF = "COURSE_LINKS_UNITS_HREF";
    public static final String COLUMN_COURSE_LINKS_UNITS_TITLE = "COURSE_LINKS_UNITS_TITLE";
    public static final String COLUMN_COURSE_LINKS_SESSIONS_HREF = "COURSE_LINKS_SESSIONS_HREF";
    public static final String COLUMN_COURSE_LINKS_SESSIONS_TITLE = "COURSE_LINKS_SESSIONS_TITLE";
    public static final String COLUMN_COURSE_LINKS_CATEGORY_HREF = "COURSE_LINKS_CATEGORY_HREF";
    public static final String COLUMN_COURSE_LINKS_CATEGORY_TITLE = "COURSE_LINKS_CATEGORY_TITLE";
    /**
     * Built per instance rather than as a static constant because the table name comes from the
     * subclass.
     */
    public final String DATABASE_CREATE;

    /**
     * Called from the constructor before any subclass field initialisers have run, so an
     * implementation must not rely on the subclass's instance fields.
     */
    public abstract String getDatabaseTableName();

    /**
     * Passes a null cursor factory, so queries get the default cursors. A higher databaseVersion
     * than the stored one makes the framework call onUpgrade.
     */
    public CourseDatabaseHelper(Context context, String databaseName, int databaseVersion) {
        super(context, databaseName, null, databaseVersion);

        // SKU is declared "integer primary key", which makes it SQLite's rowid alias. A second
        // plain insert with the same SKU therefore fails with a constraint conflict.
        DATABASE_CREATE = "create table "
                + getDatabaseTableName() + " ("
                + COLUMN_SKU + " integer primary key, "
                + COLUMN_WISHLIST_ITEM_ID + " integer, "
                + COLUMN_TITLE + " text, "
                + COLUMN_PROJECT_TITLE + " text, "
                + COLUMN_IMAGE_HUGE + " text, "
                + COLUMN_IMAGE_SMALL + " text, "
                + COLUMN_IMAGE_THUMBNAIL + " text, "
                + COLUMN_WEB_URL + " text, "
                + COLUMN_ENROLLMENT_TYPE + " integer, "
                + COLUMN_PRICE + " text, "
                + COLUMN_NUM_VIDEOS + " integer, "
                + COLUMN_TOTAL_VIDEO_DURATION + " text, "
                + COLUMN_TOTAL_VIDEO_DURATION_SECONDS + " integer, "
                + COLUMN_NUM_REVIEWS + " integer, "
                + COLUMN_NUM_POSITIVE_REVIEWS + " integer, "
                + COLUMN_NUM_STUDENTS + " integer, "
                + COLUMN_NUM_PROJECTS + " integer, "
                + COLUMN_COURSE_LINKS_SELF_HREF + " text, "
                + COLUMN_COURSE_LINKS_SELF_TITLE + " text, "
                + COLUMN_COURSE_LINKS_TEACHER_HREF + " text, "
                + COLUMN_COURSE_LINKS_TEACHER_TITLE + " text, "
                + COLUMN_COURSE_LINKS_UNITS_HREF + " text, "
                + COLUMN_COURSE_LINKS_UNITS_TITLE + " text, "
                + COLUMN_COURSE_LINKS_SESSIONS_HREF + " text, "
                + COLUMN_COURSE_LINKS_SESSIONS_TITLE + " text, "
                + COLUMN_COURSE_LINKS_CATEGORY_HREF + " text, "
                + COLUMN_COURSE_LINKS_CATEGORY_TITLE + " text, "
                + COLUMN_NEXT_VIDEO_ID + " integer);";
    }


    /**
     * Reads the row the cursor currently points at. The caller positions the cursor, for example
     * with moveToFirst, and closes it. A WishlistItem is always created: its id comes from the
     * stored wishlist column and its parentSku from the SKU.
     */
    public static Course createCourseFromRowCursor(Cursor cursor) {
        Course course = new Course();
        course.wishlistItem = new WishlistItem();
        course.wishlistItem.id = cursor.getInt(cursor.getColumnIndex(COLUMN_WISHLIST_ITEM_ID));
        course.wishlistItem.parentSku = cursor.getInt(cursor.getColumnIndex(COLUMN_SKU));

        course.sku = cursor.getInt(cursor.getColumnIndex(COLUMN_SKU));
        course.title = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE));
        course.imageHuge = cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_HUGE));
        course.imageSmall = cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_SMALL));
        course.imageThumbnail = cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_THUMBNAIL));
        course.webURL = cursor.getString(cursor.getColumnIndex(COLUMN_WEB_URL));
        course.enrollmentType = cursor.getInt(cursor.getColumnIndex(COLUMN_ENROLLMENT_TYPE));
        course.price = cursor.getString(cursor.getColumnIndex(COLUMN_PRICE));
        course.numVideos = cursor.getInt(cursor.getColumnIndex(COLUMN_NUM_VIDEOS));
        course.totalVideoDuration = cursor.getString(cursor.getColumnIndex(COLUMN_TOTAL_VIDEO_DURATION));
        course.totalVideoDurationSeconds = cursor.getInt(cursor.getColumnIndex(COLUMN_TOTAL_VIDEO_DURATION_SECONDS));
        course.numReviews = cursor.getInt(cursor.getColumnIndex(COLUMN_NUM_REVIEWS));
        course.numPositiveReviews = cursor.getInt(cursor.getColumnIndex(COLUMN_NUM_POSITIVE_REVIEWS));
        course.numStudents = cursor.getInt(cursor.getColumnIndex(COLUMN_NUM_STUDENTS));
        course.numProjects = cursor.getInt(cursor.getColumnIndex(COLUMN_NUM_PROJECTS));
        // Only the id is read back. A stored -1 marks a course that had no nextVideo when it was
        // saved.
        course.nextVideoId = cursor.getInt(cursor.getColumnIndex(COLUMN_NEXT_VIDEO_ID));



        // All five links are always rebuilt as Link objects, even when their columns hold null.
        // createContentValuesFromCourse, which dereferences every link, can then store the course
        // again.
        course.links = new CourseLinks();
        course.links.self = createLinkFromCursor(cursor, COLUMN_COURSE_LINKS_SELF_HREF, COLUMN_COURSE_LINKS_SELF_TITLE);
        course.links.teacher= createLinkFromCursor(cursor, COLUMN_COURSE_LINKS_TEACHER_HREF, COLUMN_COURSE_LINKS_TEACHER_TITLE);
        course.links.units= createLinkFromCursor(cursor, COLUMN_COURSE_LINKS_UNITS_HREF, COLUMN_COURSE_LINKS_UNITS_TITLE);
        course.links.sessions= createLinkFromCursor(cursor, COLUMN_COURSE_LINKS_SESSIONS_HREF, COLUMN_COURSE_LINKS_SESSIONS_TITLE);
        course.links.category = createLinkFromCursor(cursor, COLUMN_COURSE_LINKS_CATEGORY_HREF, COLUMN_COURSE_LINKS_CATEGORY_TITLE);

        return course;
    }

    @NonNull
    private static Link createLinkFromCursor(Cursor cursor, String hrefKey, String titleKey) {
        String href = cursor.getString(cursor.getColumnIndex(hrefKey));
        String title = cursor.getString(cursor.getColumnIndex(titleKey));
        return new Link(href, title);
    }


    /**
     * Requires course.links and all five of its Link fields to be non-null, because each one is
     * dereferenced without a check. The map has one key per column of DATABASE_CREATE.
     */
    public static ContentValues createContentValuesFromCourse(Course course) {
        ContentValues values = new ContentValues();
        // Without a wishlist item the SKU stands in as the id. For example, a course with sku 1234
        // and wishlistItem null stores 1234 in both COLUMN_WISHLIST_ITEM_ID and SKU.
        int wishlistItemId = course.wishlistItem != null ? course.wishlistItem.id : course.sku;
        values.put(COLUMN_WISHLIST_ITEM_ID, wishlistItemId);
        values.put(COLUMN_SKU, course.sku);
        values.put(COLUMN_TITLE, course.title);
        values.put(COLUMN_IMAGE_HUGE, course.imageHuge);
        values.put(COLUMN_IMAGE_SMALL, course.imageSmall);
        values.put(COLUMN_IMAGE_THUMBNAIL, course.imageThumbnail);
        values.put(COLUMN_WEB_URL, course.webURL);
        values.put(COLUMN_ENROLLMENT_TYPE, course.enrollmentType);
        values.put(COLUMN_PRICE, course.price);
        values.put(COLUMN_NUM_VIDEOS, course.numVideos);
        values.put(COLUMN_TOTAL_VIDEO_DURATION, course.totalVideoDuration);
        values.put(COLUMN_TOTAL_VIDEO_DURATION_SECONDS, course.totalVideoDurationSeconds);
        values.put(COLUMN_NUM_REVIEWS, course.numReviews);
        values.put(COLUMN_NUM_POSITIVE_REVIEWS, course.numPositiveReviews);
        values.put(COLUMN_NUM_STUDENTS, course.numStudents);
        values.put(COLUMN_NUM_PROJECTS, course.numProjects);
        // Tests nextVideo, not nextVideoId. A course with nextVideoId 55 but nextVideo null stores
        // -1, and reads back as -1.
        values.put(COLUMN_NEXT_VIDEO_ID, course.nextVideo == null ? -1 : course.nextVideoId);
        values.put(COLUMN_COURSE_LINKS_SELF_HREF, course.links.self.linkHref);
        values.put(COLUMN_COURSE_LINKS_SELF_TITLE, course.links.self.linkTitle);
        values.put(COLUMN_COURSE_LINKS_TEACHER_HREF, course.links.teacher.linkHref);
        values.put(COLUMN_COURSE_LINKS_TEACHER_TITLE, course.links.teacher.linkTitle);
        values.put(COLUMN_COURSE_LINKS_UNITS_HREF, course.links.units.linkHref);
        values.put(COLUMN_COURSE_LINKS_UNITS_TITLE, course.links.units.linkTitle);
        values.put(COLUMN_COURSE_LINKS_SESSIONS_HREF, course.links.sessions.linkHref);
        values.put(COLUMN_COURSE_LINKS_SESSIONS_TITLE, course.links.sessions.linkTitle);
        values.put(COLUMN_COURSE_LINKS_CATEGORY_HREF, course.links.category.linkHref);
        values.put(COLUMN_COURSE_LINKS_CATEGORY_TITLE, course.links.category.linkTitle);

        return values;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Upgrading drops the table and all old data
        database.execSQL("DROP TABLE IF EXISTS " + getDatabaseTableName());
        // Must come after the drop: the create statement has no IF NOT EXISTS and would fail on
        // the existing table.
        onCreate(database);
    }
}
