/*
 * Exercises the legacy plan page under Robolectric. A local backend serves plans and receipts,
 * while an in-process IInAppBillingService stub, bound in place of the store's billing service,
 * answers the page's billing calls. Each test signs in a user with username 102, opens the page
 * from settings, and waits until the Choose Annual button shows. Buying clicks that button and
 * waits until the stub has recorded the SKU. The purchase result is then handed to
 * onActivityResult by hand with request code 1001, and the tests check membership, the saved
 * receipt and the retry view.
 */
package com.solmerix.Solmerix.client.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.common.stitch.component.block.grid.subscription_plan_benefit.SubscriptionPlanBenefitGridView;
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk;
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker;
import com.solmerix.skillshareapi.api.models.user.AppUser;
import com.solmerix.skillshareapi.configuration.ApiConfig;
import com.solmerix.skillshareapi.stitch.SubscriptionPlanBenefit;
import com.solmerix.skillshareapi.stitch.component.block.Block;
import com.solmerix.skillsharecore.exception.SSExceptionHandler;
import com.solmerix.stubs.server.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The legacy plan page as a signed-in free user opens it, on the local backend's plans and the
 * in-app billing stand-in (a test's own Stub answers the purchase).
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionPlanStitchActivityTest {

    /** The store as the test sets it: it hands out a buy intent and notes the SKU asked for. */
    static final class Store extends IInAppBillingService.Stub {
        /**
         * Filled by getBuyIntent in call order, so get(0) is the first SKU the page asked to buy;
         * buyAnnual polls this list to know the click reached the store.
         */
        final List<String> boughtSkus = new ArrayList<>();

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
            // An empty Bundle, with no RESPONSE_CODE and no details; of the three calls, only
            // getBuyIntent gives a full answer.
            return new Bundle();
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
            boughtSkus.add(sku);
            Bundle answer = new Bundle();
            // Response code 0 is the in-app billing API's success value, so the page can go on to
            // start the BUY_INTENT it carries.
            answer.putInt("RESPONSE_CODE", 0);
            // The test reads back the IntentSender request the page starts from this
            // PendingIntent; it does not run the intent.
            answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                    new Intent("buy"), PendingIntent.FLAG_IMMUTABLE));
            return answer;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
            return new Bundle();
        }
    }

    /**
     * Created anew in each setUp, so boughtSkus starts empty for every test.
     */
    private Store store;
    // Its own backend: a purchase here changes the guest's membership on the server.
    private LocalBackend backend;

    @Before
    public void signInAndConnectTheStore() {
        backend = LocalBackend.start();
        ApiConfig.setLocalEndpoint(backend.baseUrl());
        MixpanelTracker.INSTANCE.initialize(RuntimeEnvironment.getApplication(), SSExceptionHandler.INSTANCE, Solmerix.getBuildConfiguration());
        ApiConfig.setAuthCookie(backend.sessionCookie("guest@solmerix.test"));
        AppUser guest = new AppUser();
        guest.username = 102;
        Solmerix.getSessionManager().setCurrentUser(guest);
        store = new Store();
        // Robolectric hands this stub as the binder to any bindService with this action and
        // package, so the page's billing connection talks to store.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "InAppBillingService"), store);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Idles the main looper before each check so posted callbacks and UI updates run. It sleeps 10
     * ms between tries so work on other threads can finish. It fails with "timed out" once 10
     * seconds have passed after a failed check, so a condition already true still gets one round
     * of queued work.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /**
     * Depth-first, parent before children: the list ends up with the root and every view beneath
     * it.
     */
    private static void collect(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    /**
     * Returns the first shown TextView (buttons included, being subclasses) whose whole text
     * equals text, or null when none matches, so it also serves as an absence check. isShown needs
     * every ancestor visible too.
     */
    private static View find(Activity activity, String text) {
        List<View> views = new ArrayList<>();
        collect(activity.findViewById(android.R.id.content), views);
        for (View view : views) {
            if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        return null;
    }

    private SubscriptionPlanStitchActivity openPlanPage() throws InterruptedException {
        SubscriptionPlanStitchActivity activity = Robolectric.buildActivity(SubscriptionPlanStitchActivity.class,
                SubscriptionPlanStitchActivity.getLaunchIntent(SubscriptionPlanStitchActivity.LaunchedVia.SETTINGS,
                        RuntimeEnvironment.getApplication())).setup().get();
        // The shown Choose Annual button is the sign that the server's plans have been laid out.
        idleUntil(() -> find(activity, "Choose Annual") != null);
        return activity;
    }

    private void buyAnnual(SubscriptionPlanStitchActivity activity) throws InterruptedException {
        find(activity, "Choose Annual").performClick();
        // Waiting on the recorded SKU rather than the click makes sure getBuyIntent has run before
        // boughtSkus or the started IntentSender is read.
        idleUntil(() -> !store.boughtSkus.isEmpty());
    }

    private static Intent purchaseResult(String token) {
        // Builds the INAPP_PURCHASE_DATA extra the page reads: JSON for a solmerix.annual purchase
        // with the given token, joined in as-is; the tokens used hold no quote or backslash.
        return new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"solmerix.annual\",\"purchaseToken\":\"" + token + "\"}");
    }

    @Test
    public void thePlanPageSellsTheServersPlansAndAPaidReceiptMakesTheUserAMember() throws InterruptedException {
        SubscriptionPlanStitchActivity activity = openPlanPage();
        // Texts must match exactly, including the price and period as the page formats them.
        assertNotNull(find(activity, "Get unlimited access"));
        assertNotNull(find(activity, "Monthly $13.99 / monthly"));
        assertNotNull(find(activity, "Annual $99.00 / annual"));

        buyAnnual(activity);
        assertEquals("solmerix.annual", store.boughtSkus.get(0));
        // 1001 is the request code the page started the buy intent with, and the same code is
        // passed back to onActivityResult below.
        assertEquals(1001, shadowOf(activity).getLastIntentSenderRequest().requestCode);

        // Robolectric delivers no result for the IntentSender request, so the test calls
        // onActivityResult itself with the purchase data.
        activity.onActivityResult(1001, Activity.RESULT_OK, purchaseResult("valid-token-2"));
        // Membership is awaited first, then the button's approved text, because each appears only
        // after the backend accepted valid-token-2.
        idleUntil(() -> Solmerix.getSessionManager().getCurrentUser().isMember());
        // The purchase button now shows the approved purchase and takes no more taps.
        idleUntil(() -> find(activity, "Transaction Approved") != null);
        assertFalse(find(activity, "Transaction Approved").isEnabled());
    }

    @Test
    public void aRefusedReceiptShowsTheRetryViewAndIsKeptForTheRetry() throws InterruptedException {
        SubscriptionPlanStitchActivity activity = openPlanPage();
        buyAnnual(activity);

        activity.onActivityResult(1001, Activity.RESULT_OK, purchaseResult("expired-token-1"));
        idleUntil(() -> activity.purchaseNotSyncedView != null && activity.purchaseNotSyncedView.getVisibility() == View.VISIBLE);
        assertFalse(Solmerix.getSessionManager().getCurrentUser().isMember());
        // toBlocking().single() waits for the one stored value; the receipt kept for retry holds
        // the token under google_play_token and the backend's plan id under plan_id.
        Map<String, ?> saved = SolmerixSdk.Subscription.getGooglePlaySubscription().toBlocking().single();
        assertEquals("expired-token-1", saved.get("google_play_token"));
        assertEquals("plan-annual", saved.get("plan_id"));
    }

    @Test
    public void theBenefitGridBoundAgainShowsOnlyTheNewBlocksBenefits() throws InterruptedException {
        SubscriptionPlanStitchActivity activity = openPlanPage();
        List<View> views = new ArrayList<>();
        collect(activity.findViewById(android.R.id.content), views);
        // Takes the first benefit grid in depth-first order; get() throws if the page holds none.
        SubscriptionPlanBenefitGridView grid = (SubscriptionPlanBenefitGridView) views.stream()
                .filter(view -> view instanceof SubscriptionPlanBenefitGridView).findFirst().get();
        assertNotNull(find(activity, "No ads"));

        // A block with one benefit whose description matches none of the benefits the page loaded.
        Block<SubscriptionPlanBenefit> block = new Block<>();
        block.items.add(new SubscriptionPlanBenefit());
        block.items.get(0).description = "Offline viewing";
        grid.bindTo(block);
        assertNotNull(find(activity, "Offline viewing"));
        // After rebinding, the loaded No ads benefit is gone, so bindTo replaces the grid's
        // earlier items rather than adding to them.
        assertNull(find(activity, "No ads"));
    }
}
