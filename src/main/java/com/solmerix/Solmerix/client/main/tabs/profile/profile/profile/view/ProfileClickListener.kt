/*
 * Dispatches a click on kind, casting owner to the type that kind expects: 0 animates a
 * BlockDialog out, 1 goes back from an OuterProfileFragment, others animate a ReportDialog out.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.profile.profile.view

import android.view.View

class ProfileClickListener : View.OnClickListener {

    private val owner: Any
    private val kind: Int

    constructor(owner: Any, kind: Int) {
        this.owner = owner
        this.kind = kind
    }

    override fun onClick(v: View) {
        when (kind) {
            0 -> (owner as BlockDialog).builder.animateOut()
            1 -> (owner as OuterProfileFragment).activity?.onBackPressed()
            else -> (owner as ReportDialog).builder.animateOut()
        }
    }
}
