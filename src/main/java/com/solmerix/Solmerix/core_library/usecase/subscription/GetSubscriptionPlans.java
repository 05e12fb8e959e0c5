package com.solmerix.Solmerix.core_library.usecase.subscription;

import androidx.annotation.NonNull;

import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.skillshareapi.api.models.subscription.SubscriptionPlan;
import com.solmerix.skillshareapi.api.services.subscription.SubscriptionPlanApi;
import com.solmerix.skillsharecore.utils.rx.Rx2;

import java.util.List;

import io.reactivex.Single;

public class GetSubscriptionPlans {

    @NonNull
    public final SubscriptionPlanApi subscriptionPlanApi;
    public final Rx2.AsyncSchedulerProvider schedulerProvider;
    @NonNull
    public final BuildConfiguration buildConfiguration;

    /**
     * Reads Solmerix.buildConfigurationManager once, here, so later reassignments of that static
     * field are not seen.
     */
    public GetSubscriptionPlans() {
        this.subscriptionPlanApi = new SubscriptionPlanApi(SubscriptionPlanApi.Service.class);
        this.schedulerProvider = new Rx2.AsyncSchedulerProvider();
        this.buildConfiguration = Solmerix.buildConfigurationManager;
    }

    /**
     * The plans the server offers this build: release builds ask for the production plans,
     * staging builds for the beta ones and the others for the alpha ones.
     */
    @NonNull
    public Single<List<SubscriptionPlan>> invoke() {
        final String appType;
        if (buildConfiguration.isReleaseBuild()) {
            appType = SubscriptionPlanApi.Service.QUERY_PARAM_APP_TYPE_PRODUCTION;
        } else if (buildConfiguration.isStagingBuild()) {
            appType = SubscriptionPlanApi.Service.QUERY_PARAM_APP_TYPE_BETA;
        } else {
            appType = SubscriptionPlanApi.Service.QUERY_PARAM_APP_TYPE_ALPHA;
        }
        return subscriptionPlanApi.index(appType).subscribeOn(schedulerProvider.getIo());
    }
}
