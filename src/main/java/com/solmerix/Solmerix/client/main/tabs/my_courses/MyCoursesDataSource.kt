package com.solmerix.Solmerix.client.main.tabs.my_courses

import com.solmerix.Solmerix.client.downloads.events.DownloadUpdateEvent
import com.solmerix.skillshareapi.api.services.user.UserApi
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

/**
 * The avatar tab's data: the signed-in user's name and picture (`GET /me`) and the counts of
 * the lists the hub links to.
 */
class MyCoursesDataSource(private val userApi: UserApi = UserApi()) {

    /** Course download changes, published by the download service; the hub reloads its counts on them. */
    val downloadUpdates: DownloadUpdates = DownloadUpdates

    fun fetchData(): Single<MyCoursesData> =
        userApi.currentAuthedUser.map { user ->
            MyCoursesData(
                username = user.fullname ?: "",
                profilePicUrl = user.profilePictureUrl,
                downloadCount = 0,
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

    object DownloadUpdates {
        private val subject = PublishSubject.create<DownloadUpdateEvent>()

        fun publish(event: DownloadUpdateEvent) = subject.onNext(event)

        fun observe(): Observable<DownloadUpdateEvent> = subject
    }
}
