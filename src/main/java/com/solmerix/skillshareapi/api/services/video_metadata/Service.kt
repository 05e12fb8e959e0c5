/*
 * Retrofit endpoint that fetches the stream URLs for a session by its id.
 */
package com.solmerix.skillshareapi.api.services.video_metadata

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface Service {
    @GET("/sessions/{session_id}/stream")
    fun get(@Path("session_id") sessionId: Long): Single<VideoUrls>
}
