/*
 * Rebuilds an author row on demand by calling AuthorRow again with the padding and project data
 * captured when the object was created.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

internal class AuthorRowContent(
    private val horizPadding: Float,
    private val projectViewData: ProjectViewData,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, flags: Int) {
        // The stored changed value is forwarded with bit 0 forced on, so 6 becomes 7.
        AuthorRow(
            horizPadding = horizPadding,
            projectViewData = projectViewData,
            composer = composer,
            changed = RecomposeScopeImplKt.a(changed or 0x1)
        )
    }
}
