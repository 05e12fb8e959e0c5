/*
 * Drives the profile settings screen. loadContent fills the view from the current session user,
 * the language manager, downloaded courses and the stored auto-download preference.
 * setAutoDownload saves the toggle, and onManageSubscriptionClicked picks a subscription page to
 * open. Rx work is tracked in one CompositeDisposable that detachFromView clears, while the
 * subscription lookup runs in its own coroutine scope. attachToView must run before loadContent,
 * because loadContent does nothing while no view is held; the language-change handlers read view,
 * languageManager and showLanguageHint from here.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.settings.settings

import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration
import com.solmerix.Solmerix.application.NetworkStateObserver
import com.solmerix.Solmerix.application.SessionManager
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.billing.BillingService
import com.solmerix.Solmerix.client.common.presenter.Presenter
import com.solmerix.Solmerix.client.downloads.controllers.downloadservice.CourseDownloadService
import com.solmerix.Solmerix.client.downloads.usecases.DownloadPreferences
import com.solmerix.Solmerix.core_library.data_source.language.LanguageManager
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.Solmerix.util.network.NetworkManager
import com.solmerix.skillshareapi.graphql.viewer.UserSettings
import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactCompletableObserver
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.internal.operators.single.SingleFromCallable
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class SettingsPresenter : Presenter<SettingsView> {
    private val sessionManager: SessionManager = Solmerix.getSessionManager()
    private val buildConfiguration: BuildConfiguration = Solmerix.getBuildConfiguration()
    private val downloadPreferences = DownloadPreferences()
    private val courseDownloadService: CourseDownloadService = Solmerix.getCourseDownloadManager()
    private val schedulerProvider: Rx2.SchedulerProvider = Rx2.AsyncSchedulerProvider()
    /**
     * Holds every Rx subscription started here, so that detachFromView can dispose pending reads
     * and writes in one call.
     */
    private val disposables = CompositeDisposable()

    init {
        // App settings are read on creation but not kept.
        Solmerix.getAppSettings()
    }

    private val billingService: BillingService = Solmerix.getBillingService()
    /**
     * Internal so that LanguageChangeConfirmed can read the new current language after the user's
     * preference is updated.
     */
    internal val languageManager = LanguageManager()
    private val userSettings = UserSettings()
    private val networkStateObserver: NetworkStateObserver = NetworkManager(Solmerix.getContext())
    private val trackEvent: (MixpanelEvent) -> Unit = { event: MixpanelEvent -> MixpanelTracker.track(event) }


    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope, so later clicks
     * can still launch.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private val ioDispatcher: CoroutineContext = Dispatchers.IO

    // Cleared while the view is loaded so the auto download listener doesn't update download preferences.
    private var suppressCallbacks = true

    /**
     * Always false here, so the hint is hidden and setLanguage gets false both here and in
     * LanguageChangeConfirmed.
     */
    internal val showLanguageHint = false

    /**
     * A weak reference, so the presenter does not keep the view alive; once the view is collected,
     * every view?. call becomes a no-op.
     */
    var viewRef: WeakReference<SettingsView>? = null

    val view: SettingsView?
        get() = viewRef?.get()

    override fun attachToView(view: SettingsView) {
        viewRef = WeakReference(view)
    }

    override fun detachFromView() {
        // clear disposes the tracked subscriptions but keeps the container usable, so a later
        // loadContent can subscribe again.
        disposables.clear()
    }

    /**
     * The write runs on the io scheduler, and its subscription joins disposables, so a detach
     * before it finishes disposes it.
     */
    fun setAutoDownload(enabled: Boolean) {
        val db = downloadPreferences.db
        CompletableFromAction(Action { db.setAutoDownloadEnabled(enabled) })
                .subscribeOn(schedulerProvider.io)
                .observeOn(schedulerProvider.mainThread)
                .subscribe(CompactCompletableObserver(disposables))
    }

    fun loadContent() {
        view?.let { view ->
            sessionManager.currentUser.email?.let { email -> view.showEmail(email) }

            val membershipType = if (sessionManager.currentUser.isMember) SettingsView.MembershipType.PREMIUM_MEMBER else SettingsView.MembershipType.BASIC_MEMBER
            // The payment method string maps to a provider, and any other value, including a null
            // subscription, gives OTHER.
            val membershipProvider = when (sessionManager.currentUser.subscription?.paymentMethod) {
                "APPLE" -> SettingsView.MembershipProvider.IOS
                "STRIPE" -> SettingsView.MembershipProvider.STRIPE
                "GOOGLE_PLAY" -> SettingsView.MembershipProvider.ANDROID
                else -> SettingsView.MembershipProvider.OTHER
            }
            view.showMembership(membershipType, membershipProvider, sessionManager.currentUser.subscription?.planType)

            view.setUpgradeVisible(!sessionManager.currentUser.isMember)
            // A member whose planType is "team" sees manage subscription disabled; a member with
            // any other or null planType sees it enabled.
            view.setManageSubscriptionEnabled(sessionManager.currentUser.isMember
                    && "team" != sessionManager.currentUser.subscription?.planType)
            view.setLanguageHintVisible(showLanguageHint)
            val language = languageManager.getCurrentLanguage().locale
            // Reads the weak reference again rather than using the captured view.
            this.view?.setLanguage(language, showLanguageHint)
            view.setMemberOptionsVisible(sessionManager.currentUser.isMember)

            // Show remove all if user has downloads.
            courseDownloadService.downloadedCourses()
                    .map { it.isNotEmpty() }
                    .subscribeOn(schedulerProvider.io)
                    .observeOn(schedulerProvider.mainThread)
                    .subscribe(CompactSingleObserver(disposables, {
                        // Visible only when the downloaded list is non-empty: zero courses hides
                        // the option.
                        this.view?.setRemoveAllDownloadsVisible(it)
                    }))

            // Set and enable auto download toggle.
            val db = downloadPreferences.db
            // Both subscription and delivery use the main-thread scheduler, so the preference is
            // read on the main thread.
            SingleFromCallable(Callable { db.isAutoDownloadEnabled() })
                    .subscribeOn(schedulerProvider.mainThread)
                    .observeOn(schedulerProvider.mainThread)
                    .subscribe(CompactSingleObserver(disposables, {
                        // suppressCallbacks is false only while setAutoDownloadChecked runs, and
                        // true again right after.
                        suppressCallbacks = false
                        view.setAutoDownloadChecked(it)
                        suppressCallbacks = true
                    }))
        }
    }

    fun onManageSubscriptionClicked() {
        scope.launch(ioDispatcher) {
            // The web settings page is the default, and it stays so when the user is not
            // subscribed or the check throws.
            var url = "https://www.courses.example/settings/membership-and-payments"
            try {
                val isSubscribed = billingService.isSubscribed()
                if (isSubscribed) {
                    url = "https://play.google.com/store/account/subscriptions"
                }
            } catch (e: Exception) {
                // Fall back to the web settings page if the billing check fails.
            }
            // The URL is chosen on the IO dispatcher, and then the view call moves back to the
            // main dispatcher.
            launch(Dispatchers.Main) {
                view?.openUrl(url)
            }
        }
    }
}
