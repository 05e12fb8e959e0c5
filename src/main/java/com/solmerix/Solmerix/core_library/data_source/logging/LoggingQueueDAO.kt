/*
 * Room DAO for the log_records queue, exposing its writes and reads as RxJava sources that touch
 * the database only when subscribed. Records go in one at a time through enqueue and come out all
 * at once through takeAll, which reads and then deletes inside one Room transaction so the two
 * steps commit together.
 */
package com.solmerix.Solmerix.core_library.data_source.logging

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.solmerix.Solmerix.core_library.data_source.logging.record.LoggingQueueRecord
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The queue of log records waiting to be sent.
 */
@Dao
abstract class LoggingQueueDAO {

    /**
     * fromAction defers the insert until subscription and runs it on the subscribing thread.
     */
    fun enqueue(record: LoggingQueueRecord): Completable = Completable.fromAction { insert(record) }

    /** Returns every queued record, oldest first, and removes them from the queue. */
    fun loggingRecords(): Single<List<LoggingQueueRecord>> = Single.fromCallable { takeAll() }

    /**
     * REPLACE makes a record that conflicts with a stored row overwrite it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(record: LoggingQueueRecord)

    @Query("SELECT * FROM log_records ORDER BY log_time")
    abstract fun getAll(): List<LoggingQueueRecord>

    @Query("DELETE FROM log_records")
    abstract fun deleteAll(): Int

    /**
     * open so the Room subclass can wrap it in a transaction; getAll must run before deleteAll,
     * and an empty queue returns an empty list.
     */
    @Transaction
    open fun takeAll(): List<LoggingQueueRecord> {
        val records = getAll()
        deleteAll()
        return records
    }
}
