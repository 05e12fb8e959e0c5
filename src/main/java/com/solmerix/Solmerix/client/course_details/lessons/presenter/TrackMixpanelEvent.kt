/*
 * Sends each MixpanelEvent straight to MixpanelTracker.track, with no filtering or changes.
 */
package com.solmerix.Solmerix.client.course_details.lessons.presenter

import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker

internal class TrackMixpanelEvent : (MixpanelEvent) -> Unit {

    override fun invoke(event: MixpanelEvent) {
        MixpanelTracker.track(event)
    }
}
