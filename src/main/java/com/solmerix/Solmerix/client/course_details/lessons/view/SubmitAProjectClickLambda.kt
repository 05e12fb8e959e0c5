/*
 * Click handler that calls the stored SubmitAProject state's ctaCallback each time it is invoked.
 */
package com.solmerix.Solmerix.client.course_details.lessons.view

internal class SubmitAProjectClickLambda(
    private val submitAProjectWithBadge: BadgeProgressViewState.SubmitAProject
) : Function0<Unit> {
    override fun invoke() {
        submitAProjectWithBadge.ctaCallback()
    }
}
