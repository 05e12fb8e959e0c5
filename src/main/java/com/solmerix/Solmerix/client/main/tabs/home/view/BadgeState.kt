package com.solmerix.Solmerix.client.main.tabs.home.view

/**
 * One badge of the home header's stats: how often it was earned, its artwork (the server's image or
 * animation, else [fallbackImage]) and texts (the server's, else the fallbacks), and what a tap does.
 */
data class BadgeState(
    val badge: BadgeTrackingData,
    val count: Int,
    val completeImageFullPath: String?,
    val fallbackImage: FallBackImage,
    val lottieUrl: String?,
    val completeTitle: String?,
    val fallbackTitle: FallbackText?,
    val descriptionText: String?,
    val fallbackDescription: FallbackText?,
    val onClick: () -> Unit,
)

/** What the badge-detail event reports of a badge. */
data class BadgeTrackingData(
    val badgeKey: String,
    val badgeStatus: String,
    val badgeId: String?,
    val badgeType: String,
)
