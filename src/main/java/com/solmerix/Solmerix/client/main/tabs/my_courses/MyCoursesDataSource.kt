package com.solmerix.Solmerix.client.main.tabs.my_courses

import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.downloads.controllers.downloadservice.CourseDownloadService
import com.solmerix.Solmerix.client.downloads.events.DownloadUpdateEvent
import com.solmerix.skillshareapi.api.services.user.UserApi
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The avatar tab's data: the signed-in user's name and picture (`GET /me`) and the counts of
 * the lists the hub links to: the classes downloaded (or downloading) on this device, from the
 * course download service.
 */
class MyCoursesDataSource(
    private val userApi: UserApi = UserApi(),
    private val courseDownloadService: CourseDownloadService = Solmerix.getCourseDownloadManager()
) {

    /** Course download changes, published by the download service; the hub reloads its counts on them. */
    val downloadUpdates: DownloadUpdates = DownloadUpdates(courseDownloadService)

    fun fetchData(): Single<MyCoursesData> =
        userApi.currentAuthedUser.zipWith(courseDownloadService.getCourseDownloadCount()) { user, downloadCount ->
            MyCoursesData(
                username = user.fullname ?: "",
                profilePicUrl = user.profilePictureUrl,
                downloadCount = downloadCount,
                savedClassesCount = null,
                listsCount = null,
                watchHistoryCount = null
            )
        }

    data class MyCoursesData(
        val username: String,
        val profilePicUrl: String?,
        val downloadCount: Int,
        val savedClassesCount: Int?,
        val listsCount: Int?,
        val watchHistoryCount: Int?
    )

    class DownloadUpdates(private val courseDownloadService: CourseDownloadService) {
        fun observe(): Observable<DownloadUpdateEvent> = courseDownloadService.getDownloadUpdateEventObservable()
    }
}
