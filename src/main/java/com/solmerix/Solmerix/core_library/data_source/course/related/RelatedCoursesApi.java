/*
 * Requests courses related to a given course from the /classes endpoint and turns the summary
 * envelope into a plain list of courses. Sort, filter, page and limit pass straight through as
 * query parameters, and the mapper unwraps the embedded list.
 */
package com.solmerix.Solmerix.core_library.data_source.course.related;

import android.support.annotation.Nullable;

import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.data_source.course.common.CourseIndexResponse;
import com.solmerix.Solmerix.core_library.model.Course;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;
import rx.functions.Func1;

public class RelatedCoursesApi extends Api<RelatedCoursesApi.Service> implements RelatedCoursesDataSource {

    public RelatedCoursesApi(Class<Service> tClass) {
        super(tClass);
    }

    public RelatedCoursesApi() {
        this(Service.class);
    }

    @Override
    public Observable<List<Course>> index(@Nullable SortBy sort, @Nullable Filter filter, int cousinId, int page, int limit) {
        // A null filter is passed as null, which Retrofit leaves out of the query; a non-null one
        // is sent as its toString text.
        return getServiceApi()
                .index(sort, filter == null ? null : filter.toString(), cousinId, page, limit)
                .map(new CourseIndexMapper(this));
    }

    public interface Service {
        /**
         * encoded = true sends the filter text as given, without Retrofit escaping it again;
         * cousinId becomes the related_to parameter.
         */
        @Headers("Accept: application/vnd.solmerix.classes-summary+json;")
        @GET("/classes")
        Observable<CourseIndexResponse> index(@Query("sort") SortBy sortBy,
                                              @Query(value = "filter", encoded = true) String filter,
                                              @Query("related_to") int cousinId,
                                              @Query("page") int page,
                                              @Query("page_size") int limit);
    }

    /** The classes under {@code _embedded.classes}. */
    static final class CourseIndexMapper implements Func1<CourseIndexResponse, List<Course>> {
        CourseIndexMapper(RelatedCoursesApi api) {
        }

        /**
         * Returns the list object from the envelope as is; a body without the embedded object
         * makes the stream end with an error.
         */
        @Override
        public List<Course> call(CourseIndexResponse response) {
            return response.embedded.courseResponses;
        }
    }
}
