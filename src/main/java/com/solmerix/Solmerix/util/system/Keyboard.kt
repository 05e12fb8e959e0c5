/*
 * Shows or hides the soft keyboard for a view, through the input method service of that view's
 * context.
 */
package com.solmerix.Solmerix.util.system

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows and hides the soft keyboard for a view. */
object Keyboard {
    @JvmStatic
    fun show(view: View) {
        // The keyboard attaches to the focused view, so the view takes focus first.
        view.requestFocus()
        inputMethodManager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hide(view: View) {
        // Uses the window token, so any view in the same window can hide the keyboard.
        inputMethodManager(view).hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun hideKeyboard(view: View) = hide(view)

    private fun inputMethodManager(view: View) =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
