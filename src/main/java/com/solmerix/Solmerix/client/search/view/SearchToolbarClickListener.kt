/*
 * Handles one toolbar button of the search activity, chosen by clickIndex. Index 0 sends
 * FiltersClicked to the view model, and 1 hides the keyboard and closes the activity. Any other
 * value focuses the search field, forces the soft keyboard open and sends SearchCleared.
 */
package com.solmerix.Solmerix.client.search.view

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.solmerix.Solmerix.client.search.presenter.SearchViewModel
import com.solmerix.Solmerix.util.system.Keyboard

class SearchToolbarClickListener(
    val activity: GraphSearchActivity,
    val clickIndex: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickIndex) {
            0 -> activity.viewModel.actionObserver.onNext(SearchViewModel.Action.FiltersClicked)
            1 -> {
                Keyboard.hide(activity.searchEditText)
                activity.finish()
            }
            else -> {
                // Focus is requested before showSoftInput, because the input method attaches to
                // the focused view.
                activity.searchEditText.requestFocus()
                val editText = activity.searchEditText
                (editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(editText, InputMethodManager.SHOW_FORCED)
                activity.viewModel.actionObserver.onNext(SearchViewModel.Action.SearchCleared)
            }
        }
    }
}
