/*
 * Describes each rewards badge as a fixed record: a lookup key, the call-to-action text and
 * deep-link target for its incomplete and complete states, and an analytics tracking key.
 * getFromKey finds a badge from its key. Its BadgeString values become display text only when
 * toLocalizedString is given Resources, so the enum holds no localized text itself. BadgeLink
 * names a destination screen; Certificate carries a sku, and every other destination is a
 * singleton object. The companion extensions turn a badge's trackingKey into prefixed keys for the
 * modal, celebration and tooltip.
 */
package com.solmerix.Solmerix.client.rewards

import android.content.res.Resources

import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.rewards.RewardsDashboardLocalBadgeData.BadgeString.*

enum class RewardsDashboardLocalBadgeData(
    val key: String,
    val incompleteText: BadgeString,
    val completeText: BadgeString,
    val incompleteDeeplink: BadgeLink,
    val completeDeeplink: BadgeLink,
    val trackingKey: String
) {
    // Arguments follow the constructor order: key, incomplete text, complete text, incomplete
    // link, complete link, tracking key. getFromKey returns the first entry whose key matches, so
    // a repeated key would hide any later entry.
    BADGE_COMPLETE_A_CLASS("badge_complete_a_class", FIND_CLASS, FIND_NEXT_CLASS, BadgeLink.Home, BadgeLink.Home, "completeaclass"),
    BADGE_SUBMIT_A_PROJECT("badge_submit_a_project", VIEW_COMPLETED_CLASSES, FIND_NEXT_CLASS, BadgeLink.MyClasses, BadgeLink.Home, "submitaproject"),
    BADGE_SAVED_CLASS("badge_saved_class", EXPLORE_CLASSES, VIEW_SAVED_CLASSES, BadgeLink.Home, BadgeLink.SavedClasses, "saveaclass"),

    BADGE_COMPLETE_3_CLASSES("badge_complete_3_classes", FIND_CLASS, FIND_NEXT_CLASS, BadgeLink.Home, BadgeLink.Home, "complete3classes"),
    BADGE_COMPLETE_5_CLASSES("badge_complete_5_classes", FIND_CLASS, FIND_NEXT_CLASS, BadgeLink.Home, BadgeLink.Home, "complete5classes"),
    BADGE_COMPLETE_10_CLASSES("badge_complete_10_classes", FIND_CLASS, FIND_NEXT_CLASS, BadgeLink.Home, BadgeLink.Home, "complete10classes"),
    BADGE_COMPLETE_25_CLASSES("badge_complete_25_classes", FIND_CLASS, FIND_NEXT_CLASS, BadgeLink.Home, BadgeLink.Home, "complete25classes"),

    BADGE_LIKE_A_PROJECT("badge_like_a_project", VIEW_PROJECTS, VIEW_PROJECTS, BadgeLink.ViewProjects, BadgeLink.ViewProjects, "likeaproject"),
    BADGE_SUBMIT_3_PROJECTS("badge_submit_3_projects", VIEW_COMPLETED_CLASSES, FIND_NEXT_CLASS, BadgeLink.MyClasses, BadgeLink.Home, "submit3projects"),
    BADGE_SUBMIT_5_PROJECTS("badge_submit_5_projects", VIEW_COMPLETED_CLASSES, FIND_NEXT_CLASS, BadgeLink.MyClasses, BadgeLink.Home, "submit5projects"),
    BADGE_SUBMIT_10_PROJECTS("badge_submit_10_projects", VIEW_COMPLETED_CLASSES, FIND_NEXT_CLASS, BadgeLink.MyClasses, BadgeLink.Home, "submit10projects"),
    BADGE_SUBMIT_25_PROJECTS("badge_submit_25_projects", VIEW_COMPLETED_CLASSES, FIND_NEXT_CLASS, BadgeLink.MyClasses, BadgeLink.Home, "submit25projects"),

    BADGE_FOLLOW_A_TEACHER("badge_follow_a_teacher", EXPLORE_CLASSES, FIND_NEXT_CLASS, BadgeLink.Home, BadgeLink.Home, "followateacher"),

    BADGE_GIVE_FEEDBACK("badge_give_feedback", VIEW_PROJECTS, VIEW_PROJECTS, BadgeLink.ViewProjects, BadgeLink.ViewProjects, "givefeedback"),

    BADGE_START_A_DISCUSSION("badge_start_a_discussion", VIEW_MY_CLASSES, FIND_NEXT_CLASS, BadgeLink.WatchHistory, BadgeLink.Home, "startadiscussion"),
    BADGE_REVIEW_A_CLASS("badge_review_a_class", VIEW_MY_CLASSES, FIND_NEXT_CLASS, BadgeLink.WatchHistory, BadgeLink.Home, "reviewaclass");

    enum class BadgeString {
        FIND_CLASS, FIND_NEXT_CLASS, EXPLORE_CLASSES, VIEW_COMPLETED_CLASSES, VIEW_SAVED_CLASSES, VIEW_PROJECTS, VIEW_MY_CLASSES;

        /**
         * Maps each value to its string resource and reads it from the given Resources, so the
         * text follows that Resources' locale. The when has no else branch, so a new value without
         * a mapping fails to compile.
         */
        fun toLocalizedString(resources: Resources): String = resources.getString(
            when (this) {
                FIND_CLASS -> R.string.rewards_badge_cta_find_class_text
                FIND_NEXT_CLASS -> R.string.rewards_badge_cta_find_next_class_text
                EXPLORE_CLASSES -> R.string.rewards_badge_cta_explore_class_text
                VIEW_MY_CLASSES -> R.string.rewards_badge_cta_view_my_classes_text
                VIEW_COMPLETED_CLASSES -> R.string.rewards_badge_cta_view_completed_classes_text
                VIEW_SAVED_CLASSES -> R.string.rewards_badge_cta_view_saved_classes_text
                VIEW_PROJECTS -> R.string.rewards_badge_cta_view_projects_text
            }
        )
    }

    // Sealed, so a when over a link can cover every destination without an else branch.
    sealed class BadgeLink {
        object Home : BadgeLink()

        object MyClasses : BadgeLink()

        object WatchHistory : BadgeLink()

        object ViewProjects : BadgeLink()

        /**
         * This is the only destination carrying data, so it is a plain class, and two instances
         * compare by identity rather than by sku.
         */
        class Certificate(val sku: String) : BadgeLink()

        object SavedClasses : BadgeLink()
    }

    companion object {
        /**
         * Searches all entries linearly in declaration order. For example, "badge_saved_class"
         * returns BADGE_SAVED_CLASS, while an unknown key or one with different letter case
         * returns null.
         */
        fun getFromKey(key: String): RewardsDashboardLocalBadgeData? {
            for (v in values()) {
                if (v.key == key) return v
            }

            return null
        }

        /**
         * Prefixes a tracking key; for example, "likeaproject".toBadgeModalTrackingKey() gives
         * "badge-modal-likeaproject". Callers outside the enum must import these extensions from
         * the companion.
         */
        fun String.toBadgeModalTrackingKey(): String = "badge-modal-" + this

        fun String.toCelebrationTrackingKey(): String = "badge-celebration-" + this

        fun String.toTooltipTrackingKey(): String = "badge-tooltip-" + this
    }
}
