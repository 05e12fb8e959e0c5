/*
 * Contract for a local store of downloaded courses: list all, look up one by SKU, add one, remove
 * one, or remove all. Reads are Observables and writes are Completables.
 */
package com.solmerix.Solmerix.core_library.data_source.course.download;

import com.solmerix.Solmerix.core_library.model.Course;

import java.util.List;

import rx.Completable;
import rx.Observable;

public interface DownloadedCourseDataSource {
    Observable<List<Course>> index();
    Observable<Course> show(int courseSku);
    Completable create(Course course);
    Completable destroy(int courseSku);
    Completable destroyAll();
}
