package com.solmerix.Solmerix.core_library.data_source.tracking;

import com.google.gson.annotations.SerializedName;
import com.solmerix.Solmerix.core_library.data_source.common.api.Api;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class InitializeTrackingApi extends Api<InitializeTrackingApi.Service> implements InitializeTrackingDataSource {

    /**
     * Creates the API with the given service class.
     *
     * @param service_interface The particular interface describing this class's HTTP requests.
     */
    public InitializeTrackingApi(Class<Service> service_interface) {
        super(service_interface);
    }

    /**
     * Default constructor. Calling this implicitly sets the class type to the one declared
     * in this file.
     */
    public InitializeTrackingApi() {
        super(Service.class);
    }

    /**
     * Wrapping the id gives the JSON key, e.g. create("abc") posts {"distinctId": "abc"}.
     */
    @Override
    public Observable<Void> create(String distinctIdentifier) {
        final DistinctIdBody body = new DistinctIdBody(distinctIdentifier);

        return getServiceApi().create(body);
    }

    public interface Service {
        @POST("/mixpanelInit")
        Observable<Void> create(@Body DistinctIdBody distinctIdBody);
    }

    /**
     * Exists only to give the request body its "distinctId" key.
     */
    static final class DistinctIdBody {
        @SerializedName("distinctId")
        public String distinctId;

        public DistinctIdBody(String aDistinctId) {
            distinctId = aDistinctId;
        }
    }
}
