/*
 * Marks a video session as completed for a course and reports the outcome as a Completable. It
 * sets the local completion flag, then sends the username, sku and session target through
 * PostCompletion on its own thread. A CompletableSubject turns the listener callbacks into the
 * result. A failed post is recorded in shared preferences under the course sku.
 */
package com.solmerix.Solmerix.core_library.usecase.video

import android.content.Context

import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.core_library.model.VideoMetadata
import com.solmerix.Solmerix.core_library.old_api.APIListener
import com.solmerix.Solmerix.core_library.old_api.PostCompletion
import com.solmerix.Solmerix.core_library.usecase.application.UseCaseForAuthor

import io.reactivex.Completable
import io.reactivex.subjects.CompletableSubject

class SetVideoCompleted(val videoMetadata: VideoMetadata,
                        val courseSku: Int) : UseCaseForAuthor(Solmerix.getSessionManager().currentAuthor) {

    fun execute(): Completable {
        // The defer body runs once for each subscription, so nothing is sent until subscribe, and
        // each subscriber triggers its own post.
        return Completable.defer {
            val completableSubject = CompletableSubject.create()

            // The flag is set before the request, so it stays at 1 even when the post fails.
            videoMetadata.sessionCompletion = 1

            val data = HashMap<Any, Any>().apply {
                put("username", author.username)
                put("sku", courseSku)
                put("target_type", "Session")
                put("target_id", videoMetadata.id)
            }

            PostCompletion(data, object : APIListener() {
                override fun onSuccess(apiInstance: Thread?) {
                    completableSubject.onComplete()
                }

                override fun onError(fetchAPI: Thread, ex: Exception) {
                    addVideoWithIdInCourseWithSkuToCompletionQueue(videoMetadata.id, courseSku)
                    completableSubject.onError(ex)
                }
            }).start()
            // The subject is returned while the thread may still be running, and the listener
            // completes or fails it from that thread.
            return@defer completableSubject
        }
    }

    // Remembers the failed completion so it can be sent again later
    private fun addVideoWithIdInCourseWithSkuToCompletionQueue(videoId: Int, courseSku: Int) {
        // The key is the sku string, so each course keeps one pending video; a later failure for
        // sku 42 overwrites the id stored earlier.
        Solmerix.getContext().getSharedPreferences("lesson_state_queue", Context.MODE_PRIVATE).edit()
                .putInt(courseSku.toString(), videoId)
                .apply()
    }

}
