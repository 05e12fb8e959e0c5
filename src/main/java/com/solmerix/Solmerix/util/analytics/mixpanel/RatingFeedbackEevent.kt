/*
 * Builds the "Send Rating Feedback" event, whose one "sent_feedback" property carries the given
 * flag.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class RatingFeedbackEevent(eventName: String, properties: Map<String, *>) : MixpanelEvent(eventName, properties) {
    constructor(isSolmerixEvent: Boolean) :
        this("Send Rating Feedback", hashMapOf("sent_feedback" to isSolmerixEvent))
}
