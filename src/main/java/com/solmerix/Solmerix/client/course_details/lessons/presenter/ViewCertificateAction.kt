/*
 * Opens the certificate details after recording an analytics event: the event is filled from the
 * certificate query response, then the fragment, if present, signals a tab transition and launches
 * ProfileActivity at the certificate article.
 */
package com.solmerix.Solmerix.client.course_details.lessons.presenter

import com.apollographql.apollo3.api.ApolloResponse
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity
import com.solmerix.Solmerix.client.profile.view.ProfileActivity
import com.solmerix.Solmerix.util.analytics.mixpanel.ViewedCertificateDetail
import com.solmerix.skillshareapi.graphql.rewards.CertStateForClassQuery

internal class ViewCertificateAction(
    private val response: ApolloResponse<CertStateForClassQuery.Data>,
    private val presenter: LessonsPresenter
) : () -> Unit {

    override fun invoke() {
        // Each certificate field is read only when the response data is the
        // complete-class-and-project certificate type; missing data, another type or a null field
        // yields an empty string, and owner_guid falls back to an empty string when the current
        // user's gid is null.
        this@ViewCertificateAction.presenter.trackEvent(
            ViewedCertificateDetail(
                courseId = (this@ViewCertificateAction.response.data?.completeClassAndProjectCertificateByClassId as? CertStateForClassQuery.Data.CompleteClassAndProjectCertificateCompleteClassAndProjectCertificateByClassId)?.sku ?: "",
                certUUID = (this@ViewCertificateAction.response.data?.completeClassAndProjectCertificateByClassId as? CertStateForClassQuery.Data.CompleteClassAndProjectCertificateCompleteClassAndProjectCertificateByClassId)?.key ?: "",
                certID = (this@ViewCertificateAction.response.data?.completeClassAndProjectCertificateByClassId as? CertStateForClassQuery.Data.CompleteClassAndProjectCertificateCompleteClassAndProjectCertificateByClassId)?.id ?: "",
                owner = (this@ViewCertificateAction.response.data?.completeClassAndProjectCertificateByClassId as? CertStateForClassQuery.Data.CompleteClassAndProjectCertificateCompleteClassAndProjectCertificateByClassId)?.recipient?.id ?: "",
                owner_guid = this@ViewCertificateAction.presenter.sessionManager.currentUser.gid ?: ""
            )
        )
        // When the fragment is null nothing happens beyond the tracking, which has already run.
        this@ViewCertificateAction.presenter.fragment?.apply {
            tabEvents?.onNext(CourseDetailsActivity.TabEvent.TransitionedToAnotherScreen)
            // The tab is told before the new screen starts.
            startActivity(
                ProfileActivity.getLaunchIntent(
                    articleToLaunch = "classdetails-certificate-module",
                    context = requireContext()
                )
            )
        }
    }
}
