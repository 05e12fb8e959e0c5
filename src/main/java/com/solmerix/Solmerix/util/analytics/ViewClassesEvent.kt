/*
 * Records a classes-screen view, noting whether the reminder banner was shown at that time.
 */
package com.solmerix.Solmerix.util.analytics

class ViewClassesEvent(reminderBannerDisplayed: Boolean) : MixpanelEvent() {
    override val eventName: String
        get() = "View Classes"

    override val properties = hashMapOf("reminder_banner_displayed" to reminderBannerDisplayed)
}
