/*
 * Sends vote create and delete calls to the /votes endpoint through a Retrofit Service built by
 * the Api base class. Single and batch creates share buildRequest to shape each VoteRequest body.
 * The batch path collects all requests into one list, sends a single POST, then unwraps the votes
 * from the response's _embedded object. Deletes go out as one DELETE, with the ids joined into the
 * path for batches.
 */
package com.solmerix.Solmerix.core_library.data_source.vote;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.data_source.common.api.ApiUtils;
import com.solmerix.Solmerix.core_library.model.Vote;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public class VoteApi extends Api<VoteApi.Service> implements VoteDataSource {

    public VoteApi(Class<Service> serviceClass) {
        super(serviceClass);
    }

    public VoteApi() {
        super(Service.class);
    }

    /**
     * Copies the three arguments into a fresh request body, which Gson writes under the
     * voteable_id, voteable_type and username keys.
     */
    @NonNull
    static VoteRequest buildRequest(int voteableId, String voteableType, int username) {
        VoteRequest request = new VoteRequest();
        request.username = username;
        request.voteableId = voteableId;
        request.voteableType = voteableType;

        return request;
    }

    @Override
    public Observable<Vote> create(int voteableId, String voteableType, int username) {
        VoteRequest request = buildRequest(voteableId, voteableType, username);
        return getServiceApi().create(request);
    }

    @Override
    public Observable<List<Vote>> createAll(List<Integer> voteablesIds, String voteableType, int username) {
        // toList waits for every id to be mapped, so one POST carries the whole batch; an empty id
        // list still yields an empty list and one POST with an empty array.
        return Observable
                .from(voteablesIds)
                .map(voteableId -> buildRequest(voteableId, voteableType, username))
                .toList()
                .flatMap(votes -> getServiceApi().create(votes))
                .map(CreateResponse::assemble);
    }

    @Override
    public Observable<Void> destroy(int voteId) {
        return getServiceApi().destroy(voteId);
    }

    @Override
    public Observable<Void> destroyAll(List<Integer> ids) {
        // All ids go into the single vote_ids path segment, so one request deletes the batch.
        String commaSeparatedIds = ApiUtils.createCommaSeparatedIdString(ids);
        return getServiceApi().destroy(commaSeparatedIds);
    }

    static final class CreateResponse {
        @SerializedName("_embedded")
        public Embedded embedded;

        private CreateResponse() {
        }

        public final List<Vote> assemble() {
            return this.embedded.votes;
        }

        public class Embedded {
            @SerializedName("votes")
            public List<Vote> votes;
        }
    }

    static final class VoteRequest {
        @SerializedName("voteable_id")
        public int voteableId;

        @SerializedName("voteable_type")
        public String voteableType;

        @SerializedName("username")
        public int username;
    }

    public interface Service {
        /**
         * Both creates POST to /votes, and only the Accept media type differs between them,
         * separating the single-vote reply from the batch reply parsed as CreateResponse.
         */
        @Headers("Accept: application/vnd.solmerix.vote+json;")
        @POST("/votes")
        Observable<Vote> create(@Body VoteRequest request);

        @Headers("Accept: application/vnd.solmerix.votes+json;")
        @POST("/votes")
        Observable<CreateResponse> create(@Body List<VoteRequest> votes);

        @DELETE("/votes/{vote_id}")
        Observable<Void> destroy(@Path("vote_id") int voteId);

        @DELETE("/votes/{vote_ids}")
        Observable<Void> destroy(@Path("vote_ids") String voteIds);
    }
}
