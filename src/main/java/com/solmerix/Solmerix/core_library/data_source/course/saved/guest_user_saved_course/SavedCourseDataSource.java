/*
 * Contract for a user's saved courses: paging them, saving one or many, and unsaving one, where
 * unsaving returns an RxJava 2 Single while the rest return RxJava 1 Observables.
 */
package com.solmerix.Solmerix.core_library.data_source.course.saved.guest_user_saved_course;

import com.solmerix.Solmerix.core_library.model.Course;
import com.solmerix.Solmerix.core_library.model.WishlistItem;
import com.solmerix.skillshareapi.graphql.Classes;

import java.util.List;

import rx.Observable;

public interface SavedCourseDataSource {
    SavedCourseDataSource withPageSize(int pageSize);

    Observable<List<Course>> index(int page);

    Observable<WishlistItem> create(String courseSku);

    Observable<Void> create(List<Course> courses);

    io.reactivex.Single<Classes.SaveUnsaveClassResponse> destroy(final String courseSku);
}
