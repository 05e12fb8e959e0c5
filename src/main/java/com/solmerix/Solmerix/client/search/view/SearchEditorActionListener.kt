/*
 * Handles the soft keyboard's search action for the activity's search field. It hides the
 * keyboard, drops focus and sends the field's current text to the view model as a SearchPerformed
 * action.
 */
package com.solmerix.Solmerix.client.search.view

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.solmerix.Solmerix.client.search.presenter.SearchViewModel
import com.solmerix.Solmerix.util.system.Keyboard

class SearchEditorActionListener(
    val activity: GraphSearchActivity,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning false for every other action id leaves that action to the text view's default
        // handling.
        return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            Keyboard.hide(activity.searchEditText)
            activity.searchEditText.clearFocus()
            val text = activity.searchEditText.text.toString()
            activity.viewModel.actionObserver.onNext(SearchViewModel.Action.SearchPerformed(text))
            true
        } else {
            false
        }
    }
}
