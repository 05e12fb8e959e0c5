/*
 * Click handler that sets the filters view model's created-within value from the index fixed at
 * construction: index 0 picks ALL_TIME and any other index picks YEAR.
 */
package com.solmerix.Solmerix.client.search.view

import android.view.View
import com.solmerix.Solmerix.client.search.SearchFilters

class CreatedWithinClickListener(
    private val filtersView: SearchFiltersView,
    private val clickIndex: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (clickIndex) {
            0 -> filtersView.viewModel.setCreatedWithin(
                SearchFilters.CreatedWithin.ALL_TIME)
            else -> filtersView.viewModel.setCreatedWithin(
                SearchFilters.CreatedWithin.YEAR
            )
        }
    }
}
