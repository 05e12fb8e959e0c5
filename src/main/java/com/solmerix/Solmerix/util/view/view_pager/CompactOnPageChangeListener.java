package com.solmerix.Solmerix.util.view.view_pager;

import androidx.viewpager.widget.ViewPager;

/**
 * An abstract {@link ViewPager.OnPageChangeListener} whose page callbacks are implemented as final no-op methods.
 */
public abstract class CompactOnPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * These two are final and do nothing, so subclasses cannot override them and must implement
     * only the remaining listener callback.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Empty on purpose.
    }

    @Override
    public final void onPageScrollStateChanged(int value) {
        // Empty on purpose.
    }
}
