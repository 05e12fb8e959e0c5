/*
 * Shows the subscription plans page inside the Stitch content container and implements
 * PurchaseView for SubscriptionPlanPresenter, attaching it in onCreate and detaching it in
 * onDestroy. makePurchase starts the purchase through the in-app handler; onActivityResult takes
 * the purchase token from the result and hands it to the presenter for upload, or resets the
 * purchase on cancel or error. After a successful upload the presenter calls back for the
 * confirmation dialog, and closing that dialog relaunches this activity with the same launch
 * source.
 */
package com.solmerix.Solmerix.client.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;
import com.google.android.material.snackbar.Snackbar;
import android.view.View;

import com.facebook.CallbackManager;
import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.course.premium.PurchaseNotSyncedView;
import com.solmerix.Solmerix.core_library.model.SubscriptionPlan;
import com.solmerix.Solmerix.util.CustomDialog;
import com.solmerix.Solmerix.util.analytics.AppsFlyerTracker;
import com.solmerix.Solmerix.util.analytics.InitiateCheckout;
import com.solmerix.Solmerix.util.analytics.MetricsTracker;
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker;
import com.solmerix.Solmerix.util.analytics.ViewCheckout;
import com.solmerix.Solmerix.util.analytics.ViewPlanPageEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionPlanStitchActivity extends MainStitchActivity implements PurchaseView {
    @SuppressWarnings("unused")
    public enum LaunchedVia {
        PREMIUM_BANNER("Tapped Premium Banner", "class_banner"),
        AVAILABLE_OFFLINE_SWITCH("Available Offline Switch", "class_download"),
        VIDEO_CLICKED("Video Clicked", "class_locked"),
        SIGN_IN("Sign in", "sign_in"),
        SETTINGS("Settings", "settings");

        private String viaTag;
        private String appsFlyerViaTag;

        LaunchedVia(String launchedViaTag, String appsFlyerViaTag) {
            this.viaTag = launchedViaTag;
            this.appsFlyerViaTag = appsFlyerViaTag;
        }

        public final String value() {
            return viaTag;
        }

        public final String appsFlyerValue() {
            return appsFlyerViaTag;
        }
    }

    public static final String LAUNCHED_VIA_KEY = "Launched Via";

    PurchaseNotSyncedView purchaseNotSyncedView;
    SubscriptionPlanPresenter presenter = new SubscriptionPlanPresenter();

    public static Intent getLaunchIntent(LaunchedVia launchedVia, Context context) {
        Intent intent = new Intent(context, SubscriptionPlanStitchActivity.class);

        intent.putExtra("PAGE_TITLE_EXTRA_KEY", context.getString(R.string.webview_title_subscriptions));
        intent.putExtra("URL_EXTENSION_KEY", "/stitch/subscriptionPlans");
        // The enum is stored as a Serializable extra, which getLaunchedViaIntentParam casts back.
        intent.putExtra(LAUNCHED_VIA_KEY, launchedVia);

        return intent;
    }

    @Override
    public LaunchedVia getLaunchedViaIntentParam() {
        // Returns null when the intent has no extras, for example when started without
        // getLaunchIntent.
        if (getIntent() != null && getIntent().getExtras() != null) {
            return (LaunchedVia) getIntent().getExtras().getSerializable(LAUNCHED_VIA_KEY);
        }

        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Attaching here, after super.onCreate, keeps the presenter's action listeners registered
        // for the activity's whole life; onDestroy detaches before super.onDestroy.
        presenter.attachToView(this);

        AppsFlyerTracker.track(new ViewCheckout(getLaunchedViaIntentParam()));
        MixpanelTracker.track(new ViewPlanPageEvent(getLaunchedViaIntentParam().value()));
    }

    @Override
    public void onDestroy() {
        presenter.detachFromView();

        super.onDestroy();
    }

    @Override
    public void showPurchaseNotSyncedError(boolean shouldShow) {
        // The not-synced view is created once, hidden, on the first call with true, and reused
        // after that.
        if (shouldShow && purchaseNotSyncedView == null) {
            purchaseNotSyncedView = new PurchaseNotSyncedView(this);
            purchaseNotSyncedView.setVisibility(View.GONE);
            purchaseNotSyncedView.setOnRetryClickListener(new RetryClickListener(this));
            getStitchContentContainer().getContentView().addView(purchaseNotSyncedView);
        }

        // Loading is turned off for the page and the retry button, and the footer is hidden
        // exactly while the error view shows.
        showLoading(false);
        purchaseNotSyncedView.setRetryButtonLoadingState(false);

        purchaseNotSyncedView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        getStitchContentContainer().getFooterView().setVisibility(shouldShow ? View.GONE : View.VISIBLE);
    }

    @Override
    public void makePurchase(SubscriptionPlan plan) {
        MetricsTracker.Subscription.trackCheckout();
        AppsFlyerTracker.track(new InitiateCheckout(plan, getLaunchedViaIntentParam()));

        // Any of the three caught exceptions resets the presenter, which re-enables the purchase
        // component and hides loading.
        try {
            getInAppHandler().buy(this, plan.sku);
        } catch (RemoteException e) {
            e.printStackTrace();

            presenter.resetFromFailedPurchase();
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();

            presenter.resetFromFailedPurchase();
        } catch (NullPointerException e) {
            e.printStackTrace();

            presenter.resetFromFailedPurchase();
        }
    }

    @Override
    public void showLoading(boolean isLoading) {
        super.showLoading(isLoading);

        // The Stitch content is hidden while loading, on top of whatever the base class shows.
        getStitchContentContainer().setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showSubscribeSuccessful() {
        presenter.onSubscribedSuccessfully();
    }

    @Override
    public void showConfirmationDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);

        builder.getTitleView().setText("Enjoy Your Membership!");
        builder.getBodyView().setText("You\u2019re now a Premium Member with unlimited access to classes.");
        builder.setSecondaryButton(R.string.subscription_confirmation_got_it, view -> dismissDialogImmediately(builder));

        builder.getDialog().setOnDismissListener(dialogInterface -> {
            // reload this activity with new state
            startActivity(getLaunchIntent(getLaunchedViaIntentParam(), SubscriptionPlanStitchActivity.this));
            finish();
        });

        builder.getDialog().setOnCancelListener(dialogInterface -> {
            // reload this activity with new state
            startActivity(getLaunchIntent(getLaunchedViaIntentParam(), SubscriptionPlanStitchActivity.this));
            finish();
        });

        // Back presses and outside taps cannot close the dialog, so the got-it button's dismiss,
        // which triggers the relaunch listener, is the way out.
        builder.getDialog().setCancelable(false);

        builder.showAnimated();
    }

    /**
     * Dismissing fires the dialog's dismiss listener and thus the relaunch.
     */
    static final void dismissDialogImmediately(CustomDialog.Builder builder) {
        builder.getDialog().dismiss();
    }

    @Override
    public void showNoPlanSelectedSnackbar() {
        showSnackbarWithText("You must select a plan to purchase");
    }

    protected void showSnackbarWithText(String text) {
        Snackbar.make(findViewById(android.R.id.content), text, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A new Facebook CallbackManager is created for each result and receives it before the
        // purchase handling below.
        CallbackManager callbackManager = CallbackManager.Factory.create();
        callbackManager.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Only request code 1001 is handled; other codes fall through without effect. On
            // RESULT_OK the purchaseToken field of the INAPP_PURCHASE_DATA JSON goes to
            // uploadSubscription; a JSON parse error resets the purchase just as a cancellation
            // does.
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        JSONObject purchaseJsonData = new JSONObject(data.getStringExtra("INAPP_PURCHASE_DATA"));
                        String purchaseToken = purchaseJsonData.getString("purchaseToken");
                        presenter.uploadSubscription(purchaseToken);
                    } catch (JSONException e) {
                        presenter.resetFromFailedPurchase();
                    }
                } else {
                    // purchase was cancelled or failed for some reason. re-enable and reset the
                    // purchase button component
                    presenter.resetFromFailedPurchase();
                }
        }
    }
}
