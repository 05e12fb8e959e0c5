/*
 * Fetches a single course over HTTP through a Retrofit service interface whose calls return RxJava
 * Observables. Each CourseDataSource method forwards to the service obtained from the Api base
 * class. A course can be fetched by SKU alone, or together with a given user's data, and each
 * request sends its own Accept media type.
 */
package com.solmerix.Solmerix.core_library.data_source.course.course;

import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.model.Course;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

import rx.Observable;

public class CourseApi extends Api<CourseApi.Service> implements CourseDataSource {

    public CourseApi() {
        this(Service.class);
    }

    public CourseApi(Class<Service> service) {
        super(service);
    }

    @Override
    public Observable<Course> show(int courseid) {
        return getServiceApi().show(courseid);
    }

    @Override
    public Observable<Course> getCourseForUser(int userId, int courseId) {
        return getServiceApi().getCourseForUser(userId, courseId);
    }

    public interface Service {

        @GET("/classes/{course_sku}")
        @Headers("Accept: application/vnd.solmerix.class+json;")
        Observable<Course> show(@Path("course_sku") int courseId);


        @GET("/users/{username}/classes/{course_sku}")
        @Headers("Accept: application/vnd.solmerix.class-user-data+json;")
        Observable<Course> getCourseForUser(@Path("username") int userId,
                                                      @Path("course_sku") int courseId);


    }
}
