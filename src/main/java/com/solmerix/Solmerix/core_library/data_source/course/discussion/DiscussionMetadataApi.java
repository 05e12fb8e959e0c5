/*
 * Fetches the current user's per-discussion data, such as votes, for a set of discussion ids. The
 * ids are packed into one filter query string. The embedded response is then reduced to a list of
 * Vote objects, one per returned entry.
 */
package com.solmerix.Solmerix.core_library.data_source.course.discussion;

import com.google.gson.annotations.SerializedName;
import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.model.Vote;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;
import rx.functions.Func1;

public class DiscussionMetadataApi extends Api<DiscussionMetadataApi.Service> implements DiscussionMetadataDataSource {

    public DiscussionMetadataApi(Class<Service> service) {
        super(service);
    }

    public DiscussionMetadataApi() {
        this(Service.class);
    }

    @Override
    public Observable<List<Vote>> index(List<Integer> ids, int username) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("id:[");
        for (Integer id : ids) {
            stringBuilder.append(id).append("|");
        }
        // Strips the trailing "|" left by the loop. It is guarded because an empty list has no
        // separator, and deleting a character then would remove the "[" instead.
        if (!ids.isEmpty()) {
            stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), "");
        }
        stringBuilder.append("]");

        return getServiceApi()
            .index(username, stringBuilder.toString())
            .map(new Func1<IndexResponse, List<Vote>>() {
                @Override
                public List<Vote> call(IndexResponse indexResponse) {
                    return indexResponse.assemble();
                }
            });
    }

    public interface Service {
        @Headers("Accept: application/vnd.solmerix.discussions-user-data+json;")
        @GET("/users/{username}/data/discussions")
        Observable<IndexResponse> index(@Path("username") int username, @Query("filter") String query);
    }

    static final class IndexResponse {

        @SerializedName("_embedded")
        public Embedded embedded;

        private IndexResponse() {
        }

        /**
         * Returns votes in the order the server listed its entries. An entry with no "vote" object
         * adds null to the list. A missing "_embedded" or entry list throws NullPointerException.
         */
        public final List<Vote> assemble() {
            List<Vote> votes = new ArrayList<>();
            for (Embedded.DiscussionUserData discussionUserData : this.embedded.discussionUserDataList) {
                votes.add(discussionUserData.discussionUserDataEmbedded.vote);
            }
            return votes;
        }

        public class Embedded {
            @SerializedName("discussions-user-data")
            List<DiscussionUserData> discussionUserDataList;

            public class DiscussionUserData {
                @SerializedName("_embedded")
                public DiscussionUserDataEmbedded discussionUserDataEmbedded;

                public class DiscussionUserDataEmbedded {
                    @SerializedName("vote")
                    public Vote vote;
                }
            }
        }
    }

}
