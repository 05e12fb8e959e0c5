/*
 * Forwards header clicks to listeners stored on the header holder, which are read at click time so
 * they can be assigned after this listener is attached.
 */
package com.solmerix.Solmerix.client.discussion_details;

import android.view.View;

public final class HeaderClickListener implements View.OnClickListener {

    public final int mode;
    public final DiscussionDetailsHeaderViewHolder holder;

    public HeaderClickListener(DiscussionDetailsHeaderViewHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 (description expansion) goes to expandListener, any other mode (replies button)
        // to adapterClickListener; a null listener makes the click a no-op.
        switch (mode) {
            case 0:
                if (holder.expandListener != null) {
                    holder.expandListener.onClick(v);
                }
                return;
            default:
                if (holder.adapterClickListener != null) {
                    holder.adapterClickListener.onClick(v);
                }
                return;
        }
    }
}
