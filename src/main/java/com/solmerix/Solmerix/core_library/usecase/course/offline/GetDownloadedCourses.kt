package com.solmerix.Solmerix.core_library.usecase.course.offline

import com.google.gson.Gson
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase
import com.solmerix.skillshareapi.api.models.Course
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Maybe
import io.reactivex.Single

/** The downloaded classes' stored copies (the courses table that a download's metadata is saved to). */
class GetDownloadedCourses @JvmOverloads constructor(
    @JvmField val database: SolmerixDatabase = SolmerixDatabase.getInstance(Solmerix.getContext())
) {
    fun listAll(): Single<List<Course>> = database.courseDao().all.first(emptyList())

    fun execute(): Single<List<Course>> = listAll()

    fun givenSkuMaybe(sku: Int): Maybe<Course> =
        database.courseDao().getBySku(sku).firstElement().flatMap { if (it.isEmpty()) Maybe.empty() else Maybe.just(it[0]) }

    /** The stored copy in the older model, which the legacy download manager reads (the same JSON fields). */
    fun givenSku(sku: Int): rx.Observable<com.solmerix.Solmerix.core_library.model.Course> =
        RxJavaInterop.toV1Observable(givenSkuMaybe(sku).toFlowable()).map {
            Gson().run { fromJson(toJson(it), com.solmerix.Solmerix.core_library.model.Course::class.java) }
        }
}
