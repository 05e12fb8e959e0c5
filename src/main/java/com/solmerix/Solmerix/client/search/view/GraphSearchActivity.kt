/*
 * An activity that turns user input into actions on SearchViewModel's actionObserver and draws the
 * view model's LiveData outputs. Typing, editor actions, toolbar buttons, scrolling, filter
 * choices and back presses each become an Action. The observers fill the suggestion grid or the
 * paged result list, keep the query field in step, and switch between the two by SearchState.
 * SearchEvents drive navigation, the keyboard, the filter dialog and error toasts. The view model
 * lives only as long as this activity instance.
 */
package com.solmerix.Solmerix.client.search.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity
import com.solmerix.Solmerix.client.profile.view.ProfileActivity
import com.solmerix.Solmerix.client.search.SearchFilters
import com.solmerix.Solmerix.client.search.adapter.SearchSuggestionAdapter
import com.solmerix.Solmerix.client.search.presenter.SearchViewModel
import com.solmerix.Solmerix.client.search.presenter.SearchViewModel.Action
import com.solmerix.Solmerix.client.search.presenter.SearchViewModel.SearchEvent
import com.solmerix.Solmerix.client.search.presenter.SearchViewModel.SearchState
import com.solmerix.Solmerix.util.SearchRecyclerView
import com.solmerix.Solmerix.util.classextensions.setVisible
import com.solmerix.Solmerix.util.system.Keyboard

/**
 * The search screen over [SearchViewModel]: recent searches and popular categories, suggestions as
 * the query is typed, then the classes found, page by page.
 */
class GraphSearchActivity : AppCompatActivity() {

    lateinit var viewModel: SearchViewModel
    lateinit var searchEditText: EditText
    lateinit var suggestionsView: RecyclerView
    lateinit var resultsView: SearchRecyclerView
    lateinit var resultCountView: TextView

    private lateinit var suggestionAdapter: SearchSuggestionAdapter

