/*
 * Fetches one class's total video size in bytes and emits it converted to megabytes.
 */
package com.solmerix.Solmerix.client.downloads.usecases;

import com.solmerix.Solmerix.core_library.data_source.video.video_metadata.VideoMetadataApi;

import rx.Observable;

public class GetCourseVideoSize {

    private int classSku;

    public GetCourseVideoSize(int classSku) {
        this.classSku = classSku;
    }

    public Observable<Float> inMB() {
        return new VideoMetadataApi()
            .show(classSku)
            .map(l -> l / 1_048_576f);
    }
}
