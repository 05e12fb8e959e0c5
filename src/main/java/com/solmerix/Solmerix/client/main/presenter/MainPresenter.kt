/*
 * Drives the main screen. The presenter holds its view only through a weak reference and runs a
 * receipt sync on a main-thread coroutine scope. Based on the sync outcome, it switches the view
 * to the offline, notification or main-content state. attachToView must come before
 * detachFromView, which clears the reference and ends the Rx and coroutine resources for good.
 */
package com.solmerix.Solmerix.client.main.presenter

import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration
import com.solmerix.Solmerix.application.SessionManager
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.billing.SubscriptionUploadManager
import com.solmerix.Solmerix.client.common.presenter.Presenter
import com.solmerix.Solmerix.client.main.view.MainView
import com.solmerix.skillshareapi.configuration.ApiConfig
import com.solmerix.skillsharecore.logging.LogConsumer
import com.solmerix.skillsharecore.logging.SSLogger
import com.solmerix.skillsharecore.utils.rx.RxThrowableHandler
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

open class MainPresenter : Presenter<MainView> {

    private val sessionManager: SessionManager = Solmerix.getSessionManager()
    @JvmField
    val buildConfiguration: BuildConfiguration = Solmerix.getBuildConfiguration()
    private val disposable = CompositeDisposable()
    private val subscriptionUploadManager = SubscriptionUploadManager()

    init {
        // Built only for the side effects of its constructor; the instance is not kept.
        RxThrowableHandler(SSLogger.getInstance())
    }

    private val scope =
        CoroutineScope(Dispatchers.Main + SupervisorJob())
    val logger: LogConsumer = SSLogger.getInstance()
    var viewReference: WeakReference<MainView>? = null

    /**
     * A lambda, so auth is read fresh on each call; it is true if the auth state is authenticated
     * or a token exists.
     */
    val isAuthed: () -> Boolean = {
        ApiConfig.getAuthState().isAuthenticated() || ApiConfig.getAuthToken() != null
    }

    /**
     * Null before attach, after detach, or once the view has been collected, so every call site
     * uses safe calls.
     */
    val view: MainView?
        get() = viewReference?.get()

    /**
     * Check if a subscription needs to be uploaded to the server.
     */
    fun checkForSubscriptions() {
        scope.launch {
            // Only a SyncResponse changes the view; any other result leaves it as it is.
            when (val subscriptionResponse = subscriptionUploadManager.syncUnsyncedReceipt()) {
                is SubscriptionUploadManager.SyncUnsycnedReceiptResponse.SyncResponse -> {
                    when (subscriptionResponse.response) {
                        is SubscriptionUploadManager.StoreReceiptResponse.SyncedToServer -> {
                            view?.showOfflineState()
                        }
                        is SubscriptionUploadManager.StoreReceiptResponse.UnrecoverableServerError -> {
                            view?.showNotifications()
                        }
                        else -> {
                            // Any store response other than the two matched above shows the main
                            // content.
                            view?.showMainContent()
                        }
                    }
                }
                else -> {}
            }
        }
    }

    override fun attachToView(view: MainView) {
        viewReference = WeakReference(view)
    }

    final override fun detachFromView() {
        // Throws if called before attachToView, because viewReference starts as null.
        viewReference!!.clear()
        disposable.dispose()
        // Also cancels a sync still in flight; the scope cannot be reused, so the presenter is
        // finished after detach.
        scope.cancel()
    }
}
