/*
 * Defines the fixed catalogue of reward badges. Each badge pairs a server-facing key with a
 * call-to-action label and an in-app destination, and both depend on whether the badge is complete
 * or not. Callers resolve a badge with getFromKey, then choose the completeText/completeDeeplink
 * or incompleteText/incompleteDeeplink pair by completion state. The label enum turns itself into
 * a localized string through Resources. The companion's String extensions build analytics event
 * names from a badge's trackingKey.
 */
package com.solmerix.Solmerix.client.rewards

import android.content.res.Resources
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.rewards.Reward.RewardActionString.EXPLORE_CLASSES
import com.solmerix.Solmerix.client.rewards.Reward.RewardActionString.FIND_CLASS
import com.solmerix.Solmerix.client.rewards.Reward.RewardActionString.FIND_NEXT_CLASS
import com.solmerix.Solmerix.client.rewards.Reward.RewardActionString.VIEW_COMPLETED_CLASSES
import com.solmerix.Solmerix.client.rewards.Reward.RewardActionString.VIEW_MY_CLASSES
import com.solmerix.Solmerix.client.rewards.Reward.RewardActionString.VIEW_PROJECTS
import com.solmerix.Solmerix.client.rewards.Reward.RewardActionString.VIEW_SAVED_CLASSES

/**
 * Each constant holds two states. The incomplete pair points the user toward earning the badge,
 * and the complete pair is shown once it is earned. key is what getFromKey matches against, so
 * keys must stay unique across all constants.
 */
