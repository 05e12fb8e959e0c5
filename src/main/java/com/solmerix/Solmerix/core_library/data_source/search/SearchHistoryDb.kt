/*
 * Keeps past searches in a SQLite database of their own, one row per query text keyed by that
 * text, behind the Rx SearchHistoryDataSource. Saving a query that is already stored replaces its
 * row, so it takes the new timestamp. findRecent filters by time and by a literal prefix, newest
 * first. Each operation runs only when its Completable or Single is subscribed, on one helper per
 * process created on first use.
 */
package com.solmerix.Solmerix.core_library.data_source.search

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.solmerix.Solmerix.core_library.data_source.common.api.Database
import com.solmerix.Solmerix.core_library.model.SearchHistory
import io.reactivex.Completable
import io.reactivex.Single

/**
 * SQLite store of past searches, one row per query.
 */
class SearchHistoryDb(openHelper: SQLiteOpenHelper) : Database(openHelper), SearchHistoryDataSource {

    /**
     * Goes through the shared helper so every instance opens the same database file.
     */
    constructor(context: Context) : this(SearchHistoryDatabaseHelper.getInstance(context))

    override fun create(searchHistory: SearchHistory): Completable = Completable.fromAction {
        val values = ContentValues()
        values.put(COLUMN_QUERY, searchHistory.query)
        values.put(COLUMN_TIMESTAMP, searchHistory.timestamp)
        // CONFLICT_REPLACE with query as the primary key turns a repeated query into an update of
        // its timestamp.
        writableDatabase.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    override fun findRecent(query: String, sinceMillis: Long): Single<List<SearchHistory>> = Single.fromCallable {
        val result = ArrayList<SearchHistory>()
        // sinceMillis goes in as text and the INTEGER column makes SQLite compare it as a number.
        // The prefix is escaped before % is added, so input 50%_off gives the pattern 50\%\_off%
        // and matches only rows that start with those literal characters.
        readableDatabase.query(
            TABLE_NAME,
            arrayOf(COLUMN_QUERY, COLUMN_TIMESTAMP),
            "$COLUMN_TIMESTAMP >= ? AND $COLUMN_QUERY LIKE ? ESCAPE '\\'",
            arrayOf(sinceMillis.toString(), escapeLike(query) + "%"),
            null,
            null,
            "$COLUMN_TIMESTAMP DESC"
        ).use { cursor ->
            while (cursor.moveToNext()) {
                // Indexes follow the projection: 0 is the query column, 1 is the timestamp column.
                result.add(SearchHistory(cursor.getLong(1), cursor.getString(0)))
            }
        }
        result
    }

    override fun destroyAll(): Completable = Completable.fromAction {
        writableDatabase.delete(TABLE_NAME, null, null)
    }

    /**
     * The backslash is doubled first, since escaping it last would double the backslashes just
     * added for % and _; for example a_b becomes a\_b.
     */
    private fun escapeLike(text: String): String =
        text.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_")

    class SearchHistoryDatabaseHelper(context: Context) :
        SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE $TABLE_NAME ($COLUMN_QUERY TEXT PRIMARY KEY NOT NULL, $COLUMN_TIMESTAMP INTEGER NOT NULL)"
            )
        }

        // An upgrade drops the table, so every saved search is lost before the empty table is
        // recreated.
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            db.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
            onCreate(db)
        }

        companion object {
            @Volatile
            private var instance: SearchHistoryDatabaseHelper? = null

            /** One helper per process, on the application context. */
            fun getInstance(context: Context): SearchHistoryDatabaseHelper =
                instance ?: synchronized(this) {
                    // The second check inside the lock stops two racing first callers from each
                    // building a helper.
                    instance ?: SearchHistoryDatabaseHelper(context.applicationContext).also { instance = it }
                }
        }
    }

    companion object {
        const val DATABASE_NAME = "searchHistoryDatabase"
        const val DATABASE_VERSION = 1
        const val TABLE_NAME = "search_history"
        const val COLUMN_QUERY = "query"
        const val COLUMN_TIMESTAMP = "timestamp"
    }
}
