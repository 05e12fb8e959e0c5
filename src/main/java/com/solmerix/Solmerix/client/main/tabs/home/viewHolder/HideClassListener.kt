/*
 * Adapts a no-argument hide-class callback to a (View) -> Unit listener and ignores the view.
 */
package com.solmerix.Solmerix.client.main.tabs.home.viewHolder

import android.view.View

internal class HideClassListener(
    private val hideClassListener: () -> Unit
) : (View) -> Unit {

    override fun invoke(view: View) {
        hideClassListener.invoke()
    }
}
