package com.solmerix.Solmerix.client.common.view.base_activity.presenter

import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.common.view.base_activity.view.BaseActivityView
import com.solmerix.Solmerix.client.rewards.ButtonText
import com.solmerix.Solmerix.client.rewards.DialogState
import com.solmerix.Solmerix.client.rewards.LocalCertificateData
import com.solmerix.Solmerix.core_library.usecase.ClientConfig
import com.solmerix.skillshareapi.api.models.Graphic
import com.solmerix.skillshareapi.api.models.Reward
import com.solmerix.skillshareapi.api.services.rewards.IRewardsService
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Drives the parts every BaseActivity shares: the force-update dialog (from the client config's
 * `app_update_action`) and the reward celebration (from the rewards stream).
 *
 * [compositeDisposable] holds the per-resume work and is cleared by the activity in onPause; the
 * rewards subscription lives from [attachToView] to [detachFromView].
 */
class BaseActivityPresenter @JvmOverloads constructor(
    private val buildConfiguration: () -> BuildConfiguration = { Solmerix.getBuildConfiguration() },
    private val refreshClientConfig: () -> Single<Map<String, String>> = { ClientConfig().refresh() },
    private val rewardsService: () -> IRewardsService? = { Solmerix.getRewardsService() },
    private val currentUsername: () -> String? = {
        Solmerix.getSessionManager()?.takeIf { it.isSignedIn }?.currentUser?.username?.toString()
    },
    private val ioScheduler: Scheduler = Schedulers.io(),
    private val mainScheduler: Scheduler = AndroidSchedulers.mainThread(),
) {

    val compositeDisposable: CompositeDisposable = CompositeDisposable()
    private val attachedDisposable: CompositeDisposable = CompositeDisposable()

    var view: BaseActivityView? = null
        private set

    fun attachToView(view: BaseActivityView) {
        this.view = view
        val rewards = rewardsService() ?: return
        attachedDisposable.add(
            rewards.observeRewards()
                .observeOn(mainScheduler)
                .subscribe(
                    { reward -> this.view?.showReward(toDialogState(reward)) },
                    { /* the stream ends; no celebration until the next attach */ }
                )
        )
    }

    fun detachFromView() {
        attachedDisposable.clear()
        compositeDisposable.clear()
        view = null
    }

    /**
     * Shows or hides the force-update dialog from the stored client config, then refreshes the
     * client config from the server and decides again from the fresh map. A failed refresh keeps
     * the stored answer.
     */
    fun checkForceUpdateStatus() {
        view?.showUpdateDialog(isForceUpdate())
        compositeDisposable.add(
            refreshClientConfig()
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(
                    // ClientConfig stores the map only after handing it on, so the fresh map decides.
                    { config -> view?.showUpdateDialog(config[APP_UPDATE_ACTION] == FORCE_UPDATE) },
                    { /* offline or server error: the stored value stands */ }
                )
        )
    }

    fun isForceUpdate(): Boolean = buildConfiguration().appUpdateAction == FORCE_UPDATE

    /** A certificate reward opens the certificate, any other reward the user's badges. */
    fun toDialogState(reward: Reward): DialogState {
        val sku = reward.sku
        val isCertificate = sku != null && LocalCertificateData.getFromKey(reward.key) != null
        return DialogState(
            imageUrl = reward.graphic.uri,
            isAnimation = reward.graphic is Graphic.LottieAnimation,
            title = reward.title,
            description = reward.description,
            buttonText = if (isCertificate) ButtonText.VIEW_CERT else ButtonText.VIEW_ALL_BADGES,
            buttonClickListener = {
                val current = view
                if (isCertificate && current is CertificateNavigator) {
                    current.navigateToCert(sku!!)
                } else {
                    current?.navigateToRewards(currentUsername())
                }
            },
            dismissListener = { view?.dismissRewardView() },
        )
    }

    /** A view that can open a certificate's page (BaseActivity). */
    interface CertificateNavigator {
        fun navigateToCert(sku: String)
    }

    companion object {
        /** The client config's `app_update_action` value that asks for the force-update dialog. */
        const val FORCE_UPDATE = "force"

        const val APP_UPDATE_ACTION = "app_update_action"
    }
}
