/*
 * Drives the subscription purchase flow for a PurchaseView. attachToView stores the view and
 * registers listeners for plan-selected and purchase-plan actions on the seamstress, so it must
 * run before the other methods; detachFromView drops those listeners. Given a purchase token,
 * uploadSubscription sends a receipt to the backend; on failure the receipt is saved locally and
 * retrySubscriptionUpload later resends it. Success on either path tracks the subscription and
 * calls the view's showSubscribeSuccessful, and the fields subscriptionPlan and purchasePlanAction
 * hold the plan and action the flow works on.
 */
package com.solmerix.Solmerix.client.purchase;

import cc.fuze.inapp.SubscriptionUploadManager;

import com.solmerix.Solmerix.application.NetworkStateObserver;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.common.presenter.Presenter;
import com.solmerix.Solmerix.client.common.stitch.component.action.common.ComponentIdentifier;
import com.solmerix.Solmerix.client.common.stitch.component.action.common.EnabledState;
import com.solmerix.Solmerix.client.common.stitch.component.action.common.PendingState;
import com.solmerix.Solmerix.client.common.stitch.component.action.common.SetEnabledStateEvent;
import com.solmerix.Solmerix.client.common.stitch.component.action.common.SetPendingStateEvent;
import com.solmerix.Solmerix.client.common.stitch.component.action.plan_selected.PlanSelectedAction;
import com.solmerix.Solmerix.client.common.stitch.component.action.purchase_plan.PurchasePlanAction;
import com.solmerix.Solmerix.core_library.model.SubscriptionPlan;
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk;
import com.solmerix.Solmerix.util.analytics.MetricsTracker;
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker;
import com.solmerix.Solmerix.util.analytics.SubscriptionEvent;
import com.solmerix.Solmerix.util.network.NetworkManager;
import com.solmerix.Solmerix.util.rx.RxUtils;
import com.solmerix.Solmerix.util.throwable.NoSubscriptionToUploadThrowable;
import com.solmerix.skillshareapi.api.models.subscription.SubscriptionReceipt;
import com.solmerix.skillsharecore.Core;
import com.solmerix.skillsharecore.exception.ExceptionHandler;
import com.solmerix.stitch.implementation_helpers.application.Stitch;
import com.solmerix.stitch.seamstress.Seamstress;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import rx.Completable;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SubscriptionPlanPresenter implements Presenter<PurchaseView> {

    SubscriptionPlan subscriptionPlan;

    /**
     * Held weakly so the presenter does not keep the view reachable; getView returns null after
     * the view is collected.
     */
    private WeakReference<PurchaseView> viewRef;

    ExceptionHandler exceptionHandler = Core.INSTANCE.getExceptionHandler();

    Seamstress seamstress;

    PurchasePlanAction purchasePlanAction;

    private CompositeSubscription subscriptions;
    SubscriptionUploadManager subscriptionUploadManager;

    @Override
    public void attachToView(PurchaseView view) {
        viewRef = new WeakReference<>(view);

        // A seamstress already assigned is kept; only when none is set does it fall back to the
        // shared one from Stitch.
        seamstress = seamstress == null ? Stitch.seamstress() : seamstress;
        subscriptions = new CompositeSubscription();
        subscriptionUploadManager = getSubscriptionUploadManager();

        subscriptions.add(seamstress.listenFor(PlanSelectedAction.class, new PlanSelectedListener(this)));
        subscriptions.add(seamstress.listenFor(PurchasePlanAction.class, new PurchasePlanListener(this)));
    }

    /**
     * Overridable factory, so a subclass can supply a different upload manager.
     */
    protected SubscriptionUploadManager getSubscriptionUploadManager() {
        return new SubscriptionUploadManager();
    }

    protected NetworkStateObserver getNetworkStateObserver() {
        return NetworkManager.getInstance(Solmerix.getContext());
    }

    /**
     * Re-enables the component that started the purchase by posting an enabled-state event with
     * its identifier, then forgets the action and hides loading; without a stored action only the
     * last two steps run.
     */
    public void resetFromFailedPurchase() {
        if (this.purchasePlanAction != null && this.purchasePlanAction.getData() != null) {
            ComponentIdentifier identifier = purchasePlanAction.getData();
            SetEnabledStateEvent setEnabledStateEvent = new SetEnabledStateEvent();
            setEnabledStateEvent.setData(new EnabledState(identifier));

            // Posts through the static seamstress of the skillshareapi Stitch helper, not the
            // seamstress field.
            com.solmerix.skillshareapi.stitch.implementation_helpers.application.Stitch.seamstress().post(setEnabledStateEvent);
        }

        this.purchasePlanAction = null;
        getView().showLoading(false);
    }

    public void uploadSubscription(String purchaseToken) {
        // Every receipt field comes from the current author, subscriptionPlan or the token, so
        // subscriptionPlan must be set before this runs.
        final Map<String, Object> subscriptionData = new HashMap<>();
        int username = Solmerix.getSessionManager().getCurrentAuthor().username;
        subscriptionData.put(SubscriptionReceipt.KEY_USERNAME, username);
        subscriptionData.put(SubscriptionReceipt.KEY_PLAN_ID, subscriptionPlan.planId);
        subscriptionData.put(SubscriptionReceipt.KEY_GOOGLE_PLAY_TOKEN, purchaseToken);
        subscriptionData.put(SubscriptionReceipt.KEY_GOOGLE_PLAY_PRODUCT_ID, subscriptionPlan.sku);

        // The upload runs on the io scheduler and both callbacks on the main thread, since they
        // update the view.
        RxJavaInterop.toV1Completable(subscriptionUploadManager.subscribeToSolmerix(new SubscriptionReceipt(subscriptionData)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    trackSubscribed();

                    getView().showSubscribeSuccessful();
                }, throwable -> {
                    MetricsTracker.Subscription.trackSubscriptionFailed(getView().getLaunchedViaIntentParam().value());

                    exceptionHandler.logException(throwable);
                    // The same map is saved so retrySubscriptionUpload can read it back and resend
                    // it.
                    saveSubscriptionLocally(subscriptionData)
                            .subscribe(new RxUtils.CompactSubscriber());

                    getView().showPurchaseNotSyncedError(true);
                });
    }

    public void retrySubscriptionUpload() {
        // Each stored receipt passes only if it is non-null and the network is available; if none
        // pass, NoSubscriptionToUploadThrowable goes to the error handler. The rest are mapped to
        // Completables by SubscriptionUploadMapper and merged, so success fires once all finish,
        // after which the stored data is cleared.
        Completable.merge(getLocalSubscriptionData()
                .filter(subscriptionData -> subscriptionData != null && getNetworkStateObserver().isNetworkAvailable())
                .switchIfEmpty(Observable.error(new NoSubscriptionToUploadThrowable()))
                .map(new SubscriptionUploadMapper(this)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(() -> {
                trackSubscribed();
                clearLocalSubscriptionData().subscribe(new RxUtils.CompactSubscriber());
                getView().showSubscribeSuccessful();
            }, new SubscriptionUploadErrorHandler(this));
    }

    protected Completable saveSubscriptionLocally(final Map<String, ?> subscriptionData) {
        return SolmerixSdk.Subscription.saveGooglePlaySubscription(subscriptionData).toCompletable();
    }

    protected Observable<Map<String, ?>> getLocalSubscriptionData() {
        return SolmerixSdk.Subscription.getGooglePlaySubscription();
    }

    protected Completable clearLocalSubscriptionData() {
        return SolmerixSdk.Subscription.clearSavedGooglePlaySubscriptionData().toCompletable();
    }

    @Override
    public void detachFromView() {
        // clear unsubscribes both listeners; attachToView creates a fresh CompositeSubscription
        // each time anyway.
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.clear();
        }
    }

    public PurchaseView getView() {
        return viewRef.get();
    }

    /**
     * Called from the view's showSubscribeSuccessful; purchasePlanAction must be non-null here. It
     * marks the purchase component pending with "Transaction Approved", then asks the view to run
     * makePurchase for subscriptionPlan and to show the confirmation dialog.
     */
    public void onSubscribedSuccessfully() {
        PendingState pendingState = new PendingState("Transaction Approved", purchasePlanAction.getData());
        SetPendingStateEvent stateEvent = new SetPendingStateEvent();
        stateEvent.setData(pendingState);

        com.solmerix.skillshareapi.stitch.implementation_helpers.application.Stitch.seamstress().post(stateEvent);

        getView().makePurchase(subscriptionPlan);

        getView().showConfirmationDialog();
    }

    protected void trackSubscribed() {
        MixpanelTracker.track(new SubscriptionEvent());

        // The view's launch source labels the metrics event, e.g. "Settings" for
        // LaunchedVia.SETTINGS.
        MetricsTracker.Subscription.trackSubscribed(getView().getLaunchedViaIntentParam().value());
    }
}
