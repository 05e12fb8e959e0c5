/*
 * Passes a Boolean result to a CourseRowCallback, saying whether downloads should be limited to
 * Wi-Fi.
 */
package com.solmerix.Solmerix.client.course_details.lessons.presenter

import callbacks.CourseRowCallback
import com.solmerix.Solmerix.util.application.Callback

internal class ShouldDownloadOnWifiOnlyHandler(
    callback: CourseRowCallback
) : Function1<Boolean, Unit> {

    /**
     * Stored under its Callback<Boolean> supertype, which compiles only because CourseRowCallback
     * implements that interface; only onResult is used.
     */
    private val callback: Callback<Boolean> = callback

    override fun invoke(shouldDownloadOnWifiOnly: Boolean): Unit {
        callback.onResult(shouldDownloadOnWifiOnly)
    }
}
