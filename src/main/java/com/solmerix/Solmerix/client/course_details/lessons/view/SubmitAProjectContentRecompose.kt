/*
 * Reruns SubmitAProjectContent with the stored submitAProjectWithBadge and a non-null Composer.
 * changed always reaches RecomposeScopeImplKt.a with its lowest bit on, so 14 becomes 15 and odd
 * values stay as they are.
 */
package com.solmerix.Solmerix.client.course_details.lessons.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

internal class SubmitAProjectContentRecompose(
    private val submitAProjectWithBadge: BadgeProgressViewState.SubmitAProject,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, p1: Int) {
        SubmitAProjectContent(
            submitAProjectWithBadge,
            composer,
            RecomposeScopeImplKt.a(changed or 1)
        )
    }
}
