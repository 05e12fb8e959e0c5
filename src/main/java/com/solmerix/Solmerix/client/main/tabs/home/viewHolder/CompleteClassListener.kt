/*
 * Adapts a no-argument complete-class callback to a (View) -> Unit listener and ignores the view.
 */
package com.solmerix.Solmerix.client.main.tabs.home.viewHolder

import android.view.View

internal class CompleteClassListener(
    private val completeClassListener: () -> Unit
) : (View) -> Unit {

    override fun invoke(view: View) {
        completeClassListener.invoke()
    }
}
