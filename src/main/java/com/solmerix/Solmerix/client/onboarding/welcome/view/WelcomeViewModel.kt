/*
 * Holds the welcome screen's state and runs the web sign-in flow. Collaborators come from app-wide
 * singletons or are created in field initializers, and the helper function objects in this package
 * read them through public fields: languageManager, locale, sessionManager and follow for routing,
 * events for posting. authenticate yields an AuthResult that AuthResultMapper can turn into a
 * WelcomeEvent, and each outcome reaches the screen as an Event-wrapped WelcomeEvent on events.
 */
package com.solmerix.Solmerix.client.onboarding.welcome.view

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration
import com.solmerix.Solmerix.application.SessionManager
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.billing.FreeTrialEligibilityRepository
import com.solmerix.Solmerix.client.common.view.helper.Event
import com.solmerix.Solmerix.core_library.data_source.language.LanguageManager
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.skillshareapi.api.services.user.UserApi
import com.solmerix.skillshareapi.auth.AuthMethod
import com.solmerix.skillshareapi.auth.AuthResult
import com.solmerix.skillshareapi.auth.WebAuth
import com.solmerix.skillshareapi.configuration.ApiConfig
import com.solmerix.skillshareapi.graphql.follow.Follow
import com.solmerix.skillsharecore.logging.SSLogger
import com.solmerix.skillsharecore.utils.rx.Rx2
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale

class WelcomeViewModel : ViewModel() {
  @JvmField val buildConfiguration: BuildConfiguration = Solmerix.getBuildConfiguration()
  val follow = Follow()
  val schedulerProvider: Rx2.SchedulerProvider = Rx2.AsyncSchedulerProvider()
  val disposables = CompositeDisposable()
  val mixpanelTrack: (MixpanelEvent) -> Unit = { event -> MixpanelTracker.track(event) }
  val sessionManager: SessionManager = Solmerix.getSessionManager()
  val languageManager = LanguageManager()
  /**
   * Read once at construction; AuthRouteCallable compares it with the current language after
   * sign-in to detect a locale change.
   */
  val locale: Locale = Solmerix.getContext().resources.configuration.locale

  /**
   * Runs before the fields below, since Kotlin runs initializers and init blocks in declaration
   * order, so freeTrialEligible reads lastEligibility after this constructor has run.
   */
  init {
    FreeTrialEligibilityRepository()
  }

  /**
   * Each WelcomeEvent is wrapped in Event before it is posted here by WelcomeEventPoster or
   * AuthErrorPoster.
   */
  @JvmField val events = MutableLiveData<Event<WelcomeEvent>>()
  @JvmField val loading = MutableLiveData<Boolean>(false)
  val freeTrialEligible =
    MutableLiveData<Boolean>(FreeTrialEligibilityRepository.lastEligibility)

  /**
   * Web sign-in (or sign-up) through Auth0 for the current environment. On success the tokens
   * are kept and the signed-in user goes through the session's one sign-in step (SolmerixSdk.Session.signIn:
   * the session, then a guest's picked skills) before Success is given; a closed
   * browser page gives Cancelled, any other outcome Failed.
   */
  fun authenticate(context: Context, signUp: Boolean): Single<AuthResult> {
    val account = ApiConfig.auth0Account()
    val webAuth = WebAuth(
      SSLogger.getInstance(),
      account,
      ApiConfig.getBaseUrl(),
      ApiConfig.deviceSessionId(),
      ApiConfig.userAgent
    )
    // observeOn moves the flatMap, with the credential save, user request and session sign-in,
    // onto the io scheduler; the trailing onErrorReturnItem turns any error from these steps into
    // Failed, so subscribers get a result instead of onError.
    return webAuth.authenticate(context, signUp)
      .observeOn(schedulerProvider.io)
      .flatMap { result ->
        when (result) {
          is WebAuth.WebAuthResult.Success -> {
            ApiConfig.auth0Manager().saveCredentials(result.credentials)
            // toSingleDefault emits Success only after signIn's Completable completes; the cast
            // widens the type so both when branches produce Single<AuthResult>.
            UserApi().getCurrentAuthedUser().flatMap { user ->
              SolmerixSdk.Session.signIn(user, AuthMethod.UNKNOWN).toSingleDefault(AuthResult.Success as AuthResult)
            }
          }
          is WebAuth.WebAuthResult.Failure -> Single.just(
            if (result.error.isCanceled) AuthResult.Cancelled else AuthResult.Failed
          )
        }
      }
      .onErrorReturnItem(AuthResult.Failed)
  }

  /**
   * Disposes the subscriptions collected in disposables; anything added to a disposed
   * CompositeDisposable is disposed at once.
   */
  override fun onCleared() {
    disposables.dispose()
  }

  /**
   * NavigateHome's fromLaunch is true only for a non-member sent straight home, and Noop stands
   * for a cancelled sign-in that needs no reaction.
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
