/*
 * Wraps each welcome event in a new Event so it can be posted to the view model's events LiveData.
 */
package com.solmerix.Solmerix.client.onboarding.welcome.view

import com.solmerix.Solmerix.client.common.view.helper.Event

internal object EventWrapper : (WelcomeViewModel.WelcomeEvent) -> Event<WelcomeViewModel.WelcomeEvent> {
  override operator fun invoke(welcomeEvent: WelcomeViewModel.WelcomeEvent): Event<WelcomeViewModel.WelcomeEvent> = Event(welcomeEvent)
}
