/*
 * Holds the splash screen's per-instance state, meaning navigation events, the subscription
 * container, the client config outcome and the wait timeout, together with references to app-wide
 * services taken once at construction.
 */
package com.solmerix.Solmerix.client.onboarding.onboarding.view

import androidx.lifecycle.MutableLiveData

import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration
import com.solmerix.Solmerix.application.SessionManager
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.billing.FreeTrialEligibilityRepository
import com.solmerix.Solmerix.client.common.view.helper.Event
import com.solmerix.Solmerix.core_library.data_source.appsettings.AppSettings
import com.solmerix.skillshareapi.stitch.seamstress.BaseSeamstress
import com.solmerix.skillshareapi.stitch.seamstress.Seamstress
import com.solmerix.skillsharecore.utils.rx.Rx2

import io.reactivex.disposables.CompositeDisposable

internal class SplashViewModel {

    /**
     * The three navigation targets that the splash observer maps to activity intents.
     */
    sealed class SplashEvent {
        object TransitionToMain : SplashEvent()
        object TransitionToOnboarding : SplashEvent()
        object TransitionToSkillSelection : SplashEvent()
    }

    val disposables: CompositeDisposable
    val sessionManager: SessionManager = Solmerix.getSessionManager()
    val buildConfiguration: BuildConfiguration = Solmerix.getBuildConfiguration()
    val appSettings: AppSettings = Solmerix.getAppSettings()
    val eventBus: Seamstress = BaseSeamstress
    val schedulerProvider: Rx2.SchedulerProvider = Rx2.AsyncSchedulerProvider()
    /**
     * Upper bound in milliseconds on the signed-out wait for client config and eligibility.
     */
    val timeoutMillis: Long = 1500L

    val freeTrialEligibilityRepository: FreeTrialEligibilityRepository =
                                                    FreeTrialEligibilityRepository()

    val eventLiveData: MutableLiveData<Event<SplashEvent>>
    /**
     * Starts as "loading" and becomes "failure" or "success" from the first matching bus event. It
     * stays "loading" if the timeout ends the wait first.
     */
    var clientConfigState: String = "loading"

    init {
        disposables = CompositeDisposable()
        eventLiveData = MutableLiveData()
    }

}
