/*
 * Posts an already wrapped welcome event to the view model's events; postValue may be called from
 * a background thread.
 */
package com.solmerix.Solmerix.client.onboarding.welcome.view

import com.solmerix.Solmerix.client.common.view.helper.Event

class WelcomeEventPoster(private val viewModel: WelcomeViewModel) : (Event<WelcomeViewModel.WelcomeEvent>) -> Unit {
  override operator fun invoke(welcomeEvent: Event<WelcomeViewModel.WelcomeEvent>) = viewModel.events.postValue(welcomeEvent)
}
