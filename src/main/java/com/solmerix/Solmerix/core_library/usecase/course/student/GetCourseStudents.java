package com.solmerix.Solmerix.core_library.usecase.course.student;

import com.solmerix.Solmerix.application.NetworkStateObserver;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.caching.Cache;
import com.solmerix.Solmerix.core_library.data_source.course.students.CourseStudentsApi;
import com.solmerix.Solmerix.core_library.data_source.course.students.CourseStudentsCache;
import com.solmerix.Solmerix.core_library.data_source.course.students.CourseStudentsDataSource;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.Course;
import com.solmerix.Solmerix.util.network.NetworkManager;
import com.solmerix.Solmerix.util.rx.RxUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fetches the list of students for a {@link Course}
 *
 * If a list of students is found in the cache for the {@link Course}, that list will
 * be returned. Otherwise, the list of students will be fetched from the API and cached.
 *
 */
public class GetCourseStudents {

    /**
     * Keyed by the course sku as a string. It is package-private and can be replaced through
     * setCache.
     */
    Cache<List<Author>> cache = CourseStudentsCache.getInstance();

    /**
     * Ten students per request unless withPageSize is called before forCourse.
     */
    private int pageSize = 10;
    private NetworkStateObserver networkStateObserver = NetworkManager.getInstance(Solmerix.getContext());

    public GetCourseStudents withPageSize(int pageSize) {
        this.pageSize = pageSize;

        return this;
    }

    public Observable<List<Author>> forCourse(final Course course) {
        return cache
            .get(String.valueOf(course.sku))
            .flatMap(studentsFromCache -> {
                // The server is asked only when the network is up and the cache holds nothing.
                // Offline, a null or empty cached value is emitted as is, so subscribers must
                // handle null.
                if (networkStateObserver.isNetworkAvailable() && (studentsFromCache == null || studentsFromCache.isEmpty() )) {
                    return getCourseStudentsFromServerObservable(course);
                }
                // On a cache hit the cached list is emitted, and CourseStudentsCacheHitHandler
                // also receives it together with this use case and the course.
                return Observable
                        .just(studentsFromCache)
                        .doOnNext(new CourseStudentsCacheHitHandler(this, course));
            });
    }

    /**
     * Gets an {@link Observable} to fetch the {@link Author} list from the server
     */
    protected Observable<List<Author>> getCourseStudentsFromServerObservable(Course course) {
        Observable<List<Author>> courseStudentObservable;

        // The course reports zero students, so an empty list is emitted without a network call.
        if (course.numStudents == 0) {
            // no sense in waiting on the API
            courseStudentObservable = Observable.create(
                subscriber -> {
                    subscriber.onNext(new ArrayList<>());
                    subscriber.onCompleted();
                    }
                );
        } else {
            courseStudentObservable = getDataSource()
                .withPageSize(pageSize)
                .index(course.sku);
        }

        // Both branches are cached, including the empty list from the zero-student branch.
        return courseStudentObservable
                .doOnNext(new CourseStudentsCaching(this, course));
    }

    /**
     * Each call creates a new CourseStudentsApi. Subclasses can override this to supply another
     * data source.
     */
    protected CourseStudentsDataSource getDataSource() {
        return new CourseStudentsApi();
    }

    public void setNetworkStateObserver(NetworkStateObserver networkStateObserver) {
        this.networkStateObserver = networkStateObserver;
    }

    public void setCache(Cache<List<Author>> cache) {
        this.cache = cache;
    }

    /**
     * Reloads the {@link List<Author>} of {@link Author} for a particular {@link Course}
     */
    final void loadCourseStudents(final Course course) {

       // This reload is fire-and-forget. It runs on the io scheduler and delivers on the main
       // thread, and it matters only for its caching side effect.
       getCourseStudentsFromServerObservable(course)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new RxUtils.CompactSubscriber<>());
    }

    /** Keeps the list from the server in the cache under the class's sku. */
    static final class CourseStudentsCaching implements Action1<List<Author>> {
        private final GetCourseStudents useCase;
        private final Course course;

        CourseStudentsCaching(GetCourseStudents useCase, Course course) {
            this.useCase = useCase;
            this.course = course;
        }

        @Override
        public void call(List<Author> list) {
            useCase.cache.put(String.valueOf(course.sku), list).subscribe(new RxUtils.CompactSubscriber<>());
        }
    }

    /** A list from the cache is shown at once and reloaded from the server for the next time. */
    static final class CourseStudentsCacheHitHandler implements Action1<List<Author>> {
        private final GetCourseStudents useCase;
        private final Course course;

        CourseStudentsCacheHitHandler(GetCourseStudents useCase, Course course) {
            this.useCase = useCase;
            this.course = course;
        }

        @Override
        public void call(List<Author> list) {
            useCase.loadCourseStudents(course);
        }
    }
}
