package com.solmerix.Solmerix.client.purchase

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

internal class PhoneArrangementRecompose(
    private val dismissCallback: () -> Unit,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming changed value is ignored. PhoneArrangement is rerun with the captured flags,
     * lowest bit set.
     */
    override fun invoke(composer: Composer, changed: Int) {
        PhoneArrangement(
            dismissCallback,
            composer,
            RecomposeScopeImplKt.a(changedFlags or 1)
        )
    }
}
