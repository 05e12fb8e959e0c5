/*
 * Routes header clicks back into the comments adapter, picking the action by an integer mode fixed
 * at construction.
 */
package com.solmerix.Solmerix.client.discussion_details;

import android.view.View;

public final class AdapterClickListener implements View.OnClickListener {

    public final int mode;
    public final CommentsRecyclerViewAdapter adapter;

    public AdapterClickListener(CommentsRecyclerViewAdapter adapter, int mode) {
        this.mode = mode;
        this. adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 only sets the adapter's allExpanded flag, which the next header bind passes to
        // setShouldExpand; any other mode forwards the view to clickHandler when one is set.
        switch (mode) {
            case 0:
                adapter.allExpanded = true;
                return;
            default:
                if (adapter.clickHandler != null) {
                    adapter.clickHandler.onClick(v);
                }
                return;
        }
    }
}
