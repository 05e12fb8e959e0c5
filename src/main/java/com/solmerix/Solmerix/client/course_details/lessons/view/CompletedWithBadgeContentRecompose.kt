/*
 * Reruns CompletedWithBadgeContent for its stored state with a non-null Composer. changed is ored
 * with 1 first, so 8 becomes 9, then handed to RecomposeScopeImplKt.a.
 */
package com.solmerix.Solmerix.client.course_details.lessons.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

internal class CompletedWithBadgeContentRecompose(
    private val completedWithBadge: BadgeProgressViewState.CompletedWithBadge,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, p1: Int) {
        CompletedWithBadgeContent(completedWithBadge, composer, RecomposeScopeImplKt.a(changed or 1))
    }
}
