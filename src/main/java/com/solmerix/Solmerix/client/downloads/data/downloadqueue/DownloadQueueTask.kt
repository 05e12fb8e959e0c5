/*
 * Bundles several unrelated one-off jobs into one RxJava Action: the integer taskKind chooses a
 * branch in run, which casts target and argument to the types that branch needs. Nothing runs
 * until run is called, and a mismatched type throws ClassCastException there.
 */
package com.solmerix.Solmerix.client.downloads.data.downloadqueue

import com.solmerix.Solmerix.client.main.tabs.home.viewModel.OfflineOverlayViewModel
import com.solmerix.Solmerix.core_library.data_source.course.download.DownloadedCourseDao
import com.solmerix.Solmerix.core_library.data_source.downloads.DownloadQueueItem
import com.solmerix.Solmerix.core_library.data_source.user.follow.IsFollowingUserCache
import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillsharecore.logging.SSLog
import com.solmerix.skillsharecore.logging.SSLogger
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
     * The cache parameter is ignored; the call becomes kind 3 with isFollowing as target and
     * userHash as argument.
     */
    constructor(cache: IsFollowingUserCache?,
                isFollowing: Boolean?,
                userHash: String?)
        : this(3, isFollowing, userHash)

    override fun run() {
        when(taskKind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (target as DownloadQueueItemDao).insertInTransaction(argument as ArrayList<DownloadQueueItem>)
            }
            1 -> {
                (target as OfflineOverlayViewModel).run {
                    val courses = argument as List<*>
                    // postValue lets this publish from a background thread; it posts true only
                    // when the list is non-empty.
                    loadingLiveData.postValue(courses.isNotEmpty()) }
            }
            2 -> (target as DownloadedCourseDao).save(argument as Course)
            3 -> {
                // With a non-null flag, an entry keyed by the Boolean is stored whose value is the
                // username's hash code as a string, e.g. "ab" gives "3105"; a null flag stores
                // nothing.
                val isFollowing = target as Boolean?
                val username = argument as String?
                isFollowing?.apply { IsFollowingUserCache.cache.put(
                    this,username?.hashCode()?.toString()) } ?: IsFollowingUserCache.context
            }
            // Any kind outside 0 to 4, including negatives, falls through to the logger branch,
            // which passes the argument to each buffered consumer.
            4 -> SpacesCache.runAction(target as SpacesCache?, argument as String?)
            else -> (target as SSLogger).run { buffer.forEach { it.consume(argument as SSLog) } }
        }
    }
}
