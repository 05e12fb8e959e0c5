/*
 * Records the user's answer to a rating prompt, along with where the prompt appeared.
 */
package com.solmerix.Solmerix.util.analytics

class RatingPromptEvent(origin: String?, response: String) : MixpanelEvent() {
    override val eventName: String
        get() = "Rating Prompt"

    /**
     * The inferred type allows a null origin to be stored as a value.
     */
    override val properties = hashMapOf(
        "origin" to origin,
        "response" to response
    )
}
