/*
 * Contract the browse presenter drives: moving to the main or welcome screen, and opening the
 * filter dialog with the given rows.
 */
package com.solmerix.Solmerix.client.browse;

import com.solmerix.Solmerix.client.browse.filter.view.FilterRow;
import com.solmerix.Solmerix.client.common.stitch.helpers.view.base.BaseStitchView;

import java.util.ArrayList;

public interface BrowseView extends BaseStitchView {
    void navigateToMain();

    void navigateToWelcome();

    void showFilterDialog(ArrayList<FilterRow> rows);
}
