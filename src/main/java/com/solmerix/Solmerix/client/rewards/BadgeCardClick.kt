/*
 * Adapts a badge card's state into a click handler that calls its cardClickListener.
 */
package com.solmerix.Solmerix.client.rewards

internal class BadgeCardClick(
    private val state: RewardDashboardView.BadgeCardState<*>
) : () -> Unit {

    override fun invoke() = state.cardClickListener()
}