enum class Reward(
    val key: String,
    val incompleteText: RewardActionString,
    val completeText: RewardActionString,
    val incompleteDeeplink: RewardActionLink,
    val completeDeeplink: RewardActionLink,
    val trackingKey: String,
) {
    /**
     * Both states lead to Home. Only the label changes, from FIND_CLASS to FIND_NEXT_CLASS.
     */
    BADGE_COMPLETE_A_CLASS(
        key = "badge_complete_a_class",
        incompleteText = FIND_CLASS,
        completeText = FIND_NEXT_CLASS,
        incompleteDeeplink = RewardActionLink.Home,
        completeDeeplink = RewardActionLink.Home,
        trackingKey = "completeaclass",
    ),
    /**
     * While incomplete, the user is sent to MyClasses with the completed-classes label. Once
     * earned, the user is sent to Home.
     */
    BADGE_SUBMIT_A_PROJECT(
        key = "badge_submit_a_project",
        incompleteText = VIEW_COMPLETED_CLASSES,
        completeText = FIND_NEXT_CLASS,
        incompleteDeeplink = RewardActionLink.MyClasses,
        completeDeeplink = RewardActionLink.Home,
        trackingKey = "submitaproject",
    ),
    /**
     * This is the only constant whose completed destination is SavedClasses rather than Home.
     */
    BADGE_SAVED_CLASS(
        key = "badge_saved_class",
        incompleteText = EXPLORE_CLASSES,
        completeText = VIEW_SAVED_CLASSES,
        incompleteDeeplink = RewardActionLink.Home,
        completeDeeplink = RewardActionLink.SavedClasses,
        trackingKey = "saveaclass",
    ),
    /**
     * The class-count tiers (3, 5, 10, 25, 50, 100) copy BADGE_COMPLETE_A_CLASS's texts and links
     * exactly. They differ only in key and trackingKey.
     */
    BADGE_COMPLETE_3_CLASSES(
        key = "badge_complete_3_classes",
        incompleteText = FIND_CLASS,
        completeText = FIND_NEXT_CLASS,
        incompleteDeeplink = RewardActionLink.Home,
        completeDeeplink = RewardActionLink.Home,
        trackingKey = "complete3classes",
    ),
    BADGE_COMPLETE_5_CLASSES(
        key = "badge_complete_5_classes",
        incompleteText = FIND_CLASS,
        completeText = FIND_NEXT_CLASS,
        incompleteDeeplink = RewardActionLink.Home,
        completeDeeplink = RewardActionLink.Home,
        trackingKey = "complete5classes",
    ),
    BADGE_COMPLETE_10_CLASSES(
        key = "badge_complete_10_classes",
        incompleteText = FIND_CLASS,
        completeText = FIND_NEXT_CLASS,
        incompleteDeeplink = RewardActionLink.Home,
        completeDeeplink = RewardActionLink.Home,
        trackingKey = "complete10classes",
    ),
    BADGE_COMPLETE_25_CLASSES(
        key = "badge_complete_25_classes",
        incompleteText = FIND_CLASS,
        completeText = FIND_NEXT_CLASS,
        incompleteDeeplink = RewardActionLink.Home,
        completeDeeplink = RewardActionLink.Home,
        trackingKey = "complete25classes",
    ),
    BADGE_COMPLETE_50_CLASSES(
        key = "badge_complete_50_classes",
        incompleteText = FIND_CLASS,
        completeText = FIND_NEXT_CLASS,
        incompleteDeeplink = RewardActionLink.Home,
        completeDeeplink = RewardActionLink.Home,
        trackingKey = "complete50classes",
    ),
    BADGE_COMPLETE_100_CLASSES(
        key = "badge_complete_100_classes",
        incompleteText = FIND_CLASS,
        completeText = FIND_NEXT_CLASS,
        incompleteDeeplink = RewardActionLink.Home,
        completeDeeplink = RewardActionLink.Home,
        trackingKey = "complete100classes",
    ),
    /**
     * Text and link are identical in both states, so earning this badge does not change its call
     * to action.
     */
    BADGE_LIKE_A_PROJECT(
        key = "badge_like_a_project",
        incompleteText = VIEW_PROJECTS,
        completeText = VIEW_PROJECTS,
        incompleteDeeplink = RewardActionLink.ViewProjects,
        completeDeeplink = RewardActionLink.ViewProjects,
        trackingKey = "likeaproject",
    ),
    /**
     * The project-count tiers mirror BADGE_SUBMIT_A_PROJECT's texts and links. Only key and
     * trackingKey vary.
     */
    BADGE_SUBMIT_3_PROJECTS(
        key = "badge_submit_3_projects",
        incompleteText = VIEW_COMPLETED_CLASSES,
        completeText = FIND_NEXT_CLASS,
        incompleteDeeplink = RewardActionLink.MyClasses,
        completeDeeplink = RewardActionLink.Home,
        trackingKey = "submit3projects",
    ),
    BADGE_SUBMIT_5_PROJECTS(
        key = "badge_submit_5_projects",
        incompleteText = VIEW_COMPLETED_CLASSES,
        completeText = FIND_NEXT_CLASS,
        incompleteDeeplink = RewardActionLink.MyClasses,
        completeDeeplink = RewardActionLink.Home,
        trackingKey = "submit5projects",
    ),
    BADGE_SUBMIT_10_PROJECTS(
        key = "badge_submit_10_projects",
        incompleteText = VIEW_COMPLETED_CLASSES,
        completeText = FIND_NEXT_CLASS,
        incompleteDeeplink = RewardActionLink.MyClasses,
        completeDeeplink = RewardActionLink.Home,
        trackingKey = "submit10projects",
    ),
    BADGE_SUBMIT_25_PROJECTS(
        key = "badge_submit_25_projects",
        incompleteText = VIEW_COMPLETED_CLASSES,
        completeText = FIND_NEXT_CLASS,
        incompleteDeeplink = RewardActionLink.MyClasses,
        completeDeeplink = RewardActionLink.Home,
        trackingKey = "submit25projects",
    ),
    BADGE_SUBMIT_50_PROJECTS(
        key = "badge_submit_50_projects",
        incompleteText = VIEW_COMPLETED_CLASSES,
        completeText = FIND_NEXT_CLASS,
        incompleteDeeplink = RewardActionLink.MyClasses,
        completeDeeplink = RewardActionLink.Home,
        trackingKey = "submit50projects",
    ),
    BADGE_SUBMIT_100_PROJECTS(
        key = "badge_submit_100_projects",
        incompleteText = VIEW_COMPLETED_CLASSES,
        completeText = FIND_NEXT_CLASS,
        incompleteDeeplink = RewardActionLink.MyClasses,
        completeDeeplink = RewardActionLink.Home,
        trackingKey = "submit100projects",
    ),
    /**
     * This uses the explore label while incomplete, but the destination is Home in both states.
     */
    BADGE_FOLLOW_A_TEACHER(
        key = "badge_follow_a_teacher",
        incompleteText = EXPLORE_CLASSES,
        completeText = FIND_NEXT_CLASS,
        incompleteDeeplink = RewardActionLink.Home,
        completeDeeplink = RewardActionLink.Home,
        trackingKey = "followateacher",
    ),
    /**
     * This is configured the same as BADGE_LIKE_A_PROJECT: ViewProjects with the same label in
     * both states.
     */
    BADGE_GIVE_FEEDBACK(
        key = "badge_give_feedback",
        incompleteText = VIEW_PROJECTS,
        completeText = VIEW_PROJECTS,
        incompleteDeeplink = RewardActionLink.ViewProjects,
        completeDeeplink = RewardActionLink.ViewProjects,
        trackingKey = "givefeedback",
    ),
    /**
     * This and BADGE_REVIEW_A_CLASS send incomplete users to WatchHistory under the my-classes
     * label.
     */
    BADGE_START_A_DISCUSSION(
        key = "badge_start_a_discussion",
        incompleteText = VIEW_MY_CLASSES,
        completeText = FIND_NEXT_CLASS,
        incompleteDeeplink = RewardActionLink.WatchHistory,
        completeDeeplink = RewardActionLink.Home,
        trackingKey = "startadiscussion",
    ),
    BADGE_REVIEW_A_CLASS(
        key = "badge_review_a_class",
        incompleteText = VIEW_MY_CLASSES,
        completeText = FIND_NEXT_CLASS,
        incompleteDeeplink = RewardActionLink.WatchHistory,
        completeDeeplink = RewardActionLink.Home,
        trackingKey = "reviewaclass",
    ),
    /**
     * The semicolon ends the constant list. Kotlin requires it because the enum body declares
     * members after the entries.
     */
    ;

    companion object {
        /**
         * These extensions are declared inside the companion, so callers must be in its scope or
         * import them explicitly. For example, "completeaclass".toBadgeModalTrackingKey() gives
         * "badge-modal-completeaclass", and the other two only swap the prefix.
         */
        fun String.toBadgeModalTrackingKey() = "badge-modal-$this"
        fun String.toCelebrationTrackingKey() = "badge-celebration-$this"
        fun String.toTooltipTrackingKey() = "badge-tooltip-$this"

        /**
         * This is a linear scan over values(), which returns a fresh array on every call. It
         * yields the first constant whose key matches exactly (case-sensitive), or null for an
         * unknown or empty key.
         */
        fun getFromKey(key: String) = values().find { it.key == key }
    }

    /**
     * The object subclasses are singletons, so a when over this sealed type can match them with is
     * or equality. Certificate is the only case that carries data, an sku, and no Reward constant
     * here uses it.
     */
    sealed class RewardActionLink {
        object Home : RewardActionLink()
        object SavedClasses : RewardActionLink()
        object MyClasses : RewardActionLink()
        object WatchHistory : RewardActionLink()
        object ViewProjects: RewardActionLink()
        class Certificate(val sku: String) : RewardActionLink()
    }

    /**
     * These are label identifiers, not display text. Text is resolved only at render time through
     * toLocalizedString, so it follows the current locale.
     */
    enum class RewardActionString {
        FIND_CLASS,
        FIND_NEXT_CLASS,
        EXPLORE_CLASSES,
        VIEW_COMPLETED_CLASSES,
        VIEW_SAVED_CLASSES,
        VIEW_PROJECTS,
        VIEW_MY_CLASSES;

        /**
         * The when is an exhaustive expression over the enum. Adding a constant without mapping it
         * to a string resource fails compilation. Resources.getString throws
         * Resources.NotFoundException if the id has no value for the current configuration.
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
}
