/*
 * Consumer that, whenever it receives a value, asks the activity's presenter to load the next page
 * of comments.
 */
package com.solmerix.Solmerix.client.discussion_details;

import androidx.core.util.Consumer;

public final class RefreshConsumer implements Consumer {

    public RefreshConsumer(DiscussionDetailsActivity discussionDetailsActivity) {
        this.activity = discussionDetailsActivity;
    }

    @Override
    public final void accept(Object item) {
        // The item must be an Integer, or this cast throws ClassCastException.
        Integer value = (Integer) item;
        this.activity.getPresenter().loadNextPageOfComments();
    }

    public final DiscussionDetailsActivity activity;
}
