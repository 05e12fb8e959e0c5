/*
 * Contract for reading, saving and deleting the teachers of downloaded courses, keyed by author
 * username. Reads return Rx streams, and writes return Completables.
 */
package com.solmerix.Solmerix.core_library.data_source.course.teacher;

import com.solmerix.Solmerix.core_library.model.Author;

import rx.Completable;
import rx.Observable;

public interface DownloadedCourseTeacherDataSource {
    Observable<Author> show(int username);

    Completable create(int courseSku, Author author);

    Completable destroy(int username);

    Completable destroyAll();
}
