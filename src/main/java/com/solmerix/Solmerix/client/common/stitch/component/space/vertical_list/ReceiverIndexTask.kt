package com.solmerix.Solmerix.client.common.stitch.component.space.vertical_list

import android.view.View
import com.solmerix.Solmerix.client.common.view.helper.Event
import com.solmerix.Solmerix.client.course_details.projects.reviews.view.ReviewsActivity
import com.solmerix.Solmerix.client.onboarding.onboarding.view.SplashViewModel

import io.reactivex.functions.Action

/**
 * The step a screen takes when one of its Rx chains has ended; [index] picks the screen's step.
 */
class ReceiverIndexTask(private val receiver: Any, private val index: Int) : Action {

    override fun run() {
        when (index) {
            // the signed-out splash is done waiting for client config and trial eligibility
            2 -> (receiver as SplashViewModel).eventLiveData.setValue(
                Event(SplashViewModel.SplashEvent.TransitionToOnboarding)
            )
            // a reviews page request has ended: its loading row goes
            11 -> (receiver as ReviewsActivity).loadingView.visibility = View.GONE
            else -> throw IllegalArgumentException("no task $index for ${receiver.javaClass.name}")
        }
    }
}
