package com.solmerix.Solmerix.util.analytics.mixpanel

class ClickedShareEvent(origin: String, mediaType: String, mediaId: Any?) : MixpanelEvent(
    "Clicked-Share",
    hashMapOf<String, Any?>("origin" to origin, "media_type" to mediaType, "media_id" to mediaId)
) {
    companion object {
        /** The same event named the way the learning path screen names it. */
        operator fun invoke(action: String, label: String, id: Any?): ClickedShareEvent =
            ClickedShareEvent(origin = action, mediaType = label, mediaId = id)
    }
}
