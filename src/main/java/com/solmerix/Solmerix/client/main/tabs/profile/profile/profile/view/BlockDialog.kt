/*
 * A CustomDialog subclass whose builder must be assigned before any read.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.profile.profile.view

import com.solmerix.Solmerix.util.CustomDialog

class BlockDialog : CustomDialog() {
    lateinit var builder: CustomDialog.Builder
}
