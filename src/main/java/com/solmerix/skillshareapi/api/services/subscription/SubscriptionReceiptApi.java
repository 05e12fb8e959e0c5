/*
 * Sends a subscription receipt to the server with a single POST and returns the parsed reply,
 * whose embedded user is an AppUser.
 */
package com.solmerix.skillshareapi.api.services.subscription;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillshareapi.api.Api;
import com.solmerix.skillshareapi.api.models.subscription.SubscriptionReceipt;
import com.solmerix.skillshareapi.api.models.user.AppUser;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class SubscriptionReceiptApi extends Api<SubscriptionReceiptApi.Service>
    implements SubscriptionReceiptDataSource {

  /**
   * Unlike the follow client, this class lets the caller choose the class given to the Api base,
   * and create below relies on it to supply the Service calls.
   */
  public SubscriptionReceiptApi(final Class serviceClass) {
    super(serviceClass);
  }

  public interface Service {
    @POST("/subscriptions")
    Single<SubscriptionReceiptApi.Response> create(
        @Body SubscriptionReceipt subscriptionReceipt
    );
  }

  public static class Response {
    @SerializedName("_embedded")
    public Embedded embedded;

    public static class Embedded {
      @SerializedName("user")
      public AppUser user;
    }
  }


  /**
   * Posts the receipt as the /subscriptions request body and returns the Single without mapping,
   * so subscribers receive the whole Response.
   */
  @Override
  public final Single<Response> create(final SubscriptionReceipt subscriptionReceipt) {
    return getServiceApi().create(subscriptionReceipt);
  }
}
