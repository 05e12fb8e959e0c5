/*
 * Builds a "Rating Prompt" event with the two strings as its "response" and "origin" properties.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class RatingPromptEvent(positiveOrNegative: String, likeUsPromptOrLeaveAppReview: String) : MixpanelEvent(
    "Rating Prompt",
    hashMapOf<String, Any?>("response" to positiveOrNegative, "origin" to likeUsPromptOrLeaveAppReview)
)
