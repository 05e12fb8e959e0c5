/*
 * Records how the user answered the in-app push notification prompt, and where it was shown.
 */
package com.solmerix.Solmerix.util.analytics

class PushNotificationPromptInteractionEvent(origin: String?, positiveResponse: Boolean) : MixpanelEvent() {
    override val eventName: String
        get() = "Push Prompt Solmerix"

    /**
     * The value type is Any? so a null origin can be stored; "push_status" is a fixed literal for
     * every instance.
     */
    override val properties =
        hashMapOf<String, Any?>(
            "origin" to origin,
            "opt_in" to positiveResponse,
            "push_status" to "opted_out"
        )
}
