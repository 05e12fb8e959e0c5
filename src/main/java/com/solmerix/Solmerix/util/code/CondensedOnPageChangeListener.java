package com.solmerix.Solmerix.util.code;

import androidx.viewpager.widget.ViewPager;

/**
 * onPageScrolled and onPageScrollStateChanged are final no-ops, so subclasses cannot override them.
 */
public abstract class CondensedOnPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
