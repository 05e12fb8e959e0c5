package com.solmerix.Solmerix.core_library.usecase.subscription;

import androidx.annotation.NonNull;

import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.skillshareapi.api.services.subscription.SubscriptionPlanApi;
import com.solmerix.skillsharecore.utils.rx.Rx2;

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
}
