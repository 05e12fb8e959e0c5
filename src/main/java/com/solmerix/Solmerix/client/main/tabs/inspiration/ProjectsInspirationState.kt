/*
 * Screen states of the inspiration list: loading, offline with a retry callback, or showing
 * projects with an optional report dialog and a callback for reaching the list end.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

import kotlin.jvm.internal.FunctionReferenceImpl

sealed class ProjectsInspirationState {
    data class ViewingProjects(
        val projects: List<ProjectViewData>,
        val reportDialogState: ReportDialogState?,
        val reachedEndOfListCallback: () -> Unit,
        val impressionResetKey: Int
    ) : ProjectsInspirationState()

    class Offline(function: Function0<*>) : ProjectsInspirationState() {
        val retryCallback = function as FunctionReferenceImpl
    }

    object Loading : ProjectsInspirationState()
}
