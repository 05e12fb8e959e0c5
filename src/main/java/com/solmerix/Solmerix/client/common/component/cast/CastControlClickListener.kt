/*
 * Handles taps on one control of the big cast controller, chosen by the action code given at
 * construction: 0 rewinds, 1 fast-forwards, 2 toggles expansion, 3 scrolls to the current video,
 * and any other code minimizes. Rewind and fast-forward also send an analytics event carrying the
 * active course's id.
 */
package com.solmerix.Solmerix.client.common.component.cast

import android.view.View
import com.solmerix.Solmerix.client.course_details.course_details.view.GlobalCastPlayer
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.Solmerix.util.analytics.mixpanel.SkipBackwardRemotePlayback
import com.solmerix.Solmerix.util.analytics.mixpanel.SkipForwardRemotePlayback

class CastControlClickListener(private val view: CastBigControllerView, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                view.viewModel?.handleAction(CastViewModel.Action.Rewind)
                // With no active course, the id text becomes the string null. A missing view model
                // skips the action, but the event is still tracked.
                MixpanelTracker.track(SkipBackwardRemotePlayback("" + GlobalCastPlayer.instance().activeCourse?.id, "big"))
            }

            1 -> {
                view.viewModel?.handleAction(CastViewModel.Action.FastForward)
                // This event gets its name and properties as a map, while rewind passes the course
                // id and a view label.
                MixpanelTracker.track(
                    SkipForwardRemotePlayback(
                        "Skip Forward Remote Playback",
                        hashMapOf(
                            "parent_class_id" to "" + GlobalCastPlayer.instance().activeCourse?.id,
                            "remote device" to "cast"
                        )
                    )
                )
            }

            2 -> CastBigControllerView.toggleExpanded(view)
            3 -> {
                view.viewModel?.handleAction(CastViewModel.Action.ScrollToCurrentVideo)
            }

            else -> {
                view.viewModel?.handleAction(CastViewModel.Action.MinimizeView)
            }
        }
    }
}
