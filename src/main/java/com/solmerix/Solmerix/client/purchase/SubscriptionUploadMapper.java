/*
 * Turns a saved subscription data map into a SubscriptionReceipt and returns its upload through
 * the presenter's upload manager.
 */
package com.solmerix.Solmerix.client.purchase;

import com.solmerix.skillshareapi.api.models.subscription.SubscriptionReceipt;

import java.util.Map;

import hu.akarnokd.rxjava.interop.RxJavaInterop;
import rx.Completable;
import rx.functions.Func1;

/**
 * A saved receipt becomes its upload.
 */
final class SubscriptionUploadMapper implements Func1<Map<String, ?>, Completable> {

    private final SubscriptionPlanPresenter presenter;

    SubscriptionUploadMapper(SubscriptionPlanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Completable call(Map<String, ?> subscriptionData) {
        // RxJavaInterop adapts the manager's RxJava 2 Completable to the RxJava 1 Completable this
        // Func1 must return.
        return RxJavaInterop.toV1Completable(
                presenter.subscriptionUploadManager.subscribeToSolmerix(new SubscriptionReceipt(subscriptionData)));
    }
}
