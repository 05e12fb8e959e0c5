package com.solmerix.Solmerix.util.view.recycler_view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Watches a list's scrolling: scrolling back up by more than {@link #threshold} pixels while the
 * controls are hidden shows them again; scrolling down by as much hides them; reaching the end of
 * the list asks whether to prompt the user.
 */
public abstract class OnScrollEventListener extends RecyclerView.OnScrollListener {

    public static int threshold = 20;

    public boolean controlsVisible = true;
    public int scrolledDistance = 0;

    public abstract void showPostBar();

    public abstract void promptIfEngaged();

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (controlsVisible && scrolledDistance > threshold) {
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (!controlsVisible && scrolledDistance < -threshold) {
            showPostBar();
            controlsVisible = true;
            scrolledDistance = 0;
        }
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            promptIfEngaged();
        }
    }
}
