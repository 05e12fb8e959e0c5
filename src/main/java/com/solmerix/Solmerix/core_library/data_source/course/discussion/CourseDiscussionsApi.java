/*
 * Fetches one page of a course's discussions over Retrofit and returns them as assembled
 * Discussion objects via RxJava. The response is unwrapped to a list, split into single items,
 * assembled one by one, and gathered back into one list.
 */
package com.solmerix.Solmerix.core_library.data_source.course.discussion;

import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.model.Discussion;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;
import rx.functions.Func1;

public class CourseDiscussionsApi extends Api<CourseDiscussionsApi.Service> implements CourseDiscussionsDataSource {

    public CourseDiscussionsApi() {
        this(Service.class);
    }

    public CourseDiscussionsApi(Class<Service> service) {
        super(service);
    }

    @Override
    public Observable<List<Discussion>> index(int courseSku, int page) {
        return getServiceApi()
                .index(courseSku, page)
                .map(new Func1<CourseDiscussionIndexResponse, List<CourseDiscussionShowResponse>>() {
                    @Override
                    public List<CourseDiscussionShowResponse> call(CourseDiscussionIndexResponse courseDiscussionIndexResponse) {
                        return courseDiscussionIndexResponse.assemble();
                    }
                })
                .flatMap(new Func1<List<CourseDiscussionShowResponse>, Observable<CourseDiscussionShowResponse>>() {
                    @Override
                    public Observable<CourseDiscussionShowResponse> call(List<CourseDiscussionShowResponse> courseDiscussionShowResponses) {
                        return Observable.from(courseDiscussionShowResponses);
                    }
                })
                .map(new Func1<CourseDiscussionShowResponse, Discussion>() {
                    @Override
                    public Discussion call(CourseDiscussionShowResponse courseDiscussionShowResponse) {
                        return courseDiscussionShowResponse.assemble();
                    }
                })
                .toList();
    }

    /**
     * The Accept header asks for the discussions media type. courseSku fills the path segment.
     */
    protected interface Service {
        @Headers("Accept: application/vnd.solmerix.discussions+json;")
        @GET("/classes/{courseSku}/discussions")
        Observable<CourseDiscussionIndexResponse> index(@Path("courseSku") int courseSku, @Query("page") int page);
    }
}
