/*
 * Contract for fetching a class's total video size by SKU, asynchronously.
 */
package com.solmerix.Solmerix.core_library.data_source.video.video_metadata;

import rx.Observable;

public interface CourseVideoMetadataDataSource {

    Observable<Long> show(int classSku);
}
