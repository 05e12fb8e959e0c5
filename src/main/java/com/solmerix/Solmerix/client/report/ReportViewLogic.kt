/*
 * Presents the report-content flow: a confirmation dialog built with CustomDialog.Builder whose
 * confirm button invokes the caller's callback, and long toasts for success, failure and exceeding
 * the maximum number of reports. The functions keep no state of their own, and every call takes
 * the Context it displays in.
 */
package com.solmerix.Solmerix.client.report

import android.content.Context
import android.widget.Toast
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.main.tabs.profile.profile.profile.view.ReportDialog
import com.solmerix.Solmerix.util.CustomDialog

object ReportViewLogic: IReportViewLogic {
    @JvmStatic
    fun showReportFailureToast(context: Context) {
        Toast.makeText(context, R.string.report_content_dialog_failure_message, Toast.LENGTH_LONG).show();
    }

    @JvmStatic
    fun showReportForm(context: Context, reportSubmittedCallback: () -> Unit) {
        val onReportSubmitted: () -> Unit = { reportSubmittedCallback() }
        val dialog = ReportDialog()
        val dialogBuilder = CustomDialog.Builder(context)
        dialog.builder = dialogBuilder
        dialogBuilder.setTitle(R.string.report_content_dialog_title)
        dialogBuilder.setBodyText(R.string.report_content_dialog_body)
        // Confirming submits the report, then closes the dialog
        dialogBuilder.setPrimaryButton(R.string.report_content_dialog_yes_button) {
            onReportSubmitted()
            dialogBuilder.dismiss()
        }
        // Cancelling only dismisses the dialog, so the submit callback is not run on this path.
        dialogBuilder.setSecondaryButton(R.string.report_content_dialog_cancel_button) {
            dialogBuilder.dismiss()
        }
        dialogBuilder.setCancelable(true)
        dialogBuilder.show()
    }

    @JvmStatic
    fun showReportSuccessToast(context: Context) {
        Toast.makeText(context, R.string.report_content_dialog_success_message, Toast.LENGTH_LONG).show();
    }

    @JvmStatic
    fun showMaxReportsExceededToast(context: Context) {
        // Like the other toasts, this uses LENGTH_LONG and a string resource, so the text comes
        // from resources rather than from the caller.
        Toast.makeText(context, R.string.report_content_dialog_exceeded_max_reports, Toast.LENGTH_LONG).show();
    }
}
