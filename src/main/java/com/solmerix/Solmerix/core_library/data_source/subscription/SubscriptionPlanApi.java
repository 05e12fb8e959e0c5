/*
 * Fetches the list of subscription plans from the server and tags the request with the release
 * channel of the running build. index picks the app_type value from the build configuration and
 * calls the Retrofit Service. It then maps the deserialized IndexResponse envelope down to its
 * plan list. The build configuration is set once by either constructor and read again on every
 * index call.
 */
package com.solmerix.Solmerix.core_library.data_source.subscription;

import android.support.annotation.StringDef;

import com.google.gson.annotations.SerializedName;
import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.model.SubscriptionPlan;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

public class SubscriptionPlanApi extends Api<SubscriptionPlanApi.Service> implements SubscriptionPlanDataSource {

    /**
     * Read on each call to getIndexAppTypeQueryParam, so the channel follows whatever this object
     * reports at that moment.
     */
    private BuildConfiguration buildConfiguration;

    public SubscriptionPlanApi(Class<Service> service_interface, BuildConfiguration buildConfiguration) {
        super(service_interface);
        this.buildConfiguration = buildConfiguration;
    }

    /**
     * Default constructor. Calling this implicitly sets the class type to the one declared
     * in this file and takes the build configuration from the application.
     */
    public SubscriptionPlanApi() {
        super(Service.class);
        buildConfiguration = Solmerix.getBuildConfiguration();
    }

    @Override
    public Observable<List<SubscriptionPlan>> index() {
        // The query value is chosen when index is called, before anyone subscribes. An exception
        // thrown by assemble inside map reaches subscribers as onError instead of crashing the
        // caller.
        return getServiceApi().index(getIndexAppTypeQueryParam())
                .map(IndexResponse::assemble);
    }

    public String getIndexAppTypeQueryParam() {

        // Debug is tested before beta, so a configuration that reports both yields alpha. A build
        // that is neither debug nor beta gets production.
        if (buildConfiguration.isDebugBuild()) {
            return Service.QUERY_PARAM_APP_TYPE_ALPHA;
        } else if (buildConfiguration.isBetaBuild()) {
            return Service.QUERY_PARAM_APP_TYPE_BETA;
        } else {
            return Service.QUERY_PARAM_APP_TYPE_PRODUCTION;
        }
    }

    public interface Service {
        String VERSION = "1.4";

        String QUERY_PARAM_APP_TYPE_ALPHA = "alpha";
        String QUERY_PARAM_APP_TYPE_BETA = "beta";
        String QUERY_PARAM_APP_TYPE_PRODUCTION = "production";

        /**
         * Source retention means the StringDef only lets lint check that callers pass one of the
         * three constants. Nothing is enforced at runtime.
         */
        @Retention(RetentionPolicy.SOURCE)
        @StringDef({QUERY_PARAM_APP_TYPE_ALPHA, QUERY_PARAM_APP_TYPE_BETA, QUERY_PARAM_APP_TYPE_PRODUCTION})
        @interface IndexAppTypeQueryParam {}

        /**
         * Retrofit adds both Accept lines to the request rather than letting the second replace
         * the first, so the version travels as its own Accept header.
         */
        @Headers({
                "Accept: application/vnd.solmerix.mobile-subscription-plans+json;",
                "Accept: version=" + VERSION
        })
        @GET("/utility/subscriptionPlans")
        Observable<IndexResponse> index(@Query("app_type") @IndexAppTypeQueryParam String appType);
    }

    public static class IndexResponse {
        @SerializedName("_embedded") public Embedded embedded;

        protected class Embedded {
            @SerializedName("subscriptionPlans") public List<SubscriptionPlan> subscriptionPlans;
        }

        public List<SubscriptionPlan> assemble() {
            // Throws a NullPointerException if the response had no _embedded object. Under the map
            // in index, that becomes an error on the stream.
            return embedded.subscriptionPlans;
        }
    }
}
