/*
 * Turns a tapped view into its index in the layout's tab strip. It then pages the ViewPager there
 * using the layout's smoothScroll setting and reports the index to the tab adapter. Views not in
 * the strip are ignored.
 */
package com.solmerix.Solmerix.client.common.component.sliding_tab_layout;

import android.view.View;
import android.view.ViewGroup;

public final class TabClickListener implements View.OnClickListener {

    public final SlidingTabLayout tabLayout;

    public TabClickListener(final SlidingTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public final void onClick(final View view) {
        final ViewGroup tabStrip = tabLayout.tabStrip;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            if (view != tabStrip.getChildAt(i)) {
                continue;
            }
            // move the pager to the tapped tab
            tabLayout.viewPager.setCurrentItem(i, tabLayout.smoothScroll);
            // custom callback
            tabLayout.tabAdapter.onTabSelected(i);
            return;
        }
    }

}
