/*
 * Click handler that calls the stored EarnedCertificate's ctaCallback on every invocation.
 */
package com.solmerix.Solmerix.client.course_details.lessons.view

internal class EarnedCertificateClickLambda(
    private val earnedCertificate: BadgeProgressViewState.EarnedCertificate
) : Function0<Unit> {
    override fun invoke() {
        earnedCertificate.ctaCallback()
    }
}
