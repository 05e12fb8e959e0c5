/*
 * Source of the video metadata list for the course with the given SKU.
 */
package com.solmerix.Solmerix.core_library.data_source.course.video;

import com.solmerix.Solmerix.core_library.model.VideoMetadata;

import java.util.List;

import rx.Observable;

public interface CourseVideoListDataSource {
    Observable<List<VideoMetadata>> index(int courseSku);
}
