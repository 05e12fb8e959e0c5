package com.solmerix.Solmerix.client.downloads.data.downloadqueue

import com.solmerix.Solmerix.client.main.tabs.home.viewModel.OfflineOverlayViewModel
import com.solmerix.Solmerix.core_library.data_source.course.download.DownloadedCourseDao
import com.solmerix.Solmerix.core_library.data_source.course.teacher.CourseTeacherJoin
import com.solmerix.Solmerix.core_library.data_source.downloads.DownloadQueueItem
import com.solmerix.Solmerix.core_library.data_source.user.follow.IsFollowingUserCache
import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillsharecore.logging.SSLog
import com.solmerix.skillsharecore.logging.SSLogger
import com.solmerix.skillsharecore.utils.CollectionUtil
import com.solmerix.stitch.SpacesCache
import io.reactivex.functions.Action

/**
 * Action that runs one of several small tasks, chosen by [taskKind],
 * on [target] with [argument].
 */
class DownloadQueueTask (val taskKind: Int,
                         val target: Any?,
                         val argument: Any? ) : Action {

    /**
     * cache is ignored; builds kind 3 with isFollowing as target and userHash as argument.
     */
    constructor(cache: IsFollowingUserCache?,
                isFollowing: Boolean?,
                userHash: String?)
        : this(3, isFollowing, userHash)

    override fun run() {
        // taskKind fixes how target and argument are cast; a mismatched pair throws
        // ClassCastException.
        when(taskKind) {
            0 -> {
                (target as DownloadQueueItemDao).run {
                    @Suppress("UNCHECKED_CAST")
                    val list = argument as ArrayList<DownloadQueueItem>
                    // If any insert throws, setTransactionSuccessful is skipped and endTransaction
                    // rolls back every insert from this list.
                    database.beginTransaction()
                    try {
                        list.forEach { insert(it).blockingAwait() }
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                }
            }
            1 -> {
                (target as OfflineOverlayViewModel).run {
                    val courses = argument as List<*>
                    // postValue because this may run off the main thread; true only when the list
                    // is non-empty.
                    loadingLiveData.postValue(courses.isNotEmpty()) }
            }
            2 -> {
                (target as DownloadedCourseDao).run {
                    val course = argument as Course

                    mCourseDao.insert(course)

                    // Null or empty video lists are skipped.
                    if (!CollectionUtil.isEmpty(course.videos))
                        videoDao.insertAll(course.videos)

                    course.roster?.also { rosterDao.create(it) }
                    course.teacher?.also {
                        // The teacher row is written before the join row that names it.
                        teacherDao.insert(it)
                        courseTeacherDao.insert(
                            CourseTeacherJoin(course.sku, it.username))
                    }
                }
            }
            // A null isFollowing caches nothing; a null username passes a null hash.
            3 -> {
                val isFollowing = target as Boolean?
                val username = argument as String?
                isFollowing?.apply { IsFollowingUserCache.cache.put(
                    this,username?.hashCode()?.toString()) } ?: IsFollowingUserCache.context
            }
            4 -> SpacesCache.runAction(target as SpacesCache?, argument as String?)
            else -> (target as SSLogger).run { buffer.forEach { it.consume(argument as SSLog) } }
        }
    }
}
