package com.solmerix.Solmerix.client.browse;

import com.solmerix.Solmerix.client.browse.filter.view.FilterDialogFragment;
import com.solmerix.Solmerix.client.browse.filter.view.FilterRow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serializable so it can be carried in the dialog's argument Bundle. It holds the activity it was
 * created with.
 */
public final class FilterAppliedListener implements FilterDialogFragment.OnFilterAppliedListener, Serializable {
    public final FilterableStitchActivity activity;

    public FilterAppliedListener(FilterableStitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFilterApplied(ArrayList<FilterRow> filters, HashMap<String, String> filterParams) {
        // The filters set the new url first; the refresh then reloads that url alone (the pending
        // load is cancelled) and lets an equal page show again. Only after that are the rows stored.
        activity.presenter.applyFilters(filterParams);
        activity.refresh();
        activity.presenter.filterRows = filters;
    }
}
