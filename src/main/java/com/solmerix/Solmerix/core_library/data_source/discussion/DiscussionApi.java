/*
 * Creates and fetches discussions over HTTP, mapping each CourseDiscussionShowResponse through
 * assemble into a Discussion model. create copies its arguments one by one into a
 * CreateDiscussionRequest and posts it; the request's JSON keys come from its @SerializedName
 * annotations. show fetches one discussion by id. Both return RxJava observables that do nothing
 * until subscribed.
 */
package com.solmerix.Solmerix.core_library.data_source.discussion;

import com.google.gson.annotations.SerializedName;
import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.data_source.course.discussion.CourseDiscussionShowResponse;
import com.solmerix.Solmerix.core_library.model.Discussion;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public class DiscussionApi extends Api<DiscussionApi.Service> implements DiscussionDataSource {
    public DiscussionApi(Class<Service> serviceClass) {
        super(serviceClass);
    }

    public DiscussionApi() {
        super(Service.class);
    }

    @Override
    public Observable<Discussion> create(String discussableType, int discussableId, String type, int username, String description) {
        // The request has only a private no-argument constructor, so it is built empty here and
        // then filled field by field.
        CreateDiscussionRequest createDiscussionRequest = new CreateDiscussionRequest();
        createDiscussionRequest.discussableType = discussableType;
        createDiscussionRequest.discussableId = discussableId;
        createDiscussionRequest.type = type;
        // The username argument is an int id; it is stored as userId and sent under the key
        // "username".
        createDiscussionRequest.userId = username;
        createDiscussionRequest.description = description;

        return getServiceApi()
                .create(createDiscussionRequest)
                .map(CourseDiscussionShowResponse::assemble);
    }

    @Override
    public Observable<Discussion> show(int id) {
        return getServiceApi()
                .show(id)
                .map(CourseDiscussionShowResponse::assemble);
    }

    public interface Service {
        /**
         * Both endpoints answer with a single CourseDiscussionShowResponse, so both ask for the
         * same discussion media type.
         */
        @Headers("Accept: application/vnd.solmerix.discussion+json;")
        @POST("/discussions")
        Observable<CourseDiscussionShowResponse> create(@Body CreateDiscussionRequest createDiscussionRequest);

        @Headers("Accept: application/vnd.solmerix.discussion+json;")
        @GET("/discussions/{id}")
        Observable<CourseDiscussionShowResponse> show(@Path("id") int id);
    }

    /**
     * Request body for POST /discussions; the private constructor keeps creation inside
     * DiscussionApi.
     */
    static final class CreateDiscussionRequest {
        @SerializedName("discussable_type")
        public String discussableType;

        @SerializedName("discussable_id")
        public int discussableId;

        @SerializedName("type")
        public String type;

        @SerializedName("username")
        public int userId;

        @SerializedName("description")
        public String description;

        private CreateDiscussionRequest() {}
    }
}
