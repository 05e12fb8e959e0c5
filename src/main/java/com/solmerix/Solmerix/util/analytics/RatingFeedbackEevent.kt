/*
 * Records whether the user sent feedback after a rating prompt, as one boolean property.
 */
package com.solmerix.Solmerix.util.analytics

class RatingFeedbackEevent(sentFeedback: Boolean) : MixpanelEvent() {
    override val eventName: String
        get() = "Send Rating Feedback"

    override val properties =
        hashMapOf(
            "sent_feedback" to sentFeedback
        )
}
