/*
 * Seven sealed states for a badge progress view. EarnedCertificate and SubmitAProject carry a
 * ctaCallback. SubmitAProject and CompletedWithBadge carry a classTitle that defaults to an empty
 * string. CompletedBeforeBadgesExisted carries a nullable Long.
 */
package com.solmerix.Solmerix.client.course_details.lessons.view

sealed class BadgeProgressViewState {
    class CompletedBeforeBadgesExisted(val completedAt: Long?) : BadgeProgressViewState()

    class EarnedCertificate(val ctaCallback: () -> Unit) : BadgeProgressViewState()

    class SubmitAProject(val ctaCallback: () -> Unit, val classTitle: String = "") : BadgeProgressViewState()

    class EarnedBadge : BadgeProgressViewState()

    class CompletedWithBadge(val classTitle: String = "") : BadgeProgressViewState()

    class SomeProgress : BadgeProgressViewState()

    class NoProgress : BadgeProgressViewState()
}
