package com.solmerix.Solmerix.util.analytics

/**
 * User completed a class
 */
class MarkClassCompleteEvent(override val eventName: String = "Mark Class Complete", override val properties: HashMap<String, Any> = hashMapOf()) : MixpanelEvent()
