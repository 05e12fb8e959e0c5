/*
 * A dialog whose builder must be assigned before ProfileClickListener animates it out.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.profile.profile.view

import com.solmerix.Solmerix.util.CustomDialog

class ReportDialog: CustomDialog() {

    lateinit var builder: CustomDialog.Builder
}
