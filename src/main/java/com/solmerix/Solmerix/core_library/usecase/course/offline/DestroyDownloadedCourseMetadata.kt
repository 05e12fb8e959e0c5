package com.solmerix.Solmerix.core_library.usecase.course.offline

import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase
import download.DeleteDownloadedCourse
import io.reactivex.Completable

/** Removes a downloaded class's stored metadata (its row in the courses table). */
class DestroyDownloadedCourseMetadata @JvmOverloads constructor(
    @JvmField val database: SolmerixDatabase = SolmerixDatabase.getInstance(Solmerix.getContext())
) {
    fun courseWithSku(sku: Int): Completable = Completable.fromAction(DeleteDownloadedCourse(this, sku))
}
