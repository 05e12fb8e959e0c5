/*
 * Contract for storing downloaded course video metadata: reads come back as Observables keyed by
 * course SKU or video id, and writes and deletes come back as Completables.
 */
package com.solmerix.Solmerix.core_library.data_source.video.download;

import com.solmerix.Solmerix.core_library.model.VideoMetadata;

import java.util.List;

import rx.Completable;
import rx.Observable;

public interface DownloadedCourseVideoDataSource {
    Observable<List<VideoMetadata>> index(int parentCourseSku);

    Observable<VideoMetadata> show(int videoId);

    Completable create(VideoMetadata videoMetadata);

    Completable create(List<VideoMetadata> offlineVideos);

    Completable destroy(int downloadedVideoId);

    Completable destroyAll();
}
