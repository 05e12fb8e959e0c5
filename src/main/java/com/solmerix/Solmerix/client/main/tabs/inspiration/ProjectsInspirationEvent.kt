/*
 * One-off events from the inspiration screen: navigation to a project, user or class, three report
 * outcomes, and a share with its URL. The class is sealed, so a when expression over it must cover
 * all seven cases or use else.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

sealed class ProjectsInspirationEvent {
    class NavigateToProject(
        val projectUniqueKey: String?,
        val projectId: Int,
        val projectTitle: String?,
        val projectLikeCount: Int
    ) : ProjectsInspirationEvent()

    class NavigateToUser(
        val userId: Int
    ) : ProjectsInspirationEvent()

    class NavigateToClass(
        val classId: Int,
        val position: Int,
        val className: String?
    ) : ProjectsInspirationEvent()

    /**
     * The report outcomes carry no data, so each is a single object.
     */
    object ShowReportSuccess : ProjectsInspirationEvent()
    object ShowReportFail : ProjectsInspirationEvent()
    object ShowTooManyReports : ProjectsInspirationEvent()

    class ShareProject(
        val shareUrl: String
    ) : ProjectsInspirationEvent()
}
