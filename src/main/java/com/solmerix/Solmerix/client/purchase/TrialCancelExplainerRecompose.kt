/*
 * Re-invokes TrialCancelExplainer with the stored flags after RecomposeScopeImplKt.a sets bit 1.
 * The `changed` argument is ignored.
 */
package com.solmerix.Solmerix.client.purchase

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

internal class TrialCancelExplainerRecompose(private val changedFlags: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        TrialCancelExplainer(RecomposeScopeImplKt.a(changedFlags or 1), composer)
    }
}
