/*
 * Records a view of discussion replies as an event name with an empty property map.
 */
package com.solmerix.Solmerix.util.analytics

class ViewClassDiscussionRepliesEvent : MixpanelEvent() {
    override val eventName: String
        get() = "View Class Discussion Replies"

    override val properties = HashMap<String, Any>()
}
