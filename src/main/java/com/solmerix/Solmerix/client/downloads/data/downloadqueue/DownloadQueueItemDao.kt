/*
 * Adapts the DownloadQueue interface onto a Room DAO: each override forwards to one abstract
 * method whose SQL Room generates, and they all work on the download_queue_items table. The
 * course-level reads build DownloadQueueCourse values from item rows on the fly, so course
 * grouping is never stored. Bulk upserts are the one place that needs the injected database, which
 * runs per-item inserts in a single manual transaction.
 */
package com.solmerix.Solmerix.client.downloads.data.downloadqueue

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase
import com.solmerix.Solmerix.core_library.data_source.downloads.DownloadQueueCourse
import com.solmerix.Solmerix.core_library.data_source.downloads.DownloadQueueItem
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
abstract class DownloadQueueItemDao(val database: SolmerixDatabase)
    : DownloadQueue {

    /**
     * A single UPDATE records the system download id and marks the row DOWNLOADING, so readers
     * never see one without the other.
     */
    override fun setDownloadQueueItemStartedWithSystemId(videoId: Long, systemDownloadId: Long): Completable =
        setDownloadingStatus(videoId, systemDownloadId)

    override fun setStatusOfDownloadQueueItem(videoId: Long, downloadStatus: DownloadQueue.DownloadStatus): Completable =
        updateStatusByVideoId(videoId, downloadStatus)

    /**
     * Only rows not already COMPLETE change, so a course-wide status change leaves finished videos
     * as they are.
     */
    override fun setStatusOfUnfinishedDownloadsForCourse(courseSku: String, downloadStatus: DownloadQueue.DownloadStatus): Completable =
        updateStatusByCourse(courseSku, downloadStatus)

    /**
     * Upsert semantics come from the REPLACE conflict strategy on insert, which overwrites a row
     * with a clashing key instead of failing.
     */
    override fun upsertDownloadQueueItem(newItem: DownloadQueueItem): Completable = insert(newItem)

    /**
     * The list is copied because insertAll takes an ArrayList.
     */
    override fun upsertDownloadQueueItems(newItems: List<DownloadQueueItem>): Completable =
        insertAll(ArrayList(newItems))

    override fun getDownloadQueueItemByVideoId(videoId: Long): Maybe<DownloadQueueItem> = findByVideoId(videoId)

    override fun getDownloadQueueItemBySystemId(systemId: Long): Maybe<DownloadQueueItem> =
        findBySystemDownloadId(systemId)

    override fun getAllDownloadQueueItems(): Single<List<DownloadQueueItem>> = queryAllDownloadQueueItems()

    override fun removeVideoDownload(videoId: Long): Completable = deleteByVideoId(videoId)

    override fun removeCourseDownloads(courseSku: String): Completable = deleteByCourse(courseSku)

    override fun removeAll(): Completable = deleteAll()

    /**
     * Courses come out in the order their first item appears, and since rows arrive sorted by
     * priority, each course's list keeps that order too; for example items A(sku x, priority 1),
     * B(sku y, 2), C(sku x, 3) give [x: A, C] then [y: B].
     */
    override fun getAllDownloadQueueCourses(): Single<List<DownloadQueueCourse>> =
            queryAllDownloadQueueItems().map { items ->
                items.map { it.courseSku }.distinct().map { sku ->
                    DownloadQueueCourse(sku, items.filter { it.courseSku == sku })
                }
            }

    /**
     * An unknown sku still emits a course whose item list is empty, not an error.
     */
    override fun getDownloadQueueCourse(courseSku: String): Single<DownloadQueueCourse> =
        queryDownloadQueueItemsByCourse(courseSku)
                .map { DownloadQueueCourse(courseSku, it) }

    /**
     * Nothing is written until subscribed; then the whole list is inserted in one transaction.
     */
    open fun insertAll(list: ArrayList<DownloadQueueItem>): Completable {
        return Completable.fromAction { insertInTransaction(list) }
    }

    /**
     * Each insert is awaited in turn; if one throws, setTransactionSuccessful is skipped and
     * endTransaction rolls all of them back. An empty list commits an empty transaction.
     */
    fun insertInTransaction(list: List<DownloadQueueItem>) {
        database.beginTransaction()
        try {
            list.forEach { insert(it).blockingAwait() }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(item: DownloadQueueItem): Completable

    @Query("UPDATE download_queue_items SET status = :status WHERE course_sku = :courseSku AND status != 'COMPLETE'")
    abstract fun updateStatusByCourse(courseSku: String, status: DownloadQueue.DownloadStatus): Completable

    @Query("UPDATE download_queue_items SET status = :status WHERE video_id = :videoId")
    abstract fun updateStatusByVideoId(videoId: Long, status: DownloadQueue.DownloadStatus): Completable

    /**
     * The status is written as the literal 'DOWNLOADING' in SQL, not passed as a parameter.
     */
    @Query("UPDATE download_queue_items SET system_download_id = :systemDownloadId, status = 'DOWNLOADING' WHERE video_id = :videoId")
    abstract fun setDownloadingStatus(videoId: Long, systemDownloadId: Long): Completable

    @Query("DELETE FROM download_queue_items WHERE video_id = :videoId")
    abstract fun deleteByVideoId(videoId: Long): Completable

    @Query("DELETE FROM download_queue_items WHERE course_sku = :courseSku")
    abstract fun deleteByCourse(courseSku: String): Completable

    @Query("DELETE FROM download_queue_items")
    abstract fun deleteAll(): Completable

    /**
     * Rows are sorted by priority ascending, which getAllDownloadQueueCourses relies on for its
     * ordering.
     */
    @Query("SELECT * FROM download_queue_items ORDER BY priority")
    abstract fun queryAllDownloadQueueItems(): Single<List<DownloadQueueItem>>

    @Query("SELECT * FROM download_queue_items WHERE course_sku = :courseSku ORDER BY priority")
    abstract fun queryDownloadQueueItemsByCourse(courseSku: String): Single<List<DownloadQueueItem>>

    @Query("SELECT * FROM download_queue_items WHERE video_id = :videoId")
    abstract fun findByVideoId(videoId: Long): Maybe<DownloadQueueItem>

    /**
     * The Maybe completes empty when no row has this system download id.
     */
    @Query("SELECT * FROM download_queue_items WHERE system_download_id = :systemDownloadId")
    abstract fun findBySystemDownloadId(systemDownloadId: Long): Maybe<DownloadQueueItem>
}
