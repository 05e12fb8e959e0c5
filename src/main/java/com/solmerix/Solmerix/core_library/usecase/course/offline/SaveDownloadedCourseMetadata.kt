package com.solmerix.Solmerix.core_library.usecase.course.offline

import com.google.gson.Gson
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase
import com.solmerix.skillshareapi.api.models.Course
import io.reactivex.Completable

/** Stores a downloaded class's metadata: the class, its lessons, roster and teacher. */
class SaveDownloadedCourseMetadata @JvmOverloads constructor(
    @JvmField val database: SolmerixDatabase = SolmerixDatabase.getInstance(Solmerix.getContext())
) {
    fun course(course: Course): Completable = Completable.fromAction { database.downloadedCourseDao().save(course) }

    /** A class in the older model (the legacy download manager's), stored through the same JSON fields. */
    fun course(course: com.solmerix.Solmerix.core_library.model.Course): rx.Completable = rx.Completable.fromAction {
        database.downloadedCourseDao().save(Gson().run { fromJson(toJson(course), Course::class.java) })
    }
}
