/*
 * Contract for a view that can present a filter dialog built from filter rows.
 */
package com.solmerix.Solmerix.client.common.stitch.helpers.view;

import com.solmerix.Solmerix.client.browse.filter.view.FilterRow;

import java.util.List;

public interface FilterableView {
    void showFilterDialog(List<FilterRow> filterRows);
}
