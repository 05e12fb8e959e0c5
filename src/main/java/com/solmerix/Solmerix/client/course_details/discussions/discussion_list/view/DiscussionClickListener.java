/*
 * Turns a click on one discussion row into calls on one of its DiscussionViewHolder's listener
 * lists, chosen by the action code fixed at construction. Each list gets the row's Discussion, or
 * for action 2 the discussion's author. Each clickable view therefore needs its own instance, and
 * listeners run in the order they sit in the holder's list.
 */
package com.solmerix.Solmerix.client.course_details.discussions.discussion_list.view;

import android.view.View;

import com.solmerix.Solmerix.util.application.Callback;
import com.solmerix.skillshareapi.api.models.discussion.Discussion;
import com.solmerix.skillshareapi.api.models.user.User;

public final class DiscussionClickListener implements View.OnClickListener {
    public final int action;
    public final DiscussionViewHolder holder;
    public final Discussion discussion;

    public DiscussionClickListener(final DiscussionViewHolder holder, final Discussion discussion, final int action) {
        this.action = action;
        this.holder = holder;
        this.discussion = discussion;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                // Like state is read at click time, so the same button reports unlike when the
                // discussion is already liked and like otherwise.
                if (this.discussion.isLikedByCurrentUser()) {
                    for (Callback<Discussion> listener : this.holder.unlikeListeners) {
                        listener.onResult(this.discussion);
                    }
                } else {
                    for (Callback<Discussion> listener : this.holder.likeListeners) {
                        listener.onResult(this.discussion);
                    }
                }
                return;
            }
            case 1: {
                for (Callback<Discussion> listener : this.holder.replyListeners) {
                    listener.onResult(this.discussion);
                }
                return;
            }
            case 2: {
                // The author is passed on as stored, null included; no check is made here.
                final User author = this.discussion.author;
                for (Callback<User> listener : this.holder.authorListeners) {
                    listener.onResult(author);
                }
                return;
            }
            default: {
                for (Callback<Discussion> listener : this.holder.reportListeners) {
                    listener.onResult(this.discussion);
                }
                return;
            }
        }
    }
}
