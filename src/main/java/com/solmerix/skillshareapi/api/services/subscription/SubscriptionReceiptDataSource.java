/*
 * Contract for submitting a subscription receipt and receiving the server's Response with its
 * embedded user.
 */
package com.solmerix.skillshareapi.api.services.subscription;

import com.solmerix.skillshareapi.api.models.subscription.SubscriptionReceipt;

import io.reactivex.Single;

public interface SubscriptionReceiptDataSource {

  Single<SubscriptionReceiptApi.Response> create(final SubscriptionReceipt subscriptionReceipt);

}
