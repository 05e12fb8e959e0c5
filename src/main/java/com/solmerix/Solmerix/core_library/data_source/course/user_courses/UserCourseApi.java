/*
 * Fetches one page of a user's courses from the REST endpoint and unwraps the HAL-style response
 * into a plain list. Filter, sort order and page size are instance fields set by the chaining
 * methods and read on every index call, so they persist across calls on the same instance until
 * changed. The Retrofit service returns the raw response, and UserCoursesExtractor maps it to the
 * course list.
 */
package com.solmerix.Solmerix.core_library.data_source.course.user_courses;

import com.google.gson.annotations.SerializedName;
import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.model.Course;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;
import rx.functions.Func1;

public class UserCourseApi extends Api<UserCourseApi.Service> implements UserCourseDataSource {


    public UserCourseApi() {
        super(Service.class);
    }

    public UserCourseApi(Class<Service> service) {
        super(service);
    }

    /**
     * These settings default to no filter, no sort and ten items per page, and stay in effect for
     * later index calls.
     */
    private Filter filter = null;
    private SortBy sortOrder = null;
    private int pageSize = 10;

    @Override
    public UserCourseDataSource filter(Filter filter) {
        this.filter = filter;
        return this;
    }

    @Override
    public UserCourseDataSource sortBy(SortBy order) {
        this.sortOrder = order;
        return this;
    }

    @Override
    public UserCourseDataSource withPageSize(int size) {
        this.pageSize = size;
        return this;
    }

    @Override
    public Observable<List<Course>> index(int username, int page) {
        // A null filter is sent as an empty string rather than being omitted.
        String filterQuery = filter == null ? "" : filter.toString();
        // A null sortOrder leaves out the sort parameter, because Retrofit skips null @Query
        // values.
        return getServiceApi().index(username, filterQuery, sortOrder, pageSize, page).map(new UserCoursesExtractor());
    }

    public interface Service {

        /**
         * The username path segment is an int, so it is sent as a number such as /users/7/classes.
         */
        @GET("/users/{username}/classes")
        @Headers("Accept: application/vnd.solmerix.classes+json;")
        Observable<UserCoursesResponse> index(@Path("username") int username,
                                              @Query("filter") String filter,
                                              @Query("sort") SortBy sort,
                                              @Query("page_size") int pageSize,
                                              @Query("page") int page);

    }

    /**
     * Mirrors the JSON shape {"_embedded": {"classes": [...]}}.
     */
    static final class UserCoursesResponse {

        @SerializedName("_embedded")
        protected EmbeddedCourses embedded;

        private UserCoursesResponse() {}

        final class EmbeddedCourses {

            @SerializedName("classes")
            List<Course> courses;

        }

    }

    final class UserCoursesExtractor implements Func1<UserCoursesResponse, List<Course>> {

        @Override
        public final List<Course> call(UserCoursesResponse response) {
            // If the response has no _embedded object this throws, and the map operator turns that
            // into an error for the subscriber.
            return response.embedded.courses;
        }

    }

}