    /** True while the view model's query is written into the field, which is no typing. */
    private var settingQuery = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_graph_search)
        // Built directly, not through a ViewModel provider, so each onCreate, including after
        // rotation, starts a fresh view model.
        viewModel = SearchViewModel(showSearchShortcuts = true)

        searchEditText = findViewById<EditText>(R.id.graph_search_edit_text)!!
        suggestionsView = findViewById<RecyclerView>(R.id.graph_search_suggestions)!!
        resultsView = findViewById<SearchRecyclerView>(R.id.graph_search_results)!!
        resultCountView = findViewById<TextView>(R.id.graph_search_result_count)!!
        val progress = findViewById<ProgressBar>(R.id.graph_search_progress)!!
        val filtersButton = findViewById<View>(R.id.graph_search_filters)!!

        // One listener class serves the three toolbar buttons, told apart by its second argument:
        // 0 for filters, 1 for back, 2 for clear.
        findViewById<View>(R.id.graph_search_filters)!!.setOnClickListener(SearchToolbarClickListener(this, 0))
        findViewById<View>(R.id.graph_search_back)!!.setOnClickListener(SearchToolbarClickListener(this, 1))
        findViewById<View>(R.id.graph_search_clear)!!.setOnClickListener(SearchToolbarClickListener(this, 2))
        searchEditText.setOnEditorActionListener(SearchEditorActionListener(this))
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Without the flag, every query the view model writes in would be sent back as a
                // manual update.
                if (!settingQuery) viewModel.actionObserver.onNext(Action.SearchQueryManuallyUpdated(s.toString()))
            }
        })

        suggestionAdapter = SearchSuggestionAdapter(this)
        // The suggestion adapter supplies its own grid layout manager and spacing decoration, so
        // the adapter sets the grid's shape.
        suggestionsView.layoutManager = suggestionAdapter.gridLayoutManager
        suggestionsView.addItemDecoration(suggestionAdapter.marginDecoration)
        suggestionsView.adapter = suggestionAdapter
        resultsView.layoutManager = LinearLayoutManager(this)
        resultsView.adapter = resultsView.resultAdapter
        // The next page is asked for when the last rows come into view.
        resultsView.setNextPageScrollListener { viewModel.actionObserver.onNext(Action.PageScrolled) }

        // A null loading value counts as false.
        viewModel.loading.observe(this) { progress.setVisible(it == true) }
        viewModel.searchQuery.observe(this) { query ->
            if (query != searchEditText.text.toString()) {
                settingQuery = true
                searchEditText.setText(query)
                searchEditText.setSelection(searchEditText.length())
                settingQuery = false
            }
        }
        // Same order as SearchResultAdapter.update: swap the items first, then dispatch the
        // precomputed diff.
        viewModel.searchSuggestions.observe(this) { dataDiff ->
            suggestionAdapter.items.clear()
            suggestionAdapter.items.addAll(dataDiff.data)
            dataDiff.diff.dispatchUpdatesTo(suggestionAdapter)
        }
        viewModel.searchResults.observe(this) { resultsView.resultAdapter.update(it) }
        viewModel.searchResultCount.observe(this) { resultCountView.text = getString(R.string.search_result_count, it) }
        // A null value leaves the button unselected.
        viewModel.areFiltersApplied.observe(this) { filtersButton.isSelected = it == true }
        viewModel.state.observe(this) { state ->
            val showResults = state is SearchState.Results
            suggestionsView.setVisible(!showResults)
            resultsView.setVisible(showResults)
            resultCountView.setVisible(showResults)
        }
        viewModel.events.observe(this) { event -> event.getContentIfNotHandled()?.let { onSearchEvent(it) } }

        // Sent last, once every observer and listener is in place, to ask for the first content.
        viewModel.actionObserver.onNext(Action.HistoryLoaded)
    }

    private fun onSearchEvent(event: SearchEvent) {
        when (event) {
            is SearchEvent.ToggleKeyboard -> if (event.show) Keyboard.show(searchEditText) else Keyboard.hide(searchEditText)
            is SearchEvent.NavigateToCourseDetails -> startActivity(
                CourseDetailsActivity.getLaunchIntent(
                    this, event.courseSku.toInt(), false, CourseDetailsActivity.LaunchedVia.SEARCH, event.coverImageUri
                )
            )
            is SearchEvent.NavigateToUserProfile -> startActivity(ProfileActivity.getLaunchIntent(LAUNCHED_VIA, this, event.username))
            SearchEvent.DefaultBackPress -> finish()
            is SearchEvent.ShowFilters -> showFilters(event.filters)
            is SearchEvent.ShowError -> Toast.makeText(this, event.error, Toast.LENGTH_SHORT).show()
        }
    }

    /** The sort order to apply to the current query; choosing one searches again. */
    private fun showFilters(filters: SearchFilters) {
        // Labels match SortBy by position, so the resource array must list them in the enum's
        // declaration order. If the current sortBy is at index 1, the second label starts checked;
        // tapping the first label applies values()[0].
        val options = SearchFilters.SortBy.values()
        AlertDialog.Builder(this)
            .setTitle(R.string.search_filters)
            .setSingleChoiceItems(resources.getStringArray(R.array.search_sort_options), options.indexOf(filters.sortBy)) { dialog, which ->
                dialog.dismiss()
                // copy keeps every other filter and changes only the sort order.
                viewModel.actionObserver.onNext(Action.FiltersApplied(filters.copy(sortBy = options[which])))
            }
            .show()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // super is not called, so the view model decides; in the code shown, only its
        // DefaultBackPress event finishes the activity.
        viewModel.actionObserver.onNext(Action.BackPressed)
    }

    override fun onDestroy() {
        // The view model was created by this activity, so it is destroyed here along with it.
        viewModel.destroy()
        super.onDestroy()
    }

    companion object {
        /**
         * Passed to ProfileActivity as where the profile was opened from.
         */
        private const val LAUNCHED_VIA = "Search"

        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, GraphSearchActivity::class.java)
    }
}
