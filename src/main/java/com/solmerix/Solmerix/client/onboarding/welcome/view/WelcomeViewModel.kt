package com.solmerix.Solmerix.client.onboarding.welcome.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration
import com.solmerix.Solmerix.application.SessionManager
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.billing.FreeTrialEligibilityRepository
import com.solmerix.Solmerix.client.common.view.helper.Event
import com.solmerix.Solmerix.core_library.data_source.language.LanguageManager
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.skillshareapi.graphql.follow.Follow
import com.solmerix.skillsharecore.utils.rx.Rx2
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale

/**
 * State for the welcome screen, read once at construction; the outcomes of sign-in reach the view
 * only as WelcomeEvent values posted to events.
 */
class WelcomeViewModel : ViewModel() {
  val buildConfiguration: BuildConfiguration = Solmerix.getBuildConfiguration()
  val follow = Follow()
  val schedulerProvider: Rx2.SchedulerProvider = Rx2.AsyncSchedulerProvider()
  val disposables = CompositeDisposable()
  val mixpanelTrack: (MixpanelEvent) -> Unit = { event -> MixpanelTracker.track(event) }
  val sessionManager: SessionManager = Solmerix.getSessionManager()
  val languageManager = LanguageManager()
  /**
   * Captured once when the view model is built; AuthRouteCallable compares it with the language
   * after sign-in, so any difference is routed as a locale change.
   */
  val locale: Locale = Solmerix.getContext().resources.configuration.locale

  init {
    FreeTrialEligibilityRepository()
  }

  val events = MutableLiveData<Event<WelcomeEvent>>()
  val loading = MutableLiveData<Boolean>(false)
  /**
   * Starts from the repository's last known eligibility, so observers have a value before any
   * fresh check.
   */
  val freeTrialEligible =
    MutableLiveData<Boolean>(FreeTrialEligibilityRepository.lastEligibility)

  override fun onCleared() {
    disposables.dispose()
  }

  /**
   * Noop stands for a cancelled sign-in, where the screen should stay as it is.
   */
  sealed class WelcomeEvent {
    class InitiateAuthFlow(val signUp: Boolean) : WelcomeEvent()
    class NavigateHome(val fromLaunch: Boolean) : WelcomeEvent()
    object NavigateOnboarding : WelcomeEvent()
    object NavigateToDevSettings : WelcomeEvent()
    object ShowAuthFlowError : WelcomeEvent()
    object HandleLocaleChange : WelcomeEvent()
    object Noop : WelcomeEvent()
  }
}
