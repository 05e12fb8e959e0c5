/*
 * Callback bound to one row position of a paginated adapter, with an action code choosing what a
 * result does. Codes 0 and 1 pass the discussion and a header-adjusted position to the adapter's
 * like or unlike listeners, and codes 2 and 3 mark that row collapsed or full-text. Any other code
 * defers to VerticalListSpaceRecyclerViewAdapter. Each case casts the adapter to the type it
 * needs, so the code must match the adapter it was built with.
 */
package com.solmerix.Solmerix.client.course_details.discussions.discussion_list.view;

import com.solmerix.Solmerix.client.common.stitch.component.space.vertical_list.VerticalListSpaceRecyclerViewAdapter;
import com.solmerix.Solmerix.util.application.Callback;
import com.solmerix.Solmerix.util.view.recycler_view.PaginatableRecyclerViewAdapter;
import com.solmerix.skillshareapi.api.models.discussion.Discussion;

import java.util.ArrayList;

public final class PositionedLikeCallback implements Callback {
    public final int action;
    public final PaginatableRecyclerViewAdapter adapter;
    /**
     * Index into the adapter's data lists, not counting the header row.
     */
    public final int position;

    public PositionedLikeCallback(PaginatableRecyclerViewAdapter paginatableRecyclerViewAdapter, int n, final int action) {
        this.action = action;
        this.adapter = paginatableRecyclerViewAdapter;
        this.position = n;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.action) {
            case 0: {
                final CourseDiscussionsListRecyclerViewAdapter discussionsAdapter = (CourseDiscussionsListRecyclerViewAdapter) this.adapter;
                final Discussion discussion = (Discussion) obj;
                // Example: with a header and position 3, each listener gets position 4.
                for (Object listener : discussionsAdapter.likeListeners) {
                    // the header row shifts every discussion position by one
                    int headerOffset = discussionsAdapter.hasHeader ? 1 : 0;
                    ((CourseDiscussionsListRecyclerViewAdapter.OnDiscussionLikedListener) listener).onDiscussionLiked(discussion, this.position + headerOffset);
                }
                return;
            }
            case 1: {
                final CourseDiscussionsListRecyclerViewAdapter discussionsAdapter = (CourseDiscussionsListRecyclerViewAdapter) this.adapter;
                final Discussion discussion = (Discussion) obj;
                // Unlike listeners are called through the same onDiscussionLiked method, with the
                // same adjusted position.
                for (Object listener : discussionsAdapter.unlikeListeners) {
                    int headerOffset = discussionsAdapter.hasHeader ? 1 : 0;
                    ((CourseDiscussionsListRecyclerViewAdapter.OnDiscussionLikedListener) listener).onDiscussionLiked(discussion, this.position + headerOffset);
                }
                return;
            }
            case 2: {
                ArrayList collapsedFlags = ((CourseDiscussionsListRecyclerViewAdapter) this.adapter).collapsedFlags;
                // Flags are indexed by the raw position, not the header-shifted one; set throws
                // IndexOutOfBoundsException if position is past the end of the list.
                collapsedFlags.set(this.position, Boolean.TRUE);
                return;
            }
            case 3: {
                ArrayList fullTextFlags = ((CourseDiscussionsListRecyclerViewAdapter) this.adapter).fullTextFlags;
                fullTextFlags.set(this.position, Boolean.TRUE);
                return;
            }
            default: {
                // The Void result is passed straight through along with the stored position.
                VerticalListSpaceRecyclerViewAdapter.onItemCallback((VerticalListSpaceRecyclerViewAdapter) this.adapter, this.position, (Void) obj);
                return;
            }
        }
    }
}
