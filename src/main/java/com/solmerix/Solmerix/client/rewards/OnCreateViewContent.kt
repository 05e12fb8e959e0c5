/*
 * Resolves a RewardDashboardViewModel for the composition, stores it on the view and draws
 * view.rewardDashboardScreen with it. The only other path calls p1.F() and leaves the view
 * untouched.
 */
package com.solmerix.Solmerix.client.rewards

import androidx.compose.runtime.Composer
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.ViewModelKt

internal class OnCreateViewContent (val view: RewardDashboardView) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int
    ) {
        val center = view
        // The mask keeps bits 0, 1 and 3. For example, p2 = 2 gives 2, which with p1.i() true
        // takes this branch, while p2 = 3 gives 3 and falls to else.
        if (p2.and(11) == 2 && p1.i()) {
            p1.F()
        } else {
            p1.w(1729797275)
            // A null owner ends the call with IllegalStateException before any model is built.
            val owner: ViewModelStoreOwner = LocalViewModelStoreOwner.a(p1)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val extras: CreationExtras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
            val model: ViewModel = ViewModelKt.a(RewardDashboardViewModel::class, owner, extras, p1)
            p1.K()
            // The cast throws ClassCastException if the resolved model is another type, and
            // view.viewModel is overwritten on each pass through this branch.
            center.viewModel = model as RewardDashboardViewModel
            val viewModel = view.viewModel
            view.rewardDashboardScreen(
                viewModel, p1, 72
            )
        }
    }

}
