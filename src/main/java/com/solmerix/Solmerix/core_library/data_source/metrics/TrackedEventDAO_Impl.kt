/*
 * Carries out TrackedEventDAO on a RoomDatabase, mapping EventsTrackBody to tracked_events rows.
 * The properties and flags maps each pass through StringAnyMapConverters to one text column and
 * back; the other three fields are stored as strings. insert and deleteAll commit in their own
 * transactions, and takeAll wraps the base class's read-then-delete in an outer transaction so a
 * failure in either step leaves the queue as it was.
 */
package com.solmerix.Solmerix.core_library.data_source.metrics

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.solmerix.Solmerix.core_library.data_source.typeconverters.StringAnyMapConverters
import com.solmerix.skillshareapi.api.models.metrics.EventsTrackBody

class TrackedEventDAO_Impl(private val __db: RoomDatabase) : TrackedEventDAO() {

    private val __insertionAdapterOfEventsTrackBody = object : EntityInsertionAdapter<EventsTrackBody>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `tracked_events` (`event`,`timestamp`,`device_session_id`,`properties`,`flags`) VALUES (?,?,?,?,?)"

        // Bind indexes follow the column list: event 1, timestamp 2, device_session_id 3,
        // properties 4, flags 5.
        override fun bind(statement: SupportSQLiteStatement, entity: EventsTrackBody) {
            statement.bindString(1, entity.event)
            statement.bindString(2, entity.timestamp)
            statement.bindString(3, entity.deviceSessionId)
            // Each map is turned into one string by the converter; getAll turns it back with
            // toMap.
            statement.bindString(4, StringAnyMapConverters.fromMap(entity.properties))
            statement.bindString(5, StringAnyMapConverters.fromMap(entity.flags))
        }
    }

    /**
     * One compiled DELETE shared across calls; acquire hands out the cached statement, or a new
     * one while another caller holds it.
     */
    private val __preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM tracked_events"
    }

    override fun insert(event: EventsTrackBody) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertionAdapterOfEventsTrackBody.insert(event)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun getAll(): List<EventsTrackBody> {
        __db.assertNotSuspendingTransaction()
        // timestamp is bound as a string on insert, so events are ordered by comparing their
        // timestamp text.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM tracked_events ORDER BY timestamp", 0)
        val cursor = query(__db, statement, false, null)
        try {
            // Columns are looked up by name, and a column missing from the cursor throws.
            val indexOfEvent = getColumnIndexOrThrow(cursor, "event")
            val indexOfTimestamp = getColumnIndexOrThrow(cursor, "timestamp")
            val indexOfSession = getColumnIndexOrThrow(cursor, "device_session_id")
            val indexOfProperties = getColumnIndexOrThrow(cursor, "properties")
            val indexOfFlags = getColumnIndexOrThrow(cursor, "flags")
            val result = ArrayList<EventsTrackBody>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(
                    EventsTrackBody(
                        cursor.getString(indexOfEvent),
                        cursor.getString(indexOfTimestamp),
                        cursor.getString(indexOfSession),
                        StringAnyMapConverters.toMap(cursor.getString(indexOfProperties)),
                        StringAnyMapConverters.toMap(cursor.getString(indexOfFlags))
                    )
                )
            }
            return result
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * Returns the number of events removed, 0 for an empty queue; the statement goes back to the
     * shared pool even if the transaction throws.
     */
    override fun deleteAll(): Int {
        __db.assertNotSuspendingTransaction()
        val statement = __preparedStmtOfDeleteAll.acquire()
        try {
            __db.beginTransaction()
            try {
                val deleted = statement.executeUpdateDelete()
                __db.setTransactionSuccessful()
                return deleted
            } finally {
                __db.endTransaction()
            }
        } finally {
            __preparedStmtOfDeleteAll.release(statement)
        }
    }

    /**
     * Commits only when super.takeAll returns normally; an exception from the read or the delete
     * rolls both back, so no event is lost unread.
     */
    override fun takeAll(): List<EventsTrackBody> {
        __db.beginTransaction()
        try {
            val result = super.takeAll()
            __db.setTransactionSuccessful()
            return result
        } finally {
            __db.endTransaction()
        }
    }
}
