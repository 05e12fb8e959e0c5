/*
 * Reruns NoProgressContent with the stored noProgress state, passing the Composer on unchanged.
 * changed gets its lowest bit set, so 10 becomes 11.
 */
package com.solmerix.Solmerix.client.course_details.lessons.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

internal class NoProgressContentRecompose(
    private val noProgress: BadgeProgressViewState.NoProgress,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, p1: Int) {
        NoProgressContent(noProgress, composer, RecomposeScopeImplKt.a(changed or 1))
    }
}
