/*
 * Lists the video metadata of one course by passing the sku of the course given at construction to
 * a new VideoApi on each call to list.
 */
package com.solmerix.Solmerix.core_library.usecase.course.video;

import com.solmerix.Solmerix.core_library.data_source.course.video.VideoApi;
import com.solmerix.Solmerix.core_library.model.Course;
import com.solmerix.Solmerix.core_library.model.VideoMetadata;

import java.util.List;

import rx.Observable;

public class GetVideoListForCourse {

    private Course course;

    public GetVideoListForCourse(Course course) {
        this.course = course;
    }

    public Observable<List<VideoMetadata>> list() {
        VideoApi videoApi = new VideoApi();
        return videoApi.index(course.sku);
    }

}
