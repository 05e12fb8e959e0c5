/*
 * Manages a user's tags on the server through Retrofit: it adds one or many tags, lists them a
 * page at a time, and deletes one or several by user tag id. Each create and index request carries
 * the username held by this instance, while deletes address user tags by id only. Single and bulk
 * creates share one POST route and differ in body shape: a single object versus a JSON array of
 * them. Responses to index are unwrapped from their _embedded envelope before they reach the
 * caller.
 */
package com.solmerix.Solmerix.core_library.data_source.user_tag;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.data_source.common.api.ApiUtils;
import com.solmerix.Solmerix.core_library.model.Tag;
import com.solmerix.Solmerix.core_library.model.UserTag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public class UserTagApi extends Api<UserTagApi.Service> implements UserTagDataSource {

    /**
     * Sent as the username field of each create body and as the path segment of index.
     */
    private int username;

    public UserTagApi(int username) {
        this(Service.class);
        this.username = username;
    }

    /**
     * Creates the API with the given service class.
     *
     * @param service_interface The particular interface describing this class's HTTP requests.
     */
    public UserTagApi(Class service_interface) {
        // Built this way, username keeps its default of 0, and create and index then send that
        // value.
        super(service_interface);
    }

    @Override
    public Observable<UserTag> create(@NonNull Tag tag) {
        final CreateRequestBody createRequestBody = new CreateRequestBody(username, tag.id);
        return getServiceApi().create(createRequestBody);
    }

    @Override
    public Observable<Void> create(@NonNull Collection<Tag> tags) {
        // Builds one body per tag in iteration order. An empty collection posts an empty JSON
        // array.
        List<CreateRequestBody> bodyList = new ArrayList<>();
        for (Tag tag : tags) {
            bodyList.add(new CreateRequestBody(username, tag.id));
        }
        return getServiceApi().create(bodyList);
    }

    @Override
    public Observable<List<UserTag>> index(int page, int pageSize) {
        // If the response lacks _embedded, assemble throws inside map and the stream ends with
        // onError.
        return getServiceApi().index(username, page, pageSize).map(indexResponse -> indexResponse.assemble());
    }

    @Override
    public Observable<Void> destroy(@NonNull int userTagId) {
        return getServiceApi().destroy(userTagId);
    }

    @Override
    public Observable<Void> destroy(@NonNull List<Integer> userTagIds) {
        // Every id goes into a single path segment of the same route template that the single-id
        // destroy uses.
        return getServiceApi().destroy(ApiUtils.createCommaSeparatedIdString(userTagIds));
    }

    protected interface Service {

        @Headers({
                "Accept: application/vnd.solmerix.user-tag+json;",
        })
        @POST("/userTags")
        Observable<UserTag> create(@Body CreateRequestBody createRequestBody);

        /**
         * Same route as the single create. This request differs only in its array body and plural
         * Accept type, and its reply body is not read.
         */
        @Headers({
                "Accept: application/vnd.solmerix.user-tags+json;",
        })
        @POST("/userTags")
        Observable<Void> create(@Body List<CreateRequestBody> bodyList);

        @Headers({
                "Accept: application/vnd.solmerix.user-tags+json;",
        })
        @GET("/users/{username}/userTags")
        Observable<IndexResponse> index(@Path("username") int username,
                                        @Query("page") int page,
                                        @Query("page_size") int page_size);

        @DELETE("/userTags/{user_tag_id}")
        Observable<Void> destroy(@Path("user_tag_id") int userTagId);

        @DELETE("/userTags/{user_tag_ids}")
        Observable<Void> destroy(@Path("user_tag_ids") String userTagIds);

    }

    protected class CreateRequestBody {
        @SerializedName("username")
        public int mUsername;

        @SerializedName("tag_id")
        public int mTagId;

        public CreateRequestBody(int username, int tagId) {
            mUsername = username;
            mTagId = tagId;
        }
    }

    /**
     * links is deserialized alongside the list, but assemble returns only the list.
     */
    protected class IndexResponse {
        @SerializedName("_embedded")
        public Embedded embedded;
        @SerializedName("_links")
        public ResponseLinks links;

        public class Embedded {
            /**
             * The JSON key is hyphenated, so only a user-tags member under _embedded fills this
             * list.
             */
            @SerializedName("user-tags")
            public List<UserTag> userTagList;
        }

        public List<UserTag> assemble() {
            return embedded.userTagList;
        }
    }
}
