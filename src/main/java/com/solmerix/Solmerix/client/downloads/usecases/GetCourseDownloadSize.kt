/*
 * Turns a course SKU into a one-shot download size lookup. The SKU is parsed as an integer id, and
 * the metadata API result is bridged into an RxJava 2 Single and scaled to megabytes. Failures
 * never reach subscribers as stream errors: both a bad SKU and an upstream error become the Error
 * variant.
 */
package com.solmerix.Solmerix.client.downloads.usecases

import hu.akarnokd.rxjava.interop.RxJavaInterop
import com.solmerix.Solmerix.core_library.data_source.video.video_metadata.CourseVideoMetadataApi
import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.exception.SSException
import com.solmerix.skillsharecore.logging.SSLog
import io.reactivex.Single

/**
 * Use case for retrieving the download size for course videos in megabytes
 *
 */
class GetCourseDownloadSize (private val courseSku: String) {

    private val videoMetadataApi = CourseVideoMetadataApi()

    fun getDownloadSize(): Single<GetCourseDownloadSizeResponse> {
        val courseId: Int

        try {
            // A non-numeric SKU such as "abc" throws here and returns an Error without calling the
            // API.
            courseId = courseSku.toInt()
        } catch (exception: NumberFormatException) {
            return Single.just(
                GetCourseDownloadSizeResponse.Error(
                    SSException(
                        Level.VERBOSE,
                        "Error getting course download size",
                        SSLog.Category.API.value,
                        exception,
                        mapOf("error_message" to exception.message.toString())
                    )
                )
            )
        }

        // The emitted byte count is divided by 1024*1024, so 5,242,880 bytes becomes Success(5.0).
        return RxJavaInterop.toV2Single(videoMetadataApi.show(courseId).toSingle())
            // Convert bytes to megabytes
            .map<GetCourseDownloadSizeResponse> { GetCourseDownloadSizeResponse.Success(it / (1024f * 1024f)) }
            .onErrorReturn {
                // Upstream errors are caught here, so the returned Single always succeeds, with
                // the same message as a parse failure.
                GetCourseDownloadSizeResponse.Error(
                    SSException(
                        Level.VERBOSE,
                        "Error getting course download size",
                        SSLog.Category.API.value,
                        it,
                        mapOf("error_message" to it.message.toString())
                    )
                )
            }
    }

    companion object {}

    /**
     * Sealed so callers can match Success and Error exhaustively.
     */
    sealed class GetCourseDownloadSizeResponse {
        data class Success(val sizeMegabytes: Float) : GetCourseDownloadSizeResponse()
        data class Error(val throwable: SSException) : GetCourseDownloadSizeResponse()
    }
}
