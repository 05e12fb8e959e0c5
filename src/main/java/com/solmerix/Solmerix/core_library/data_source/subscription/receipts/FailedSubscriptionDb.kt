/*
 * Keeps a failed subscription receipt in a small SQLite file of its own and hands it back as a map
 * keyed by the public column names. suspendPut appends a row, suspendGet returns only the row with
 * the highest rowid, and suspendDestroy removes all rows. Each call runs its SQL on the calling
 * thread.
 */
package com.solmerix.Solmerix.core_library.data_source.subscription.receipts

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.solmerix.Solmerix.application.Solmerix

/**
 * The older store of a subscription receipt that failed to upload: one row with the username,
 * plan id, Google Play token and product id. Read and cleared by [UnsyncedSubscriptionDataSource].
 */
class FailedSubscriptionDb(context: Context = Solmerix.getContext()) {

    private val helper = Helper(context.applicationContext)

    /**
     * The stored receipt as column name to value, or null when none is stored.
     */
    fun suspendGet(): Map<String, Any?>? {
        // rowid DESC with limit 1 picks the row with the highest rowid when more than one is
        // stored.
        helper.readableDatabase.query(
            TABLE, arrayOf(COLUMN_USERNAME, COLUMN_PLAN_ID, COLUMN_GOOGLE_PLAY_TOKEN, COLUMN_GOOGLE_PLAY_PRODUCT_ID),
            null, null, null, null, "rowid DESC", "1"
        ).use { cursor ->
            if (!cursor.moveToFirst()) {
                return null
            }
            // username is read as an Int, matching the Int that suspendPut requires; the token can
            // come back null because its column allows NULL.
            return mapOf(
                COLUMN_USERNAME to cursor.getInt(0),
                COLUMN_PLAN_ID to cursor.getString(1),
                COLUMN_GOOGLE_PLAY_TOKEN to cursor.getString(2),
                COLUMN_GOOGLE_PLAY_PRODUCT_ID to cursor.getString(3)
            )
        }
    }

    fun suspendPut(receipt: Map<String, *>) {
        helper.writableDatabase.insert(TABLE, null, ContentValues().apply {
            // The username must be an Int: any other value, or a missing key, makes the cast throw
            // before anything is written.
            put(COLUMN_USERNAME, receipt[COLUMN_USERNAME] as Int)
            // A missing plan or product id becomes NULL, which the NOT NULL columns reject;
            // SQLiteDatabase.insert then returns -1 instead of throwing.
            put(COLUMN_PLAN_ID, receipt[COLUMN_PLAN_ID]?.toString())
            put(COLUMN_GOOGLE_PLAY_TOKEN, receipt[COLUMN_GOOGLE_PLAY_TOKEN]?.toString())
            put(COLUMN_GOOGLE_PLAY_PRODUCT_ID, receipt[COLUMN_GOOGLE_PLAY_PRODUCT_ID]?.toString())
        })
    }

    fun suspendDestroy() {
        // Removes every stored row, not just the one suspendGet returns.
        helper.writableDatabase.delete(TABLE, null, null)
    }

    private class Helper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE $TABLE ($COLUMN_USERNAME INTEGER NOT NULL, $COLUMN_PLAN_ID TEXT NOT NULL, " +
                    "$COLUMN_GOOGLE_PLAY_TOKEN TEXT, $COLUMN_GOOGLE_PLAY_PRODUCT_ID TEXT NOT NULL)"
            )
        }

        /**
         * The schema stays at version 1, and an upgrade leaves the table untouched.
         */
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    }

    companion object {
        private const val DATABASE_NAME = "failed_subscriptions.db"
        private const val TABLE = "failed_subscription"
        /**
         * Public so callers build and read the receipt map with the same keys the table uses.
         */
        const val COLUMN_USERNAME = "username"
        const val COLUMN_PLAN_ID = "plan_id"
        const val COLUMN_GOOGLE_PLAY_TOKEN = "google_play_token"
        const val COLUMN_GOOGLE_PLAY_PRODUCT_ID = "google_play_product_id"
    }
}
