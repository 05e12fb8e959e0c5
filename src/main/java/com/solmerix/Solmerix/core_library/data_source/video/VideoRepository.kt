package com.solmerix.Solmerix.core_library.data_source.video

import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.skillshareapi.api.models.Course
import io.reactivex.Maybe

/**
 * Where a lesson's played position is kept on the device: the stored copy of a downloaded class
 * (its videos' last played time and completion). A class not downloaded has no record.
 */
class VideoRepository {
    fun getProgressRecord(classSku: Int): Maybe<Course> =
        Solmerix.getCourseDownloadManager().getDownloadedCourse(classSku)
}
