package com.solmerix.Solmerix.core_library.usecase.course.saved;

import android.support.annotation.NonNull;

import com.solmerix.Solmerix.core_library.data_source.course.user_courses.UserCourseDataSource;
import com.solmerix.Solmerix.core_library.model.Course;

import java.util.List;

import rx.Observable;

/**
 * Adds save and remove operations on top of UserCourseDataSource. Every method emits Void, so
 * callers learn the outcome only from completion or error.
 */
public interface SavedCourseDataSource extends UserCourseDataSource {

    /**
     * Indicates that the {@link Author} has saved the {@link Course}.
     *
     * @param course The {@link Course} to save
     */
    Observable<Void> create(@NonNull Course course);

    /**
     * Indicates that the {@link Author} has saved the {@link Course}.
     *
     * @param courses List of {@link Course} instances to save
     */
    Observable<Void> create(@NonNull List<Course> courses);

    /**
     * Indicates that the {@link Author} has removed the {@link Course} from their
     * saved list.
     */
    Observable<Void> destroy(int courseSku);

    /**
     * Indicates that the {@link Author} has removed all {@link Course} instances
     * from their saved list.
     */
    Observable<Void> destroyAll();

}
