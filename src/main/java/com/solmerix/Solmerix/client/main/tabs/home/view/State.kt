package com.solmerix.Solmerix.client.main.tabs.home.view

/**
 * The home header: the user's name and avatar, minutes watched, earned badges and, when
 * [expanded], the next achievement.
 */
data class State(
    val trackingTag: String?,
    val firstName: String,
    val onAvatarClick: () -> Unit,
    val imageUrl: String?,
    val totalMinutesWatched: Int,
    val badges: List<BadgeState>,
    val expanded: Boolean,
    val onChevronClick: () -> Unit,
    val nextReward: HomeNextAchievementViewState?,
)
