/*
 * Builds "Viewed-Badge-Detail" from the user's gid and the badge's id, name, status and category.
 * Only the gid must be non-null.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class ViewedBadgeDetail(userGid: String, badgeId: Any?, badgeName: Any?, badgeStatus: Any?, badgeCategory: Any?) : MixpanelEvent(
    "Viewed-Badge-Detail",
    hashMapOf<String, Any?>("user_gid" to userGid, "badge_id" to badgeId, "badge_name" to badgeName, "badge_status" to badgeStatus, "badge_category" to badgeCategory)
)
