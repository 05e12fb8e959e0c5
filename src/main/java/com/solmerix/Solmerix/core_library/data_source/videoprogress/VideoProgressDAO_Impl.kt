/*
 * Runs the queue's SQL against the given Room database directly. insert binds a record into an
 * INSERT statement, getAll maps each cursor row back to a record, and deleteByRowIds builds one
 * DELETE for a list of row ids. takeAll wraps the base class's read-then-delete in an outer
 * transaction. insert and deleteByRowIds each open their own transaction, which nests inside
 * takeAll's when called from there.
 */
package com.solmerix.Solmerix.core_library.data_source.videoprogress

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.solmerix.Solmerix.core_library.data_source.typeconverters.DateConverters

class VideoProgressDAO_Impl(private val __db: RoomDatabase) : VideoProgressDAO() {

    private val __insertionAdapterOfVideoProgressRecord = object : EntityInsertionAdapter<VideoProgressRecord>(__db) {
        // nullif(?, 0) turns a rowId of 0 into NULL, so SQLite assigns the next row id. A nonzero
        // rowId is stored as given, and OR ABORT makes a clash with an existing rowId fail the
        // insert.
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `video_progress_queue_items` (`rowId`,`timestamp`,`video_id`,`course_sku`,`video_position_seconds`,`watched_progress_seconds`,`watched_playback_rate`,`watched_offline`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: VideoProgressRecord) {
            statement.bindLong(1, entity.rowId.toLong())
            val timestamp = DateConverters.fromDate(entity.timestamp)
            // A date that the converter turns into null is stored as NULL, and getAll later throws
            // on such a row.
            if (timestamp == null) statement.bindNull(2) else statement.bindString(2, timestamp)
            statement.bindLong(3, entity.videoId.toLong())
            statement.bindString(4, entity.courseSku)
            statement.bindLong(5, entity.videoPosition.toLong())
            statement.bindLong(6, entity.duration.toLong())
            statement.bindDouble(7, entity.playbackRate)
            statement.bindLong(8, if (entity.offline) 1L else 0L)
        }
    }

    override fun insert(record: VideoProgressRecord) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the insert back.
            __insertionAdapterOfVideoProgressRecord.insert(record)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun getAll(): List<VideoProgressRecord> {
        __db.assertNotSuspendingTransaction()
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM video_progress_queue_items ORDER BY timestamp, rowId", 0)
        val cursor = query(__db, statement, false, null)
        try {
            // Columns are found by name, so the table's column order does not matter; a missing
            // column throws.
            val indexOfRowId = getColumnIndexOrThrow(cursor, "rowId")
            val indexOfTimestamp = getColumnIndexOrThrow(cursor, "timestamp")
            val indexOfVideoId = getColumnIndexOrThrow(cursor, "video_id")
            val indexOfCourseSku = getColumnIndexOrThrow(cursor, "course_sku")
            val indexOfPosition = getColumnIndexOrThrow(cursor, "video_position_seconds")
            val indexOfDuration = getColumnIndexOrThrow(cursor, "watched_progress_seconds")
            val indexOfRate = getColumnIndexOrThrow(cursor, "watched_playback_rate")
            val indexOfOffline = getColumnIndexOrThrow(cursor, "watched_offline")
            val result = ArrayList<VideoProgressRecord>(cursor.count)
            while (cursor.moveToNext()) {
                // A row whose timestamp reads back as null stops the whole read with
                // IllegalStateException.
                val timestamp = DateConverters.toDate(cursor.getString(indexOfTimestamp))
                    ?: throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.")
                result.add(
                    VideoProgressRecord(
                        cursor.getInt(indexOfRowId),
                        timestamp,
                        cursor.getInt(indexOfVideoId),
                        cursor.getString(indexOfCourseSku),
                        cursor.getInt(indexOfPosition),
                        cursor.getInt(indexOfDuration),
                        cursor.getDouble(indexOfRate),
                        cursor.getInt(indexOfOffline) != 0
                    )
                )
            }
            return result
        } finally {
            // The cursor and the acquired query are released on every exit, including a throw
            // during mapping.
            cursor.close()
            statement.release()
        }
    }

    override fun deleteByRowIds(rowIds: List<Int>): Int {
        __db.assertNotSuspendingTransaction()
        // There is one placeholder per id: for ids [4, 9, 12] the SQL reads IN (?,?,?), and 4, 9
        // and 12 bind to positions 1, 2 and 3.
        val placeholders = rowIds.joinToString(",") { "?" }
        val statement = __db.compileStatement("DELETE FROM video_progress_queue_items WHERE rowId IN ($placeholders)")
        rowIds.forEachIndexed { index, rowId -> statement.bindLong(index + 1, rowId.toLong()) }
        __db.beginTransaction()
        try {
            val deleted = statement.executeUpdateDelete()
            __db.setTransactionSuccessful()
            return deleted
        } finally {
            __db.endTransaction()
        }
    }

    override fun takeAll(): List<VideoProgressRecord> {
        // The delete's own transaction nests inside this outer one, so the read and the delete
        // commit together. If the delete throws, no row is removed and the exception reaches
        // popAll's subscriber.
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
