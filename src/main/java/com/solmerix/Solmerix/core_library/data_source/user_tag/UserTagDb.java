/*
 * Keeps a local SQLite copy of user tags behind the same contract as the server-backed user tag
 * API. Writes run on the writable database through small call objects wrapped in defer or create,
 * so nothing touches disk until an Observable is subscribed. Bulk writes run inside one
 * transaction, and reads go through a SqlBrite wrapper of the same helper. UserTagDbHelper builds
 * each row from a Tag and stores the tag id as both the row id and the tag id, so for each row
 * written here the user tag id and the tag id are the same number.
 */
package com.solmerix.Solmerix.core_library.data_source.user_tag;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.solmerix.Solmerix.core_library.data_source.common.api.Database;
import com.solmerix.Solmerix.core_library.model.Tag;
import com.solmerix.Solmerix.core_library.model.UserTag;
import com.solmerix.Solmerix.core_library.model.UserTagLinks;
import com.solmerix.skillshareapi.api.models.Link;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class UserTagDb extends Database implements UserTagDataSource {

    /**
     * Both fields are static, so all instances share one SqlBrite and one BriteDatabase. Each
     * constructor call replaces mDatabase with a wrapper around its own helper.
     */
    protected static SqlBrite mSqlBrite = SqlBrite.create();
    protected static BriteDatabase mDatabase;

    /**
     * Used as a plain monitor by the synchronized blocks below, which guard the write helpers and
     * the building of the index query.
     */
    private Lock lock = new ReentrantLock();

    public UserTagDb(Context context) {
        super(new UserTagDbHelper(context));
        // SqlBrite runs queries made through mDatabase on Schedulers.io().
        mDatabase = mSqlBrite.wrapDatabaseHelper(getSQLiteOpenHelper(), Schedulers.io());
    }

    @Override
    public Observable<UserTag> create(@NonNull Tag tag) {
        synchronized (lock) {
            // Observable.create runs CreateTagCall anew for every subscriber, so subscribing twice
            // attempts two inserts.
            return Observable.create(new CreateTagCall(this, tag));
        }
    }

    @Override
    public Observable<Void> create(@NonNull Collection<Tag> tags) {
        // defer postpones insertAll until subscription; the stream then emits one null and
        // completes.
        return Observable.defer(new CreateTagsCall(this, tags));
    }

    final Void insertAll(Collection<Tag> tags) {
        synchronized (lock) {
            // One transaction covers the batch, so all inserts commit together at endTransaction
            // after setTransactionSuccessful. A tag whose id is already stored breaks the primary
            // key. SQLiteDatabase.insert returns -1 for that row instead of throwing, so the
            // stored row is kept and the loop goes on.
            getWritableDatabase().beginTransaction();

            for (Tag tag : tags) {
                getWritableDatabase().insert(UserTagDbHelper.TABLE_NAME, null,
                        UserTagDbHelper.createContentValuesFromTag(tag));
            }
            getWritableDatabase().setTransactionSuccessful();
            getWritableDatabase().endTransaction();
            return null;
        }
    }

    public Observable<List<UserTag>> index() {
        // Passes -1 for both arguments. The query below reads the whole table whatever page values
        // it receives.
        return index(-1, -1);
    }

    @Override
    public Observable<List<UserTag>> index(int page, int pageSize) {
        synchronized (lock) {
            // A SqlBrite query can emit again when the table changes; firstOrDefault keeps only
            // the first result. Each subscription therefore yields one snapshot list, or an empty
            // list if the query emits nothing.
            return mDatabase.createQuery(UserTagDbHelper.TABLE_NAME,
                    "SELECT * FROM user_tags")
                    .mapToList(cursor -> {
                        UserTag tag = UserTagDbHelper.buildUserTagFromRowCursor(cursor);
                        return tag;
                    })
                    .firstOrDefault(Collections.<UserTag>emptyList());
        }
    }

    @Override
    public Observable<Void> destroy(int userTagId) {
        // Deletes by TAG_ID. Rows written here hold the same value in ID and TAG_ID, so a user tag
        // id of 7 removes the row stored from tag 7.
        return Observable.defer(new DestroyTagCall(this, userTagId));
    }

    final Void deleteByTagId(int tagId) {
        synchronized (lock) {
            // tagId is an int, so the where clause reads like TAG_ID=7. Matching no row is not an
            // error.
            getWritableDatabase().delete(UserTagDbHelper.TABLE_NAME,
                    UserTagDbHelper.COL_TAG_ID + "=" + String.valueOf(tagId),
                    null);
            return null;
        }
    }

    @Override
    public Observable<Void> destroy(@NonNull List<Integer> userTagIds) {
        return Observable.defer(new DestroyTagsCall(this, userTagIds));
    }

    final Void deleteAllByTagIds(Collection<Integer> tagIds) {
        synchronized (lock) {
            // The per-id deletes share this transaction and commit together. deleteByTagId
            // re-enters the monitor already held here, which Java monitors allow. An empty list
            // commits an empty transaction.
            getWritableDatabase().beginTransaction();

            for (Integer tagId : tagIds) {
                deleteByTagId(tagId);
            }

            getWritableDatabase().setTransactionSuccessful();
            getWritableDatabase().endTransaction();
            return null;
        }
    }

    /** Stores the tag as the guest's user tag and emits it as read back. */
    static final class CreateTagCall implements Observable.OnSubscribe<UserTag> {
        private final UserTagDb db;
        private final Tag tag;

        CreateTagCall(UserTagDb db, Tag tag) {
            this.db = db;
            this.tag = tag;
        }

        @Override
        public void call(Subscriber<? super UserTag> subscriber) {
            ContentValues values = UserTagDbHelper.createContentValuesFromTag(tag);
            // On a duplicate id, insert returns -1 instead of throwing, and the existing row is
            // then read back and emitted.
            db.getWritableDatabase().insert(UserTagDbHelper.TABLE_NAME, null, values);
            // Looks the row up by ID, which createContentValuesFromTag set to tag.id, so for tag 7
            // this reads row 7.
            Cursor cursor = db.getReadableDatabase().rawQuery("SELECT * FROM " + UserTagDbHelper.TABLE_NAME
                    + " WHERE " + UserTagDbHelper.COL_ID + "=?", new String[]{String.valueOf(tag.id)});
            // If no row is found, the subscriber gets onCompleted with no item.
            if (cursor.moveToFirst()) {
                subscriber.onNext(UserTagDbHelper.buildUserTagFromRowCursor(cursor));
            }
            cursor.close();
            subscriber.onCompleted();
        }
    }

    static final class CreateTagsCall implements Func0<Observable<Void>> {
        private final UserTagDb db;
        private final Collection<Tag> tags;

        CreateTagsCall(UserTagDb db, Collection<Tag> tags) {
            this.db = db;
            this.tags = tags;
        }

        @Override
        public Observable<Void> call() {
            // insertAll runs here, at subscribe time, and takes the lock itself.
            return Observable.just(db.insertAll(tags));
        }
    }

    static final class DestroyTagCall implements Func0<Observable<Void>> {
        private final UserTagDb db;
        private final int userTagId;

        DestroyTagCall(UserTagDb db, int userTagId) {
            this.db = db;
            this.userTagId = userTagId;
        }

        @Override
        public Observable<Void> call() {
            // The delete runs when the deferred Observable is subscribed; its null result is the
            // single item emitted.
            return Observable.just(db.deleteByTagId(userTagId));
        }
    }

    static final class DestroyTagsCall implements Func0<Observable<Void>> {
        private final UserTagDb db;
        private final List<Integer> userTagIds;

        DestroyTagsCall(UserTagDb db, List<Integer> userTagIds) {
            this.db = db;
            this.userTagIds = userTagIds;
        }

        @Override
        public Observable<Void> call() {
            return Observable.just(db.deleteAllByTagIds(userTagIds));
        }
    }

    public Observable<Void> destroyAll() {
        return Observable.defer(new Func0<Observable<Void>>() {
            @Override
            final public Observable<Void> call() {
                return Observable.just(deleteAll());
            }

            private Void deleteAll() {
                synchronized (lock) {
                    // A null where clause deletes every row in user_tags.
                    getWritableDatabase().delete(UserTagDbHelper.TABLE_NAME,
                            null,
                            null);
                    return null;
                }
            }
        });
    }

    static class UserTagDbHelper extends SQLiteOpenHelper {
        private static final String DB_NAME = "userTagDatabase";

        // Database table & columns
        protected static final String TABLE_NAME = "user_tags";
        protected static final String COL_ID = "ID";
        protected static final String COL_TAG_ID = "TAG_ID";
        protected static final String COL_LINKS_SELF_HREF = "LINKS_SELF_HREF";
        protected static final String COL_LINKS_SELF_TITLE = "LINKS_SELF_TITLE";
        protected static final String COL_LINKS_TAG_HREF = "LINKS_TAG_HREF";
        protected static final String COL_LINKS_TAG_TITLE = "LINKS_TAG_TITLE";
        /**
         * Raising this number makes onUpgrade drop and recreate the table, discarding all stored
         * tags.
         */
        private static final int DATABASE_VERSION = 1;
        private static UserTagDbHelper instance;

        /**
         * Private; within this file, only UserTagDb's constructor creates one.
         */
        private UserTagDbHelper(Context context) {
            super(context, DB_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            // As an INTEGER PRIMARY KEY, ID is the SQLite rowid, so each ID is unique and a second
            // insert with the same ID fails.
            database.execSQL("create table " + TABLE_NAME + " (" +
                    COL_ID + " integer primary key, " +
                    COL_TAG_ID + " integer, " +
                    COL_LINKS_SELF_HREF + " text, " +
                    COL_LINKS_SELF_TITLE + " text, " +
                    COL_LINKS_TAG_HREF + " text, " +
                    COL_LINKS_TAG_TITLE + " text);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // Upgrading drops all old data
            database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

            onCreate(database);
        }

        public static ContentValues createContentValuesFromTag(Tag tag) {
            final ContentValues tagContentValues = new ContentValues();

            // For example, a Tag with id 7 and name Design gives ID 7, TAG_ID 7, an empty self
            // href and title, tag href /tags/7 and tag title Design.
            tagContentValues.put(COL_ID, tag.id);
            tagContentValues.put(COL_TAG_ID, tag.id);
            tagContentValues.put(COL_LINKS_SELF_HREF, "");
            tagContentValues.put(COL_LINKS_SELF_TITLE, "");
            tagContentValues.put(COL_LINKS_TAG_HREF, "/tags/" + tag.id);
            tagContentValues.put(COL_LINKS_TAG_TITLE, tag.name);

            return tagContentValues;
        }

        /**
         * Reads the cursor's current row without moving the cursor. Columns are looked up by name,
         * so callers must select all six columns, as SELECT * does.
         */
        public static UserTag buildUserTagFromRowCursor(Cursor rowCursor) {
            final UserTag userTag = new UserTag();
            userTag.id = rowCursor.getInt(rowCursor.getColumnIndex(COL_ID));
            userTag.tagId = rowCursor.getInt(rowCursor.getColumnIndex(COL_TAG_ID));

            final UserTagLinks userTagLinks = new UserTagLinks();
            Link selfLink = new Link(rowCursor.getString(rowCursor.getColumnIndex(COL_LINKS_SELF_HREF)),
                    rowCursor.getString(rowCursor.getColumnIndex(COL_LINKS_SELF_TITLE)));
            userTagLinks.self = selfLink;
            Link tagLink = new Link(rowCursor.getString(rowCursor.getColumnIndex(COL_LINKS_TAG_HREF)),
                    rowCursor.getString(rowCursor.getColumnIndex(COL_LINKS_TAG_TITLE)));
            userTagLinks.tag = tagLink;

            userTag.links = userTagLinks;
            return userTag;
        }
    }

}
