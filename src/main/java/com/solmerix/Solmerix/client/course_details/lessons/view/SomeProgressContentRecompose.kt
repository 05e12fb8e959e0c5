/*
 * Reruns SomeProgressContent with the stored someProgress state. The Composer may be null, and
 * changed is ored with 1 before RecomposeScopeImplKt.a, so 0 becomes 1.
 */
package com.solmerix.Solmerix.client.course_details.lessons.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

internal class SomeProgressContentRecompose(
    private val someProgress: BadgeProgressViewState.SomeProgress,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, p1: Int) {
        SomeProgressContent(someProgress, composer, RecomposeScopeImplKt.a(changed or 1))
    }
}
