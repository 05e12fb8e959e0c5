/*
 * Sends a subscription purchase receipt to the backend and refreshes the signed-in user from the
 * reply. subscribeToSolmerix checks connectivity once, at the moment it is called. With a network
 * it returns a deferred post, and without one it reports the error to Sentry and returns a failed
 * Completable. Nothing is sent until the result is subscribed.
 */
package cc.fuze.inapp;

import androidx.annotation.VisibleForTesting;

import com.solmerix.Solmerix.application.NetworkStateObserver;
import com.solmerix.Solmerix.application.SessionManager;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.util.network.NetworkManager;
import com.solmerix.skillshareapi.api.models.subscription.SubscriptionReceipt;
import com.solmerix.skillshareapi.api.services.subscription.SubscriptionReceiptApi;
import com.solmerix.skillshareapi.api.services.subscription.SubscriptionReceiptDataSource;

import io.reactivex.Completable;
import io.sentry.Sentry;

public class SubscriptionUploadManager {

    public final NetworkStateObserver networkStateObserver;
    public final SubscriptionReceiptDataSource receiptDataSource;
    public final SessionManager sessionManager;

    public SubscriptionUploadManager() {
        // The default wiring pulls in application singletons, and the other constructor takes them
        // as parameters for tests.
        networkStateObserver = NetworkManager.getInstance(Solmerix.getContext());
        receiptDataSource = new SubscriptionReceiptApi(SubscriptionReceiptApi.Service.class);
        sessionManager = Solmerix.getSessionManager();
    }

    public SubscriptionUploadManager(NetworkStateObserver networkStateObserver, SubscriptionReceiptDataSource receiptDataSource, SessionManager sessionManager) {
        this.networkStateObserver = networkStateObserver;
        this.receiptDataSource = receiptDataSource;
        this.sessionManager = sessionManager;
    }

    @VisibleForTesting
    public Completable postSubscription(SubscriptionReceipt receipt) {
        return receiptDataSource.create(receipt)
                .flatMapCompletable(success -> {
                    // The reply's embedded user replaces the session's copy before completion is
                    // signalled. An error from create skips this step and fails the Completable.
                    sessionManager.updateUser(success.embedded.user);
                    return Completable.complete();
                });
    }

    public Completable subscribeToSolmerix(SubscriptionReceipt receipt) {
        if (networkStateObserver.isNetworkAvailable()) {
            // Defer holds off the network call until subscription, though the connectivity check
            // has already run.
            return Completable.defer(() -> postSubscription(receipt));
        } else {
            Throwable error = new Throwable("Network unavailable");
            Sentry.captureException(error);
            return Completable.error(error);
        }
    }

}
