/*
 * Shows ReportDialog with the report and dismiss callbacks taken from the dialog state of the
 * viewing state.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

import androidx.compose.runtime.Composable
import com.solmerix.Solmerix.client.report.ReportDialog

internal class ProjectsInspirationReportDialog(
  private val coercedState: ProjectsInspirationState.ViewingProjects
) {

  @Composable
  operator fun invoke() {
    val dialogState = coercedState.reportDialogState

    // The !! requires reportDialogState to be non-null; if it is null, this throws a
    // NullPointerException.
    val reportCallback = dialogState!!.reportCallback
    val dismissCallback = dialogState.dismissCallback

    ReportDialog(reportCallback, dismissCallback)
  }
}
