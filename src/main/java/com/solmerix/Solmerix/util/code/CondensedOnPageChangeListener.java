package com.solmerix.Solmerix.util.code;

import androidx.viewpager.widget.ViewPager;

/**
 * a, c and d are final no-ops, so subclasses cannot override them.
 */
public abstract class CondensedOnPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public final void c(int position) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
