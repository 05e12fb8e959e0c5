/*
 * Draws SolmerixTheme around the shared offline preview content unless the flag check calls
 * composerImpl.F() instead. In both cases, when composerImpl.W() is non-null, it registers a new
 * instance with the updated flags in scope.d.
 */
package com.solmerix.Solmerix.client.rewards

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.updateChangedFlags
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

internal class RewardsOfflinePreviewRestart (val view: RewardDashboardView,
                                             val changed: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int
    ) {
        val flags = updateChangedFlags(changed or 1)
        val composerImpl: ComposerImpl = p1.h(203487783)
        // This branch needs bit 0 of flags clear and composerImpl.i() true, and p2 is not
        // consulted.
        if ((flags and 1) == 0 && composerImpl.i()) {
            composerImpl.F()
        } else {
            SolmerixTheme(
                null,
                `ComposableSingletons$RewardDashboardViewKt`.offlinePreviewContent,
                composerImpl,
                48,
                1
            )
        }
        val scope: RecomposeScopeImpl? = composerImpl.W()
        if (scope != null) {
            // Recompose this preview with the same receiver
            scope.d = RewardsOfflinePreviewRestart(view, flags)
        }
    }

}
