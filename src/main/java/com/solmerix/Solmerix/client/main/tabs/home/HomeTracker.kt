/*
 * Builds analytics property maps for home screen interactions and sends each one as a typed event
 * through MixpanelTracker. The section click method runs on an instance because it uses the user
 * uid captured when that instance is created. The rewards-module and home-view events are
 * companion functions and need no instance.
 */
package com.solmerix.Solmerix.client.main.tabs.home

import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.util.analytics.mixpanel.HomeCardClickEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.Solmerix.util.analytics.mixpanel.ViewedHomeEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.ViewedRewardsHomeModuleEvent

class HomeTracker {

    /**
     * Read once at construction, so an instance keeps the uid of the user signed in at that time;
     * a missing uid becomes an empty string.
     */
    val userUid = Solmerix.sessionManager.currentUser.uid ?: ""

    fun trackContentSectionClick(trackingTag: String, classSku: String, recommendationId: String?, itemId: String?, rank: Int) {
        val props = hashMapOf<String, Any>(
            "schema" to "member-home/clicked-memberHome-contentSection-item.v1.0.0.schema.json",
            "content_section_type" to trackingTag,
            "class_sku" to classSku,
            "user_uid" to userUid,
        ).apply {
            // Optional ids are added only when present, while rank is always sent. For example,
            // null recommendationId with itemId "a1" and rank 3 gives item_id "a1" and rank 3, and
            // no recommendation_id key.
            recommendationId?.let { put("recommendation_id", it) }
            itemId?.let { put("item_id", it) }
            put("rank", rank)
        }
        MixpanelTracker.track(HomeCardClickEvent("Clicked-MemberHome-ContentSection-Item", props))
    }

    companion object {

        @JvmStatic
        fun trackRewardsModuleViewed(rewardsModule: String) {
            val props = hashMapOf(
                "rewards_module" to rewardsModule,
                "schema" to "member-home/viewed-memberhome-rewards-module.v1.0.0.schema.json",
            )
            MixpanelTracker.track(ViewedRewardsHomeModuleEvent("Viewed-MemberHome-Rewards-Module", props))
        }

        /**
         * Track a home viewed event
         * @param origin Specifies the origin of the user who navigated to the home fragment.
         *               If the origin is null, the parameter will be omitted from the tracked event.
         */
        @JvmStatic
        fun trackHomeViewed(origin: String?) {
            // listOfNotNull yields zero or one pair, so the map has two entries when origin is
            // null and three when, say, origin is "deeplink".
            val props = hashMapOf(
                "is_home_2.0" to true,
                "rating_prompt_displayed" to false,
                *listOfNotNull(
                    origin?.let { "origin" to it }
                ).toTypedArray()
            )
            MixpanelTracker.track(ViewedHomeEvent("View Home", props))
        }

    }

}
