/*
 * Click listener that calls every callback in the holder's expand list for action 0, or in its
 * collapse list for any other code. Each callback gets null, since the callbacks take Void.
 */
package com.solmerix.Solmerix.client.course_details.discussions.discussion_list.view;

import android.view.View;

import com.solmerix.Solmerix.util.application.Callback;

public final class HolderListListener implements View.OnClickListener {
    public final int action;
    public final DiscussionViewHolder holder;

    public HolderListListener(DiscussionViewHolder discussionViewHolder, int action) {
        this.action = action;
        this.holder = discussionViewHolder;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                for (final Callback<Void> callback : this.holder.expandListeners) {
                    // Callbacks run in the order they were added to the list.
                    callback.onResult(null);
                }
                return;
            }
            default: {
                for (final Callback<Void> callback : this.holder.collapseListeners) {
                    callback.onResult(null);
                }
                return;
            }
        }
    }
}
