/*
 * Room keeps the records in one table that works as a first-in, first-out queue. add inserts a
 * record when subscribed. popAll reads every record, oldest timestamp first, and deletes those
 * same rows in one transaction, so each record is handed out once.
 */
package com.solmerix.Solmerix.core_library.data_source.videoprogress

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.solmerix.Solmerix.core_library.data_source.common.queue.QueueRepository
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The queue of video progress records not yet sent.
 */
@Dao
abstract class VideoProgressDAO : QueueRepository<VideoProgressRecord> {

    /**
     * Nothing is inserted until the Completable is subscribed, and the insert runs on the
     * subscribing thread.
     */
    override fun add(item: VideoProgressRecord): Completable = Completable.fromAction { insert(item) }

    override fun popAll(): Single<List<VideoProgressRecord>> = Single.fromCallable { takeAll() }

    @Insert
    abstract fun insert(record: VideoProgressRecord)

    /**
     * rowId breaks ties between records with equal timestamps, so their insertion order is kept.
     */
    @Query("SELECT * FROM video_progress_queue_items ORDER BY timestamp, rowId")
    abstract fun getAll(): List<VideoProgressRecord>

    @Query("DELETE FROM video_progress_queue_items WHERE rowId IN (:rowIds)")
    abstract fun deleteByRowIds(rowIds: List<Int>): Int

    /** Reads the queue and deletes what was read, in one transaction. */
    @Transaction
    open fun takeAll(): List<VideoProgressRecord> {
        val records = getAll()
        // An empty queue skips the delete, and popAll emits an empty list.
        if (records.isNotEmpty()) {
            deleteByRowIds(records.map { it.rowId })
        }
        return records
    }
}
