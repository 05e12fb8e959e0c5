/*
 * Maps a certificate-state query response to a badge progress state on the view model, then calls
 * refreshView so the view shows it. Cases are tried in order: an earned certificate, then a
 * completed class part, then a course already marked complete, then any finished video.
 */
package com.solmerix.Solmerix.client.course_details.lessons.presenter

import com.apollographql.apollo3.api.ApolloResponse
import com.solmerix.Solmerix.client.course_details.lessons.view.BadgeProgressViewState
import com.solmerix.skillshareapi.graphql.rewards.CertStateForClassQuery
import com.solmerix.skillshareapi.graphql.type.CertificateSourceType
import com.solmerix.skillshareapi.graphql.type.CertificateStatus

internal class BadgeProgressCertificateHandler(
    private val viewModel: LessonsViewModel,
    private val isCourseComplete: Boolean,
    private val presenter: LessonsPresenter
) : (ApolloResponse<*>) -> Unit {
  override fun invoke(response: ApolloResponse<*>) {
    // Null data makes both checks below false, so the result falls back to isCourseComplete and
    // the video count, just as BadgeProgressFallback does.
    val data = response.data as CertStateForClassQuery.Data?
    val hasEarnedCertificate = data?.completeClassAndProjectCertificateByClassId is
        CertStateForClassQuery.Data.CompleteClassAndProjectCertificateCompleteClassAndProjectCertificateByClassId
    // The class part is complete, only the project is still missing
    val hasCompletedClass = (data?.completeClassAndProjectCertificateByClassId as?
        CertStateForClassQuery.Data.IncompleteCertificateCompleteClassAndProjectCertificateByClassId)
        ?.progress
        ?.any { progress ->
          progress.type == CertificateSourceType.CLASS && progress.status == CertificateStatus.COMPLETE
        } ?: false

    // isCourseComplete only matters when the response shows neither an earned certificate nor a
    // completed class part.
    viewModel.badgeProgressState = when {
      hasEarnedCertificate ->
        @Suppress("UNCHECKED_CAST")
        BadgeProgressViewState.EarnedCertificate(ViewCertificateAction(response as ApolloResponse<CertStateForClassQuery.Data>, presenter))
      hasCompletedClass ->
        BadgeProgressViewState.SubmitAProject(ViewCourseProjectsAction(presenter, viewModel))
      isCourseComplete ->
        BadgeProgressViewState
            .CompletedBeforeBadgesExisted(viewModel.course.completedAtMillis)
      else -> {
        // For example, 5 videos with 1 complete gives 1, so SomeProgress; none complete, or no
        // videos, gives NoProgress.
        val progressCount = viewModel
            .courseData
            .videos
            .count { it.isComplete }

        if (progressCount > 0) {
          BadgeProgressViewState.SomeProgress()
        } else {
          BadgeProgressViewState.NoProgress()
        }
      }
    }
    presenter.refreshView()
  }
}
