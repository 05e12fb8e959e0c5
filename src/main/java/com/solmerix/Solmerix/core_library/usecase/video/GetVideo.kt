package com.solmerix.Solmerix.core_library.usecase.video

import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.skillshareapi.api.services.video_metadata.Service
import com.solmerix.skillshareapi.api.services.video_metadata.VideoUrlApi
import io.reactivex.Single

/**
 * Where a lesson's video plays from: the downloaded file when the lesson was downloaded for
 * offline, else the stream URL the server gives for `/sessions/{id}/stream`.
 */
class GetVideo {

    sealed class ResolvedVideo(val url: String) {
        class Local(url: String) : ResolvedVideo(url)
        class Cloud(url: String) : ResolvedVideo(url)
    }

    fun execute(videoId: Long): Single<ResolvedVideo> =
        Solmerix.getCourseDownloadManager().getVideoFilePath(videoId)
            .map<ResolvedVideo> { ResolvedVideo.Local(it) }
            .switchIfEmpty(Single.defer {
                VideoUrlApi(Service::class.java).serviceApi!!.get(videoId)
                    .map { ResolvedVideo.Cloud(it.getUrls().first().getUrl()) }
            })
}
