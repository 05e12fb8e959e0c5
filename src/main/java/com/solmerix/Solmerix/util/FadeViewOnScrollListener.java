/*
 * Adds each scroll callback's vertical delta to totalDy, so upward scrolls subtract, then calls
 * updateFade so a subclass can fade its views from the running total.
 */
package com.solmerix.Solmerix.util;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FadeViewOnScrollListener extends RecyclerView.OnScrollListener {

    public float totalDy;

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        totalDy += dy;

        updateFade();
    }

    public abstract void updateFade();
}
