/*
 * Defines the "View Browse" analytics event, which stores the caller's origin, possibly null,
 * under the key origin.
 */
package com.solmerix.Solmerix.util.analytics

import java.util.HashMap

class ViewedBrowseEvent(origin: String?) : MixpanelEvent() {

    override val eventName: String
        get() = "View Browse"

    override val properties: HashMap<String, String?> =
        hashMapOf<String, String?>("origin" to origin)
}
