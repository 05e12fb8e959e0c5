/*
 * Re-runs TabletArrangement with the stored dismiss callback and flags. The flags pass through
 * RecomposeScopeImplKt.a with bit 1 set, and the `changed` argument of invoke is ignored.
 */
package com.solmerix.Solmerix.client.purchase

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

internal class TabletArrangementRecompose(
    private val dismissCallback: () -> Unit,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        TabletArrangement(
            dismissCallback,
            composer,
            RecomposeScopeImplKt.a(changedFlags or 1)
        )
    }
}
