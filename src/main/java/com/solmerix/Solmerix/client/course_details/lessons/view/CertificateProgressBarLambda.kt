/*
 * Reruns CertificateProgressBar with the stored badgeProgress when invoked with a Composer.
 * changed goes through RecomposeScopeImplKt.a with its lowest bit set, so 4 becomes 5.
 */
package com.solmerix.Solmerix.client.course_details.lessons.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

internal class CertificateProgressBarLambda(
    private val badgeProgress: BadgeProgressViewState,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, p1: Int) {
        CertificateProgressBar(badgeProgress, composer, RecomposeScopeImplKt.a(changed or 1))
    }
}
