/*
 * Handles an upload error by logging the throwable through the presenter's exception handler, then
 * asking the presenter's view to show its purchase-not-synced error.
 */
package com.solmerix.Solmerix.client.purchase;

import rx.functions.Action1;

/**
 * A retried upload failed: the retry view stays up.
 */
final class SubscriptionUploadErrorHandler implements Action1<Throwable> {

    private final SubscriptionPlanPresenter presenter;

    SubscriptionUploadErrorHandler(SubscriptionPlanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        presenter.exceptionHandler.logException(throwable);
        presenter.getView().showPurchaseNotSyncedError(true);
    }
}
