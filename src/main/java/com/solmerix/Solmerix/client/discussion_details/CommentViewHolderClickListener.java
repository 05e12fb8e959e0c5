/*
 * Lets a click target be wired before the holder's listeners are assigned, because the target
 * holder field is read only when the click happens.
 */
package com.solmerix.Solmerix.client.discussion_details;

import android.view.View;

public final class CommentViewHolderClickListener implements View.OnClickListener {

    public final int mode;
    public final CommentViewHolder holder;

    public CommentViewHolderClickListener(CommentViewHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 (author row) forwards to replyClickListener, any other mode (text expansion) to
        // menuClickListener; a null field makes the click a no-op.
        switch(mode) {
            case 0:
                if (holder.replyClickListener != null) {
                    holder.replyClickListener.onClick(v);
                }
                return;
            default:
                if (holder.menuClickListener != null) {
                    holder.menuClickListener.onClick(v);
                }
                return;
        }
    }
}
