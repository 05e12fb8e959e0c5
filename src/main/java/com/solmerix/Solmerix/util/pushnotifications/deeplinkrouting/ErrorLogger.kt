/*
 * Logs any Rx error and its stack trace at error level under the tag ErrorLogger.
 */
package com.solmerix.Solmerix.util.pushnotifications.deeplinkrouting

import android.util.Log
import rx.functions.Action1

internal object ErrorLogger : Action1<Throwable> {
    override fun call(e: Throwable) {
        Log.e("ErrorLogger", e.message, e)
    }
}
