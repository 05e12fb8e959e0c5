/*
 * Source of subscription plans; index emits the full plan list as one value.
 */
package com.solmerix.Solmerix.core_library.data_source.subscription;

import com.solmerix.Solmerix.core_library.model.SubscriptionPlan;

import java.util.List;

import rx.Observable;

public interface SubscriptionPlanDataSource {
    Observable<List<SubscriptionPlan>> index();
}
