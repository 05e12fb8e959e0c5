package com.solmerix.Solmerix.util.code;

import androidx.viewpager.widget.ViewPager;

/**
 * a, c and d are final no-ops, so subclasses cannot override them.
 */
public abstract class CondensedOnPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public final void a(int position, float positionOffset) {

    }

    @Override
    public final void c(int position) {

    }

    @Override
    public final void d(int state) {

    }
}
