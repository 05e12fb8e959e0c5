package com.solmerix.Solmerix.client.downloads.data.downloadqueue

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase
import com.solmerix.Solmerix.core_library.data_source.downloads.DownloadQueueCourse
import com.solmerix.Solmerix.core_library.data_source.downloads.DownloadQueueItem
import io.reactivex.Completable
import io.reactivex.Single

@Dao
abstract class DownloadQueueItemDao(val database: SolmerixDatabase)
    : DownloadQueue {

    /**
     * Groups rows by courseSku in order of first appearance, each course keeping its rows in query
     * order; an empty table gives an empty list.
     */
    override fun getAllDownloadQueueCourses() =
            queryAllDownloadQueueItems().map { items ->
                items.map { it.courseSku }.distinct().map { sku ->
                    DownloadQueueCourse(sku, items.filter { it.courseSku == sku })
                }
            }

    /**
     * A sku with no rows still yields a course, holding an empty list.
     */
    override fun getDownloadQueueCourse(courseSku: String) =
        queryDownloadQueueItemsByCourse(courseSku)
                .map { DownloadQueueCourse(courseSku, it) }

    /**
     * Nothing is written until subscribed; then task kind 0 inserts the whole list in one
     * transaction.
     */
    override fun insertAll(list: ArrayList<DownloadQueueItem>): Completable {
        return Completable.fromAction(DownloadQueueTask(0, this, list))
    }

    @Query("SELECT * FROM downloadQueue")
    abstract fun queryAllDownloadQueueItems(): Single<List<DownloadQueueItem>>

    @Query("SELECT * FROM downloadQueue WHERE courseSku = :courseSku")
    abstract fun queryDownloadQueueItemsByCourse(courseSku: String)
    : Single<List<DownloadQueueItem>>

    @Insert
    abstract fun insert(item: DownloadQueueItem): Completable
}
