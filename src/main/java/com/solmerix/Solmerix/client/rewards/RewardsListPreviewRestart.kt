/*
 * Wraps RewardsListPreviewContent for the view in SolmerixTheme. When composerImpl.W() returns a
 * scope, it stores a new instance carrying the updated flags in scope.d.
 */
package com.solmerix.Solmerix.client.rewards

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.updateChangedFlags
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

internal class RewardsListPreviewRestart (val view: RewardDashboardView,
                                          val changed: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int
    ) {
        // Bit 0 is set before the update, so changed = 0 goes in as 1 and changed = 6 as 7, and p2
        // is never read.
        val flags = updateChangedFlags(changed or 1)
        val composerImpl: ComposerImpl = p1.h(1654941262)
        // No guard precedes this call, unlike the offline preview restart.
        SolmerixTheme(
            null,
            ComposableLambdaKt.b(composerImpl, -319648771, RewardsListPreviewContent(view)),
            composerImpl,
            48,
            1
        )
        val scope: RecomposeScopeImpl? = composerImpl.W()
        if (scope != null) {
            // Recompose this preview with the same receiver
            scope.d = RewardsListPreviewRestart(view, flags)
        }
    }

}
