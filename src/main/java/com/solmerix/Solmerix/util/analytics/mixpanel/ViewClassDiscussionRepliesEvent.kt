/*
 * Passes only the event name to MixpanelEvent, with no property map.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class ViewClassDiscussionRepliesEvent(eventName: String) : MixpanelEvent(eventName)
