package com.solmerix.Solmerix.util.job

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService

import java.util.concurrent.CountDownLatch

import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk
import com.solmerix.Solmerix.util.pushnotifications.deeplinkrouting.CourseSaver
import com.solmerix.Solmerix.util.pushnotifications.deeplinkrouting.ErrorLogger
import com.solmerix.Solmerix.util.pushnotifications.deeplinkrouting.SavedItemLogger

import rx.schedulers.Schedulers

/**
 * Saves the class of a `solmerix://save-class/SKU` link to the signed-in user's saved classes
 * (`POST /wishlist`), off the caller's thread. Opens no screen: the outcome goes only to
 * SavedItemLogger or ErrorLogger.
 */
class SaveJobIntentService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        // A link whose path is missing or not a decimal SKU saves nothing.
        val sku = intent.data?.pathSegments?.firstOrNull()?.toIntOrNull() ?: return
        val done = CountDownLatch(1)
        SolmerixSdk.Courses.getCourseForAuthor(Solmerix.getSessionManager().currentAuthor)
                .givenSku(sku)
                .subscribeOn(Schedulers.io())
                // No hop to the main thread: this thread waits below until the save ends.
                .flatMap(CourseSaver)
                .doAfterTerminate { done.countDown() }
                .subscribe(SavedItemLogger, ErrorLogger)
        done.await()
    }

    companion object {
        const val JOB_ID = 1003

        @JvmStatic
        fun enqueueWork(context: Context, saveLink: Intent) {
            enqueueWork(context, SaveJobIntentService::class.java, JOB_ID, saveLink)
        }
    }
}
