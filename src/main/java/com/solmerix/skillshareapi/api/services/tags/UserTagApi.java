/*
 * Fetches one page of a user's tags from /users/{username}/userTags and emits only the embedded
 * list. The user comes from the public username field rather than from a method argument, and
 * index reads that field each time it is called.
 */
package com.solmerix.skillshareapi.api.services.tags;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillshareapi.api.Api;
import com.solmerix.skillshareapi.api.models.tags.UserTag;

import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleMap;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class UserTagApi extends Api<UserTagApi.Service> implements UserTagDataSource {

  /**
   * User id placed in the request path; it starts at 0, so it must be set before index is called
   * in order to fetch a given user's tags.
   */
  public int username;

  public UserTagApi(final Class serviceClass) {
    super(serviceClass);
  }

  @Override
  public final Single<List<UserTag>> index(int currentPage, int perPage) {

    // Subscribers get the response's user tags.
    return new SingleMap<>(
        getServiceApi()
            .index(
                username,
                currentPage,
                perPage),
        response -> response.embedded.userTagList);
  }

  public interface Service {

    @Headers({
        "Accept: application/vnd.solmerix.user-tags+json;"
    })
    @GET("/users/{username}/userTags")
    Single<IndexResponse> index(@Path("username") int username,
                               @Query("page") int currentPage,
                               @Query("page_size") int perPage);
  }

  public class IndexResponse {

    @SerializedName("_embedded")
    public Embedded embedded;

    @SerializedName("_links")
    public ResponseLinks links;

    public class Embedded {

      /**
       * The JSON key contains a hyphen, so the field name alone could not match it.
       */
      @SerializedName("user-tags")
      public List<UserTag> userTagList;
    }
  }
}
