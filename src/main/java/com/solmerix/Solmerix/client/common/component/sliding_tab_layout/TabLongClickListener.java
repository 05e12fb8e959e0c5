/*
 * Finds the long-pressed view's index in the layout's tab strip and passes it to the layout's
 * TabListener when one is set. It returns false in every case, so the long press is not consumed.
 */
package com.solmerix.Solmerix.client.common.component.sliding_tab_layout;

import android.view.View;
import android.view.ViewGroup;

public final class TabLongClickListener implements View.OnLongClickListener {

    public final SlidingTabLayout tabLayout;

    public TabLongClickListener(final SlidingTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public final boolean onLongClick(final View view) {
        final ViewGroup tabStrip = tabLayout.tabStrip;

        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            if (view != tabStrip.getChildAt(i)) {
                continue;
            }
            if (tabLayout.tabListener != null) {
                tabLayout.tabListener.onTabLongClick(i);
                return false;
            }
            break;
        }
        return false;
    }

}
