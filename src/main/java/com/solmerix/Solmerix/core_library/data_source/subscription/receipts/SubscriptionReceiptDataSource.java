/*
 * Contract for submitting a subscription receipt; the Completable signals when the submission
 * finishes.
 */
package com.solmerix.Solmerix.core_library.data_source.subscription.receipts;

import com.solmerix.Solmerix.core_library.model.SubscriptionReceipt;

import io.reactivex.Completable;

public interface SubscriptionReceiptDataSource {
    Completable create(SubscriptionReceipt receipt);
}
