/*
 * Reruns CompletedBeforeBadgesExistedContent with the stored state when invoked. Unlike
 * CertificateProgressBarLambda, the Composer may be null and is passed on as it is. changed or 1
 * turns 0 into 1 and 6 into 7.
 */
package com.solmerix.Solmerix.client.course_details.lessons.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

internal class CompletedBeforeBadgesExistedContentLambda(
    private val completedBeforeBadgesExisted: BadgeProgressViewState.CompletedBeforeBadgesExisted,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, p1: Int) {
        CompletedBeforeBadgesExistedContent(
            completedBeforeBadgesExisted,
            composer,
            RecomposeScopeImplKt.a(changed or 1)
        )
    }
}
