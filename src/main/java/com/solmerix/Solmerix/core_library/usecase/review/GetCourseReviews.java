package com.solmerix.Solmerix.core_library.usecase.review;

import android.support.annotation.NonNull;

import com.solmerix.Solmerix.application.NetworkStateObserver;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.caching.Cache;
import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.data_source.course.review.CourseReviewsApi;
import com.solmerix.Solmerix.core_library.data_source.course.review.CourseReviewsCache;
import com.solmerix.Solmerix.core_library.data_source.course.review.CourseReviewsDataSource;
import com.solmerix.Solmerix.core_library.model.Course;
import com.solmerix.Solmerix.core_library.model.Review;
import com.solmerix.Solmerix.util.network.NetworkManager;
import com.solmerix.Solmerix.util.rx.RxUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Returns the reviews with testimonials for a given {@link Course}
 *
 * If the course metadata reports no reviews, an empty list is
 * returned to avoid an additional network call to the server.
 *
 */
public class GetCourseReviews {
    /**
     * Ten reviews per request unless withPageSize is called before forCourse.
     */
    private int pageSize = 10;
    private NetworkStateObserver networkStateObserver = NetworkManager.getInstance(Solmerix.getContext());
    /**
     * Keyed by the course sku as a string. It is package-private, and no setter is shown for it.
     */
    Cache<List<Review>> cache = CourseReviewsCache.getInstance();

    public GetCourseReviews withPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public Observable<List<Review>> forCourse(final Course course) {
        final int sku = course.sku;

        return cache
            .get(String.valueOf(sku))
            .flatMap(
                new Func1<List<Review>, Observable<List<Review>>>() {
                    @Override
                    public Observable<List<Review>> call(final List<Review> reviewsFromCache) {
                        // The server is asked only when the network is up and the cache holds
                        // nothing. Offline, a null or empty cached value is emitted and passed to
                        // CourseReviewsCacheHitHandler.
                        if (
                            networkStateObserver.isNetworkAvailable() &&
                            (reviewsFromCache == null || reviewsFromCache.isEmpty())
                        ) {
                            return getReviewsFromServerObservable(course);
                        } else {
                            return Observable
                                .just(reviewsFromCache)
                                .doOnNext(new CourseReviewsCacheHitHandler(GetCourseReviews.this, course));
                        }
                    }
                }
            );
    }

    protected Observable<List<Review>> getReviewsFromServerObservable(Course course) {
        Observable<List<Review>> courseReviewsObservable;

        // The course reports zero reviews, so an empty list is emitted without a request.
        // Otherwise only reviews matching WithTestimonialsOnlyFilter are requested.
        if (course.numReviews == 0) {
            // avoid waiting on the API
            courseReviewsObservable = getNoTestimonialsObservable();
        } else {
            // just fetch normally from API
            courseReviewsObservable = getDataSource()
                .withPageSize(pageSize)
                .index(course.sku, new WithTestimonialsOnlyFilter());
        }

        // Both branches are cached, so an empty list from the zero-review branch is cached too.
        return courseReviewsObservable.doOnNext(new CourseReviewsCaching(this, course));
    }

    /**
     * Creates an observable that returns an empty list of reviews,
     * since in the metadata we were told there would be no results
     */
    @NonNull
    protected Observable<List<Review>> getNoTestimonialsObservable() {
        // Each subscription gets its own new empty list, then completion.
        return Observable.create(new Observable.OnSubscribe<List<Review>>() {
                @Override
                public void call(Subscriber<? super List<Review>> subscriber) {
                    subscriber.onNext(new ArrayList<>());
                    subscriber.onCompleted();
                }
            });
    }

    protected CourseReviewsDataSource getDataSource() {
        return new CourseReviewsApi();
    }

    /**
     * Reloads the {@link List<Review>} of {@link Review} for a particular {@link Course}
     */
    final void loadCourseReviews(final Course course) {
        // This reload is fire-and-forget. It runs on the io scheduler and delivers on the main
        // thread, and it matters only for its caching side effect.
        getReviewsFromServerObservable(course)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new RxUtils.CompactSubscriber<>());
    }

    /**
     * Sends hasTestimonial=true with the request. As a non-static inner class, each instance holds
     * a reference to its enclosing GetCourseReviews.
     */
    public class WithTestimonialsOnlyFilter extends Api.Filter {
        public WithTestimonialsOnlyFilter() {
            super("hasTestimonial", "true");
        }
    }

    /** Keeps the list from the server in the cache under the class's sku. */
    static final class CourseReviewsCaching implements Action1<List<Review>> {
        private final GetCourseReviews useCase;
        private final Course course;

        CourseReviewsCaching(GetCourseReviews useCase, Course course) {
            this.useCase = useCase;
            this.course = course;
        }

        @Override
        public void call(List<Review> list) {
            useCase.cache.put(String.valueOf(course.sku), list).subscribe(new RxUtils.CompactSubscriber<>());
        }
    }

    /** A list from the cache is shown at once and reloaded from the server for the next time. */
    static final class CourseReviewsCacheHitHandler implements Action1<List<Review>> {
        private final GetCourseReviews useCase;
        private final Course course;

        CourseReviewsCacheHitHandler(GetCourseReviews useCase, Course course) {
            this.useCase = useCase;
            this.course = course;
        }

        @Override
        public void call(List<Review> list) {
            useCase.loadCourseReviews(course);
        }
    }
}
