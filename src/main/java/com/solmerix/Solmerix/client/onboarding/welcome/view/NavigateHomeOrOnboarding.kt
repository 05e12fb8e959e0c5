/*
 * Turns whether the user follows anything into a route: home with fromLaunch false when they do,
 * the onboarding screen when they don't.
 */
package com.solmerix.Solmerix.client.onboarding.welcome.view

import com.solmerix.Solmerix.client.onboarding.welcome.view.WelcomeViewModel.WelcomeEvent
import com.solmerix.Solmerix.client.onboarding.welcome.view.WelcomeViewModel.WelcomeEvent.NavigateHome
import com.solmerix.Solmerix.client.onboarding.welcome.view.WelcomeViewModel.WelcomeEvent.NavigateOnboarding

internal object NavigateHomeOrOnboarding : (Boolean) -> WelcomeEvent {
  override fun invoke(hasFollows: Boolean): WelcomeEvent = when (hasFollows) {
    true -> NavigateHome(false)
    false -> NavigateOnboarding
  }
}
