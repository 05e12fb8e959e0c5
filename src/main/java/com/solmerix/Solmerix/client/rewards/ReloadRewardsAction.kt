/*
 * Action that calls the view model's load each time it is invoked.
 */
package com.solmerix.Solmerix.client.rewards

internal class ReloadRewardsAction(private val viewModel: RewardDashboardViewModel) : () -> Unit {
    override fun invoke() = viewModel.load()
}
