/*
 * Rebuilds a class row by calling ClassRow again with the captured padding, project data and row
 * index, using whichever composer invoke receives.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

internal class ClassRowContent(
    private val horizPadding: Float,
    private val projectViewData: ProjectViewData,
    private val rowIndex: Int,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, flags: Int) {
        // changed is forwarded with bit 0 forced on, so a stored 128 becomes 129.
        ClassRow(
            horizPadding = horizPadding,
            projectViewData = projectViewData,
            rowIndex = rowIndex,
            composer = composer,
            changed = RecomposeScopeImplKt.a(changed or 0x1)
        )
    }
}
