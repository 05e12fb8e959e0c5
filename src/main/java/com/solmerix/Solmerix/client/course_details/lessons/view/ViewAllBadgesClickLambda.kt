package com.solmerix.Solmerix.client.course_details.lessons.view

/**
 * The CompletedWithBadge row stores one instance per state value.
 */
internal class ViewAllBadgesClickLambda(
    private val completedWithBadge: BadgeProgressViewState.CompletedWithBadge
) : Function0<Unit> {
    override fun invoke() {
        // This state carries no callback, so the click always fails
        throw NullPointerException()
    }
}
