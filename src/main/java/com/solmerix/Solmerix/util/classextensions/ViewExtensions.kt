/*
 * Shows a view or removes it from layout according to a flag; the other three functions are
 * aliases of setVisible.
 */
package com.solmerix.Solmerix.util.classextensions

import android.view.View

/** VISIBLE when [visible], else GONE. */
fun View.setVisible(visible: Boolean) {
    // GONE, unlike INVISIBLE, also gives up the view's space in layout.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setVisibleOrGone(visible: Boolean) = setVisible(visible)

fun View.visibleOrGone(visible: Boolean) = setVisible(visible)

fun View.showIf(show: Boolean) = setVisible(show)
