/*
 * Consumer that ignores its argument and asks the fragment's view model for the next page on every
 * accept call.
 */
package com.solmerix.Solmerix.client.course_details.discussions.discussion_list.view;

import androidx.core.util.Consumer;

public final class ReloadConsumer implements Consumer {
    public final DiscussionsFragment fragment;

    public ReloadConsumer(DiscussionsFragment discussionsFragment) {
        this.fragment = discussionsFragment;
    }

    @Override
    public final void accept(Object obj) {
        this.fragment.viewModel.loadNextPage();
    }
}
