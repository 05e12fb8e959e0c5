/*
 * Room DAO for the tracked_events queue: push stores one analytics event and pop drains them all,
 * each as an RxJava source that does its work only on subscription. Draining goes through takeAll,
 * which reads the events ordered by timestamp and then deletes every row, inside one transaction.
 */
package com.solmerix.Solmerix.core_library.data_source.metrics

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.solmerix.skillshareapi.api.models.metrics.EventsTrackBody
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The queue of analytics events waiting to be sent.
 */
@Dao
abstract class TrackedEventDAO {

    fun push(event: EventsTrackBody): Completable = Completable.fromAction { insert(event) }

    /** Returns every queued event and removes them from the queue. */
    fun pop(): Single<List<EventsTrackBody>> = Single.fromCallable { takeAll() }

    /**
     * REPLACE makes an event that conflicts with a stored row overwrite it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(event: EventsTrackBody)

    @Query("SELECT * FROM tracked_events ORDER BY timestamp")
    abstract fun getAll(): List<EventsTrackBody>

    @Query("DELETE FROM tracked_events")
    abstract fun deleteAll(): Int

    /**
     * open so the Room subclass can wrap it in a transaction; an empty queue returns an empty
     * list.
     */
    @Transaction
    open fun takeAll(): List<EventsTrackBody> {
        val events = getAll()
        deleteAll()
        return events
    }
}
