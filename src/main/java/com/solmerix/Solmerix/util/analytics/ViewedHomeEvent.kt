/*
 * Defines the "View Home" analytics event with three boolean properties: whether the new home is
 * shown, whether the push banner was displayed, and the push opt-in status.
 */
package com.solmerix.Solmerix.util.analytics

import java.util.HashMap

class ViewedHomeEvent(isNewHome: Boolean, pushBannedDisplayed: Boolean, optedIn: Boolean) : MixpanelEvent() {

    override val eventName: String
        get() = "View Home"

    /**
     * Each constructor flag goes to one fixed key; pushBannedDisplayed fills
     * push_banner_displayed.
     */
    override val properties: HashMap<String, Boolean> =
        hashMapOf<String, Boolean>(IS_HOME_2_0 to isNewHome,
                                   PUSH_BANNER_DISPLAYED to pushBannedDisplayed,
                                   PUSH_STATUS to optedIn)

    companion object {
        private const val IS_HOME_2_0 = "is_home_2.0"
        private const val PUSH_BANNER_DISPLAYED = "push_banner_displayed"
        private const val PUSH_STATUS = "push_status"
    }
}
