/*
 * Runs the viewed callback as a suspend call for LaunchedEffect.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

internal class ItemImpressionViewed(
    private val onItemViewed: () -> Unit
)  {
    suspend operator fun invoke() {
        onItemViewed()
    }
}
