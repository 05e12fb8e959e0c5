/*
 * Chooses where to go after a successful sign-in. A changed language is checked first and yields
 * HandleLocaleChange; otherwise a non-member goes home with fromLaunch true, and a member goes
 * home only if they follow something, else to onboarding.
 */
package com.solmerix.Solmerix.client.onboarding.welcome.view

import com.solmerix.Solmerix.client.onboarding.welcome.view.WelcomeViewModel.WelcomeEvent
import com.solmerix.Solmerix.client.onboarding.welcome.view.WelcomeViewModel.WelcomeEvent.HandleLocaleChange
import com.solmerix.Solmerix.client.onboarding.welcome.view.WelcomeViewModel.WelcomeEvent.NavigateHome
import io.reactivex.Single
import java.util.concurrent.Callable

class AuthRouteCallable(val viewModel: WelcomeViewModel) : Callable<Single<WelcomeEvent>> {
  override fun call(): Single<WelcomeEvent> {
    val languageAfterAuth = viewModel.languageManager.getCurrentLanguage().locale
    // viewModel.locale was captured when the view model was built, so a mismatch here means the
    // language differs from the one at screen creation.
    if (viewModel.locale != languageAfterAuth) return Single.just(HandleLocaleChange)

    return if (!viewModel.sessionManager.getCurrentUser().isMember()) {
      Single.just(NavigateHome(fromLaunch = true))
    } else {
        // singleOrError fails if getFollowing emits no item or more than one; that failure, like a
        // request error, falls back to NavigateHome(false).
        viewModel.follow.getFollowing()
          .singleOrError()
          .map(NonEmptyListPredicate)
          .map(NavigateHomeOrOnboarding)
          .onErrorReturnItem(NavigateHome(fromLaunch = false))
      }
  }
}
