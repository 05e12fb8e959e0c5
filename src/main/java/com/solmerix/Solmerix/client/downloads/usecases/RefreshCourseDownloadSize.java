/*
 * Fetches the course's video size in bytes from CourseVideoMetadataApi using the course sku, then
 * converts it to megabytes. Before each value reaches the subscriber, it is passed to a
 * CourseSizeUpdater built with this use case.
 */
package com.solmerix.Solmerix.client.downloads.usecases;

import com.solmerix.Solmerix.core_library.data_source.video.video_metadata.CourseVideoMetadataApi;
import com.solmerix.Solmerix.core_library.model.Course;

import rx.Observable;
import rx.functions.Func1;

public class RefreshCourseDownloadSize {
    Course course;

    public RefreshCourseDownloadSize(Course course) {
        this.course = course;
    }

    public Observable<Float> inMB() {
        return new CourseVideoMetadataApi().show(course.sku)
                .map(new Func1<Long, Float>() {
                    @Override
                    public Float call(Long sizeInBytes) {
                        // Dividing by the float 1024*1024f keeps the fraction: 1,572,864 bytes
                        // becomes 1.5 MB.
                        return (sizeInBytes) / (1024 * 1024f);
                    }
                })
                .doOnNext(new CourseSizeUpdater(this));
    }

}
