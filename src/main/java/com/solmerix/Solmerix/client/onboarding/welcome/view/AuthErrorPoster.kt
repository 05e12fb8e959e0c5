/*
 * Turns any error into a ShowAuthFlowError event posted to the view model's events; the throwable
 * itself is ignored.
 */
package com.solmerix.Solmerix.client.onboarding.welcome.view

import com.solmerix.Solmerix.client.common.view.helper.Event
import com.solmerix.Solmerix.client.onboarding.welcome.view.WelcomeViewModel.WelcomeEvent

class AuthErrorPoster(private val viewModel: WelcomeViewModel) : (Throwable) -> Unit {
  override operator fun invoke(throwable: Throwable) {
    viewModel.events.postValue(Event<WelcomeEvent>(WelcomeEvent.ShowAuthFlowError))
  }
}
