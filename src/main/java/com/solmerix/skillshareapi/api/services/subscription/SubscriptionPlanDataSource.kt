/*
 * Contract for fetching the subscription plans for a given app type string.
 */
package com.solmerix.skillshareapi.api.services.subscription

import com.solmerix.skillshareapi.api.models.subscription.SubscriptionPlan
import io.reactivex.Single

interface SubscriptionPlanDataSource {
    fun index(appType: String): Single<List<SubscriptionPlan>>
}
