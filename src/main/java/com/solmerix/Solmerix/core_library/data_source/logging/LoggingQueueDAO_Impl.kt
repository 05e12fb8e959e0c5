/*
 * Carries out LoggingQueueDAO on a RoomDatabase, turning each LoggingQueueRecord into a
 * log_records row and back through the date, level and context converters. insert and deleteAll
 * each open their own transaction. takeAll opens an outer transaction around the base class's
 * read-then-delete, so the transaction deleteAll opens nests inside it and its change commits only
 * when the outer one does. The shared delete statement and the insertion adapter are built once
 * per instance and reused on every call.
 */
package com.solmerix.Solmerix.core_library.data_source.logging

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.solmerix.Solmerix.core_library.data_source.logging.record.LoggingQueueRecord
import com.solmerix.Solmerix.core_library.data_source.typeconverters.DateConverters
import com.solmerix.Solmerix.core_library.data_source.typeconverters.LogLevelConverters
import com.solmerix.Solmerix.core_library.data_source.typeconverters.LoggingQueueContextConverters

class LoggingQueueDAO_Impl(private val __db: RoomDatabase) : LoggingQueueDAO() {
    /**
     * One converter instance serves both binding the level column and reading it back.
     */
    private val levelConverters = LogLevelConverters()

    /**
     * Bind indexes follow the column list: log_time 1, level 2, category 3, message 4, context 5.
     */
    private val __insertionAdapterOfLoggingQueueRecord = object : EntityInsertionAdapter<LoggingQueueRecord>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `log_records` (`log_time`,`level`,`category`,`message`,`context`) VALUES (?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: LoggingQueueRecord) {
            val logTime = DateConverters.fromDate(entity.logTime)
            // A null from the date converter is stored as SQL NULL, and getAll throws when it
            // reads such a row back.
            if (logTime == null) statement.bindNull(1) else statement.bindString(1, logTime)
            statement.bindString(2, levelConverters.fromLevel(entity.level))
            val category = entity.category
            // category is the only column kept nullable in both directions: null is stored as SQL
            // NULL and read back as null.
            if (category == null) statement.bindNull(3) else statement.bindString(3, category)
            statement.bindString(4, entity.message)
            // The context converter turns the whole context into the single string stored in
            // column 5.
            statement.bindString(5, LoggingQueueContextConverters.fromContext(entity.context))
        }
    }

    /**
     * One compiled DELETE shared across calls; acquire hands out the cached statement, or a new
     * one while another caller holds it.
     */
    private val __preparedStmtOfDeleteAll = object : androidx.room.SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM log_records"
    }

    override fun insert(record: LoggingQueueRecord) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertionAdapterOfLoggingQueueRecord.insert(record)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun getAll(): List<LoggingQueueRecord> {
        __db.assertNotSuspendingTransaction()
        // log_time holds the converter's text, so this orders by comparing those strings.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM log_records ORDER BY log_time", 0)
        val cursor = query(__db, statement, false, null)
        try {
            val indexOfLogTime = getColumnIndexOrThrow(cursor, "log_time")
            val indexOfLevel = getColumnIndexOrThrow(cursor, "level")
            val indexOfCategory = getColumnIndexOrThrow(cursor, "category")
            val indexOfMessage = getColumnIndexOrThrow(cursor, "message")
            val indexOfContext = getColumnIndexOrThrow(cursor, "context")
            val result = ArrayList<LoggingQueueRecord>(cursor.count)
            while (cursor.moveToNext()) {
                // A log_time the converter cannot turn back into a Date stops the whole read with
                // IllegalStateException, so no records come back.
                val logTime = DateConverters.toDate(cursor.getString(indexOfLogTime))
                    ?: throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.")
                result.add(
                    LoggingQueueRecord(
                        logTime,
                        levelConverters.toLevel(cursor.getString(indexOfLevel)),
                        if (cursor.isNull(indexOfCategory)) null else cursor.getString(indexOfCategory),
                        cursor.getString(indexOfMessage),
                        LoggingQueueContextConverters.toContext(cursor.getString(indexOfContext))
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
     * Returns the number of rows removed, 0 for an empty queue; the statement goes back to the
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
     * ends the transaction unsuccessful, so the deleted rows come back.
     */
    override fun takeAll(): List<LoggingQueueRecord> {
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
