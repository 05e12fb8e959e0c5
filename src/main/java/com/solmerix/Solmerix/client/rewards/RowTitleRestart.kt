/*
 * Calls view.rowTitle again with the stored title, modifier and defaults, plus changed with bit 0
 * set and passed through updateChangedFlags. The incoming p2 is not used.
 */
package com.solmerix.Solmerix.client.rewards

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class RowTitleRestart (val view: RewardDashboardView,
                                val title: String,
                                val modifier: Modifier,
                                val changed: Int, val defaults: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int
    ) {
        view.rowTitle(updateChangedFlags(changed or 1), defaults, p1, modifier, title)
    }

}
