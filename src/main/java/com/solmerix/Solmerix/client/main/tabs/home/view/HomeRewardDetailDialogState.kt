/*
 * Carries the data HomeRewardDetailDialog needs: remote image, animation, title and description
 * with local fallbacks, the earned count (hidden unless positive) and two callbacks.
 */
package com.solmerix.Solmerix.client.main.tabs.home.view

data class HomeRewardDetailDialogState(
    val imageUrl: String?,
    val fallbackImageUrl: FallBackImage?,
    val animationUrl: String?,
    val title: String?,
    val fallbackTitle: FallbackText?,
    val description: String?,
    val fallbackDescription: FallbackText?,
    val count: Int,
    val buttonClickListener: () -> Unit,
    val dismissListener: () -> Unit
)
