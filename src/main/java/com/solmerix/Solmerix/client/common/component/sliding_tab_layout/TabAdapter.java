package com.solmerix.Solmerix.client.common.component.sliding_tab_layout;

import android.view.View;

/**
 * Custom adapter to create and show a {@link View} in the {@link SlidingTabStrip}.
 */
public abstract class TabAdapter {

    /**
     * Create the custom {@link View} for each tab.
     */
    public abstract View createTabView();

    /**
     * Called before the tabs are created. This allows them to be prepared before creating the Views
     * for the {@link SlidingTabStrip}.
     */
    public abstract void prepareTabs();

    /**
     * Populate each tab view.
     */
    public abstract void populateTab(final View view, int position, final String title);

    /**
     * Select the tab.
     */
    public void onTabSelected(int position) {
    }

}
