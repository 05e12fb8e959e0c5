/*
 * Main-screen pager adapter that reports every fragment as changed, so the pager rebuilds all
 * pages whenever its data set is notified.
 */
package com.solmerix.Solmerix.client.main.adapter;

import androidx.fragment.app.FragmentManager;

public class MainActivityFragmentPagerAdapter extends TabbedNavigationToolbarFragmentPagerAdapter {
    public MainActivityFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final int getItemPosition(Object object) {
        // PagerAdapter.POSITION_NONE
        return -2;
    }
}
