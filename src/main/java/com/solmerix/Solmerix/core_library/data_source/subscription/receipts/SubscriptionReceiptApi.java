package com.solmerix.Solmerix.core_library.data_source.subscription.receipts;

import com.google.gson.annotations.SerializedName;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.SubscriptionReceipt;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class SubscriptionReceiptApi extends Api<SubscriptionReceiptApi.Service> implements SubscriptionReceiptDataSource {

    /**
     * Creates the API with the given service class.
     *
     * @param service_interface The particular interface describing this class's HTTP requests.
     */
    public SubscriptionReceiptApi(Class<Service> service_interface) {
        super(service_interface);
    }

    /**
     * Default constructor. Calling this implicitly sets the class type to the one declared
     * in this file.
     */
    public SubscriptionReceiptApi() {
        super(Service.class);
    }

    @Override
    public Completable create(SubscriptionReceipt receipt) {
        // Sign-in runs only after the POST succeeds and the Single emits. An exception there, such
        // as a response lacking "_embedded", becomes the Completable's error instead of being
        // thrown.
        return getServiceApi().create(receipt).flatMapCompletable(response -> Completable.fromAction(() -> {
            Solmerix.getSessionManager().signIn(response.embedded.user, 1);
        }));
    }

    public interface Service {
        @POST("/subscriptions")
        Single<Response> create(@Body SubscriptionReceipt subscriptionReceipt);
    }

    /**
     * Only the embedded user is read. Gson skips any other keys in the response.
     */
    public static class Response {
        @SerializedName("_embedded") public Embedded embedded;

        public static class Embedded {
            @SerializedName("user") public Author user;
        }
    }
}
