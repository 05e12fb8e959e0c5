/*
 * Runs one of several side effects on an OuterProfileViewModel as an RxJava Action, chosen by
 * kind: 0 hides the profile user, 1 re-emits state, 2 posts a Blocked event, and any other value
 * tracks a follow event.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.profile.profile.view

import com.solmerix.Solmerix.client.common.view.helper.Event
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntity
import com.solmerix.Solmerix.util.analytics.mixpanel.FollowUserEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.skillshareapi.reporting.ReportableType
import io.reactivex.functions.Action

class OuterProfileAction(private val model: OuterProfileViewModel, private val kind: Int) : Action {

    override fun run() {
        when (kind) {
            0 -> {
                val profileUser = model.profileUser

                // The hide call is skipped entirely when the profile user's uid is null.
                profileUser.uid?.let { model.hiddenEntities.hide(HiddenEntity(it, ReportableType.USER.name, profileUser.fullname)) }
            }
            1 -> model.emitState()
            2 -> model.blockEvents.setValue(Event(OuterProfileViewModel.BlockUserEvent.Blocked))
            else -> MixpanelTracker.track(FollowUserEvent(model.profileUser.username, "Profile"))
        }
    }
}
