package com.solmerix.Solmerix.core_library.data_source.video.download

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solmerix.skillshareapi.api.models.VideoMetadata
import io.reactivex.Flowable

/**
 * Stored lesson videos of downloaded courses (the video_metadata table).
 */
@Dao
abstract class VideoMetadataDao {

    /** Videos whose id is already stored are skipped and get -1. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertAndReturnIdsList(posts: List<VideoMetadata>): List<Long>

    fun insertAll(videos: List<VideoMetadata>): List<Long> = insertAndReturnIdsList(videos)

    @Query("SELECT * FROM video_metadata WHERE parent_class_sku = :parentClassSku ORDER BY `index`")
    abstract fun getVideosByParentClassSku(parentClassSku: Int): Flowable<List<VideoMetadata>>

    @Query("SELECT * FROM video_metadata WHERE id = :id")
    abstract fun getVideoById(id: Int): Flowable<List<VideoMetadata>>

    @Update
    abstract fun updateAll(userProducts: List<VideoMetadata>): Int

    /** Updates the stored videos and adds the new ones. */
    @Transaction
    open fun replaceAll(videoMetadata: List<VideoMetadata>) {
        updateAll(videoMetadata)
        insertAndReturnIdsList(videoMetadata)
    }
}
