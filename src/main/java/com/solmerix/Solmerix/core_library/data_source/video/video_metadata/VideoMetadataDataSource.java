/*
 * Contract for looking up a class's total video size in bytes as a stream.
 */
package com.solmerix.Solmerix.core_library.data_source.video.video_metadata;

import rx.Observable;

public interface VideoMetadataDataSource {
    Observable<Long> show(int classSku);
}
