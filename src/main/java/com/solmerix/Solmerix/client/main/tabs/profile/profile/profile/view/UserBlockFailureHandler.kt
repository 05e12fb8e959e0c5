/*
 * When the block action fails, posts BlockUserEvent.Failed wrapped in Event to blockEvents and
 * leaves viewState unchanged.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.profile.profile.view

import com.solmerix.Solmerix.client.common.view.helper.Event

internal class UserBlockFailureHandler(private val model: OuterProfileViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        model.blockEvents.postValue(Event(OuterProfileViewModel.BlockUserEvent.Failed))
    }
}
