/*
 * Loads a course by SKU for an author, choosing between a downloaded copy, the local course cache
 * and the server. givenSku first asks the download service. If the course is not downloaded, the
 * network observer picks the cache when offline and the server when online. Each server result is
 * written to the course cache and its playback metadata saved as a side effect, so a later offline
 * call can find it. All four dependencies can be swapped through the second constructor or the
 * setters.
 */
package com.solmerix.Solmerix.core_library.usecase.course.course;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solmerix.Solmerix.application.NetworkStateObserver;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.downloads.controllers.DLManager;
import com.solmerix.Solmerix.client.downloads.controllers.DownloadService;
import com.solmerix.Solmerix.core_library.caching.Cache;
import com.solmerix.Solmerix.core_library.data_source.course.course.CourseApi;
import com.solmerix.Solmerix.core_library.data_source.course.course.CourseCache;
import com.solmerix.Solmerix.core_library.data_source.course.course.CourseDataSource;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.Course;
import com.solmerix.Solmerix.core_library.usecase.application.UseCaseForAuthor;
import com.solmerix.Solmerix.util.network.NetworkManager;
import com.solmerix.Solmerix.util.rx.RxUtils;
import com.solmerix.skillshareapi.okhttp.interceptors.ResponseErrors;
import com.solmerix.skillsharecore.Core;

import java.io.IOException;

import retrofit2.HttpException;

import rx.Completable;
import rx.Observable;

public class GetCourseForAuthor extends UseCaseForAuthor {

    //region member variables

    private Cache<Course> courseCache;
    private CourseDataSource courseDataSource;
    DownloadService downloadService;
    private NetworkStateObserver networkStateObserver;

    //endregion

    //region constructor / de-constructor

    public GetCourseForAuthor(Author author) {
        // The default constructor wires shared singletons and a fresh CourseApi, while the second
        // constructor takes all four from the caller.
        super(author);
        this.courseCache = CourseCache.getInstance();
        this.courseDataSource = new CourseApi();
        downloadService = DLManager.getInstance();
        networkStateObserver = NetworkManager.getInstance(Solmerix.getContext());
    }

    /**
     * Dependency injection constructor.
     */
    public GetCourseForAuthor(Author author,
                              Cache<Course> courseCache,
                              CourseDataSource courseDataSource,
                              DownloadService downloadService,
                              NetworkStateObserver networkStateObserver) {
        super(author);
        this.courseCache = courseCache;
        this.courseDataSource = courseDataSource;
        this.downloadService = downloadService;
        this.networkStateObserver = networkStateObserver;
    }

    //endregion

    //region use case

    public Observable<Course> givenSku(int sku) {
        // A downloaded course wins over both the cache and the network, even when the device is
        // online.
        if (downloadService.isCourseWithSkuDownloaded(sku)) {
            return downloadService.getDownloadedCourse(sku);
        }

        return getCourseForSkuObservable(sku);
    }

    //endregion

    //region helpers

    protected Observable<Course> getCourseForSkuObservable(int sku) {
        // Offline calls read only the cache, so a SKU never fetched online yields whatever the
        // cache returns for a missing key.
        if (!networkStateObserver.isNetworkAvailable()) {
            return getCourseFromCacheForSku(sku);
        } else {
            return getCourseFromServer(sku);
        }
    }

    /**
     * Requires a non-null author. Guests use show and other users use getCourseForUser. Because
     * onErrorResumeNext sits inside the ternary, only the user branch gets the error fallback.
     * doOnNext covers both branches: each emitted course starts a cache write and then a playback
     * metadata save under a separate subscription, so the emission does not wait for them and
     * their failures do not reach this stream.
     */
    @NonNull
    protected Observable<Course> getCourseFromServer(int sku) {
        // Guests get the plain course show instead of the user-specific course.
        return (getAuthor().isGuest() ? showCourse(sku) : getCourseDataSource().getCourseForUser(getAuthor().username, sku)
                .onErrorResumeNext(throwable -> {
                    // Errors that are not HTTP errors, and HTTP errors without a body, go straight
                    // to being re-emitted below.
                    if (throwable instanceof HttpException) {
                        HttpException exception = (HttpException) throwable;

                        if (exception.response().errorBody() != null) {
                            Gson gson = new GsonBuilder().create();
                            try {
                                // Reading the body can throw IOException; that exception is logged
                                // and the original error is then re-emitted.
                                ResponseErrors errors = gson.fromJson(exception.response().errorBody().string(), ResponseErrors.class);
                                // Only the first entry of the errors list decides the fallback.
                                int errorCode = errors.errors.get(0).code;
                                if (errorCode == 300) {
                                    // Error code 300 falls back to the plain course show.
                                    return showCourse(sku);
                                }
                            } catch (IOException e) {
                                Core.INSTANCE.getExceptionHandler().logException(e);
                            }
                        }
                    }

                    // Any case not handled above propagates the original throwable unchanged.
                    return Observable.error(throwable);
                }))
                .doOnNext(course -> saveCourseToCache(course)
                        .andThen(Completable.defer(() -> new SaveCoursePlaybackMetadata(getAuthor(), course).Save()))
                        .subscribe(new RxUtils.CompactSubscriber()));
    }

    private Observable<Course> showCourse(int sku) {
        return getCourseDataSource().show(sku);
    }

    protected Observable<Course> getCourseFromCacheForSku(int sku) {
        return courseCache.get(getCacheKeyForCourseSku(sku));
    }

    /**
     * The key is the decimal SKU, so sku 512 gives "512". Reads and writes must share this form,
     * or offline lookups miss.
     */
    protected String getCacheKeyForCourseSku(int sku) {
        return String.valueOf(sku);
    }

    /**
     * Keys by course.sku rather than the requested SKU, so a later lookup finds the entry only if
     * the server returned the same SKU.
     */
    protected Completable saveCourseToCache(Course course) {
        return courseCache.put(getCacheKeyForCourseSku(course.sku), course);
    }

    //endregion

    //region getters/setters

    protected CourseDataSource getCourseDataSource() {
        return courseDataSource;
    }

    /**
     * Each use reads the field at call time, so a replaced dependency takes effect on the next
     * call.
     */
    public void setCourseDataSource(CourseDataSource courseDataSource) {
        this.courseDataSource = courseDataSource;
    }

    public void setNetworkStateObserver(NetworkStateObserver networkStateObserver) {
        this.networkStateObserver = networkStateObserver;
    }

    public void setDownloadService(DownloadService downloadService) {
        this.downloadService = downloadService;
    }

    public void setCache(Cache courseCache) {
        this.courseCache = courseCache;
    }

    //endregion
}
