/*
 * Wraps either a Kotlin function or a fixed value as an RxJava Function, chosen by kind. Kinds 0
 * to 13 cast mapper to (T) -> Any, call it with the input and return the result cast unchecked to
 * R. Every other kind returns mapper itself as a DownloadedCourse.
 */
package com.solmerix.Solmerix.client.downloads.controllers.downloadservice

import io.reactivex.functions.Function

/** Applies [mapper] as a function, or returns it as the fallback [CourseDownloadService.DownloadedCourse]. */
class MapperFunction<T: Any, R>(
    val mapper: Any,
    val kind: Int
) : Function<T, R> {
    private fun invokeMapper(downloadId: T): Any {
        return (mapper as (T) -> Any)(downloadId)
    }

    override fun apply(downloadId: T): R {
        return when (kind) {
            0 -> invokeMapper(downloadId)
                    as R
            1 -> invokeMapper(downloadId)
                    as R
            2 -> invokeMapper(downloadId)
                    as R
            3 -> invokeMapper(downloadId)
                    as R
            4 -> invokeMapper(downloadId)
                    as R
            5 -> invokeMapper(downloadId)
                    as R
            6 -> invokeMapper(downloadId)
                    as R
            7 -> invokeMapper(downloadId) as R
            8 -> invokeMapper(downloadId) as R
            9 -> invokeMapper(downloadId) as R
            10 -> invokeMapper(downloadId) as R
            11 -> invokeMapper(downloadId) as R
            // Kinds 12 and 13 also check that the result is a DownloadedCourse and throw
            // ClassCastException if it is not.
            12 -> {
                invokeMapper(downloadId) as CourseDownloadService.DownloadedCourse
            }
            13 -> {
                invokeMapper(downloadId) as CourseDownloadService.DownloadedCourse
            }
            else -> {
                // The input must be a Throwable and is otherwise ignored, so the same mapper is
                // returned for any error. A mapper that is not a DownloadedCourse throws
                // ClassCastException here.
                mapper as CourseDownloadService.DownloadedCourse
                downloadId as Throwable
                mapper
            }
        } as R
    }
}
