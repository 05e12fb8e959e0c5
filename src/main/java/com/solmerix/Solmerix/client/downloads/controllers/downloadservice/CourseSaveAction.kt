/*
 * Chooses its work by kind. Kinds 0 and 1 both cast payload to a String sku and remove that
 * download through the manager. Any other kind treats payload as a Course, then saves its metadata
 * and fetches its thumbnails. The two Rx chains in that last branch are subscribed separately, so
 * neither waits for the other, and both observers get the manager's compositeDisposable.
 */
package com.solmerix.Solmerix.client.downloads.controllers.downloadservice

import com.solmerix.Solmerix.core_library.usecase.course.offline.SaveDownloadedCourseMetadata
import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactCompletableObserver
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactMaybeObserver

import io.reactivex.functions.Action

/** Course related actions on [manager]; [payload] is a course sku or a [Course], depending on [kind]. */
class CourseSaveAction(
    val manager: CourseDownloadManager,
    val payload: Any,
    val kind: Int
) : Action {
    override fun run() {
        when (kind) {
            0 -> {
                val courseSku = payload as String
                manager.removeDownloadedClassDownload(courseSku)
            }
            1 -> {
                val courseSku = payload as String
                manager.removeDownloadedClassDownload(courseSku)
            }
            else -> {
                val course = payload as Course

                // save course metadata
                SaveDownloadedCourseMetadata().dataSource.downloadedCourses().save(course)
                    .g(manager.schedulerProvider.subscribeOnScheduler())
                    .subscribe(CompactCompletableObserver(manager.compositeDisposable))

                // download the course thumbnails
                manager.courseThumbnailsFor(course.sku.toString())
                    .filter(courseThumbnailFilter)
                    .subscribe(
                        CompactMaybeObserver(
                            manager.compositeDisposable,
                            CourseThumbnailsHandler(course, manager)
                        )
                    )
            }
        }
    }
}
