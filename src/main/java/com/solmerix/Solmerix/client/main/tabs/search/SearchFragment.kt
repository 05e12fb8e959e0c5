/*
 * Routes a tap on the search tab's search bar through SearchTabViewModel. The click logs the
 * OpenedSearch analytics event and sends SearchBarClicked, the view model answers with an
 * OpenSearch event, and the observer then starts GraphSearchActivity from the hosting activity.
 */
package com.solmerix.Solmerix.client.main.tabs.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.common.view.base_fragment.BaseFragment
import com.solmerix.Solmerix.client.main.view.MainActivity
import com.solmerix.Solmerix.client.search.view.GraphSearchActivity
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.Solmerix.util.analytics.mixpanel.OpenedSearch

/** The main screen's search tab: its search bar opens [GraphSearchActivity]. */
class SearchFragment : BaseFragment(), MainActivity.MainFragment {
    /**
     * Created with the fragment, not with its view, so it outlives view recreation; its
     * subscription ends only in onDestroy.
     */
    val viewModel = SearchTabViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_search_tab, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // What ActionClickListener's action 5 does; that listener is not in the build yet.
        view.findViewById<View>(R.id.search_tab_search_bar)!!.setOnClickListener {
            // The analytics event is logged on the tap itself, before the view model decides what
            // to open.
            MixpanelTracker.track(OpenedSearch)
            viewModel.actions.onNext(SearchTabViewModel.Action.SearchBarClicked)
        }
        // Observed with the view's lifecycle, and only content equal to OpenSearch starts the
        // search screen.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            if (event.getContentIfNotHandled() == SearchTabViewModel.SearchTabEvent.OpenSearch) {
                requireActivity().startActivity(GraphSearchActivity.newIntent(requireContext()))
            }
        }
    }

    override fun onDestroy() {
        // Ends the view model's subscription to its actions before the fragment goes.
        viewModel.destroy()
        super.onDestroy()
    }
}
