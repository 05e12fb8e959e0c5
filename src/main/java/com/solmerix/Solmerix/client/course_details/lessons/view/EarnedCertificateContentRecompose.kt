/*
 * Reruns EarnedCertificateContent with the stored earnedCertificate and a possibly null Composer.
 * changed is ored with 1 before RecomposeScopeImplKt.a, so 12 becomes 13.
 */
package com.solmerix.Solmerix.client.course_details.lessons.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

internal class EarnedCertificateContentRecompose(
    private val earnedCertificate: BadgeProgressViewState.EarnedCertificate,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, p1: Int) {
        EarnedCertificateContent(earnedCertificate, composer, RecomposeScopeImplKt.a(changed or 1))
    }
}
