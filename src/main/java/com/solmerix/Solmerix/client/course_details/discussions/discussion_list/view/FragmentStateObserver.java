/*
 * Reacts to the discussions view model's live data for a DiscussionsFragment, with one observer
 * per stream chosen by the action code. onChanged casts each emitted value and routes it to the
 * matching handler: a posted discussion, the total count, the loaded list, the view state,
 * post-bar visibility, or a report event. The handlers edit the adapter's four parallel lists
 * (discussions plus collapsed, full-text and liked flags) together before notifying the
 * RecyclerView. Those lists must therefore stay equal in length and in the same order.
 */
package com.solmerix.Solmerix.client.course_details.discussions.discussion_list.view;

import android.view.View;

import androidx.lifecycle.Observer;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.view.helper.Event;
import com.solmerix.Solmerix.util.animation.SlideView;
import com.solmerix.skillshareapi.api.models.discussion.Discussion;

import java.util.List;

import kotlin.Pair;

public final class FragmentStateObserver implements Observer {
    public final int action;
    public final DiscussionsFragment fragment;

    public FragmentStateObserver(DiscussionsFragment discussionsFragment, int action) {
        this.action = action;
        this.fragment = discussionsFragment;
    }

    private void onPostViewVisibilityChanged(Boolean value) {
        final DiscussionsFragment discussionsFragment = this.fragment;
        DiscussionsFragment.ViewState state = (DiscussionsFragment.ViewState) discussionsFragment.viewModel.getViewState().getValue();
        // Visibility changes are dropped while offline or loading; any other state, null included,
        // lets them through. The value is unboxed, so it must not be null.
        if (state != DiscussionsFragment.ViewState.OFFLINE && state != DiscussionsFragment.ViewState.LOADING) {
            discussionsFragment.viewModel.onPostViewVisibilityChanged();
            if (value) {
                // The reset comes before the slide-in, so the bar is already reset when it
                // appears.
                discussionsFragment.binder.getPostBarView().resetState();
                SlideView.slideIn(discussionsFragment.binder.getPostBarView());
            } else {
                SlideView.slideOut(discussionsFragment.binder.getPostBarView());
            }
        }
    }

    private void onNewDiscussionPosted(Pair<Boolean, Discussion> newPostPair) {
        final DiscussionsFragment discussionsFragment = this.fragment;

        // If the api call was a success we can assume a new Discussion was created and add it to the discussion RecyclerView Adapter
        if (newPostPair.getFirst()) {
            // Scrolls to the top first so the new discussion, inserted at the head, is on screen.
            discussionsFragment.binder.getRecyclerView().getLayoutManager().scrollToPosition(0);
            Discussion newDiscussion = newPostPair.getSecond();

            CourseDiscussionsListRecyclerViewAdapter discussionsAdapter = (CourseDiscussionsListRecyclerViewAdapter) discussionsFragment.binder.getRecyclerView().getAdapter();

            // All four lists gain an entry at index 0 so they stay aligned. The notified adapter
            // position is shifted by one when a header row comes first.
            discussionsAdapter.discussions.add(0, newDiscussion);
            discussionsAdapter.collapsedFlags.add(0, false);
            discussionsAdapter.fullTextFlags.add(0, false);
            discussionsAdapter.likedFlags.add(0, newDiscussion.isLikedByCurrentUser());
            discussionsAdapter.notifyItemInserted(discussionsAdapter.hasHeader ? 1 : 0);
            discussionsFragment.binder.getPostBarView().setPosting(false);
            discussionsFragment.binder.getPostBarView().clearText();
            discussionsFragment.binder.getPostBarView().resetState();
        } else {
            // On failure only the posting indicator is cleared, so the typed text stays in the
            // bar.
            discussionsFragment.binder.getPostBarView().setPosting(false);
        }
    }

    private void onDiscussionCountChanged(Integer totalAvailableDiscussionsCount) {
        final DiscussionsFragment discussionsFragment = this.fragment;
        CourseDiscussionsListRecyclerViewAdapter discussionsListAdapter = (CourseDiscussionsListRecyclerViewAdapter) discussionsFragment.binder.getRecyclerView().getAdapter();
        // Skipped while the RecyclerView has no adapter.
        if (discussionsListAdapter != null) {
            // getQuantityString picks the plural form by the count and also formats the count into
            // the string.
            discussionsListAdapter.title = discussionsFragment.getResources()
                    .getQuantityString(R.plurals.discussions_tab_discussion_list_title, totalAvailableDiscussionsCount.intValue(), totalAvailableDiscussionsCount);
            // Rebinds position 0 after the title changes.
            discussionsListAdapter.notifyItemChanged(0);
        }
    }

    private void onViewStateChanged(DiscussionsFragment.ViewState newViewState) {
        final DiscussionsFragment discussionsFragment = this.fragment;
        // states are told apart by their declaration order
        switch (newViewState.ordinal()) {
            // Shows the list and hides the loading, offline and empty views.
            case 0:
                discussionsFragment.binder.getRecyclerView().setVisibility(View.VISIBLE);
                discussionsFragment.showLoading(false);
                // getView receives the cached offlineView and the layout id, and its result is
                // stored back before use.
                discussionsFragment.binder.offlineView = discussionsFragment.binder.getView(discussionsFragment.binder.offlineView, R.id.fragment_discussions_offline_view);
                discussionsFragment.binder.offlineView.setVisibility(View.GONE);
                discussionsFragment.setEmptyViewVisible(false);
                break;
            // Shows only the empty view, hiding the list, loading and offline views.
            case 1:
                discussionsFragment.setEmptyViewVisible(true);
                discussionsFragment.showLoading(false);
                discussionsFragment.binder.offlineView = discussionsFragment.binder.getView(discussionsFragment.binder.offlineView, R.id.fragment_discussions_offline_view);
                discussionsFragment.binder.offlineView.setVisibility(View.GONE);
                discussionsFragment.binder.getRecyclerView().setVisibility(View.GONE);
                break;
            // Only turns loading on; the list, empty and offline views keep their current
            // visibility.
            case 2:
                discussionsFragment.showLoading(true);
                break;
            // Shows only the offline view.
            case 3:
                discussionsFragment.binder.offlineView = discussionsFragment.binder.getView(discussionsFragment.binder.offlineView, R.id.fragment_discussions_offline_view);
                discussionsFragment.binder.offlineView.setVisibility(View.VISIBLE);
                discussionsFragment.showLoading(false);
                discussionsFragment.binder.getRecyclerView().setVisibility(View.GONE);
                discussionsFragment.setEmptyViewVisible(false);
                break;
            // Any later-declared state leaves every view unchanged.
            default:
                break;
        }
    }

    private void onDiscussionsLoaded(List<Discussion> newDiscussions) {
        final DiscussionsFragment discussionsFragment = this.fragment;
        CourseDiscussionsListRecyclerViewAdapter discussionsAdapter = (CourseDiscussionsListRecyclerViewAdapter) discussionsFragment.binder.getRecyclerView().getAdapter();
        // Taken before discussions is cleared, so it counts what the adapter held beforehand; the
        // new slice starts at this index.
        final int itemCount = discussionsAdapter.getCount();

        // Note: header is here so we add 1 to the prior count.
        discussionsAdapter.discussions.clear();
        discussionsAdapter.discussions.addAll(newDiscussions);
        // The view model hands on the whole list so far; only the rows after those shown are new.
        for (Discussion d : newDiscussions.subList(itemCount, newDiscussions.size())) {
            // Flags are appended only for the new tail, so existing rows keep theirs. subList
            // throws IndexOutOfBoundsException if the new list is shorter than itemCount.
            discussionsAdapter.likedFlags.add(d.isLikedByCurrentUser());
            discussionsAdapter.collapsedFlags.add(false);
            discussionsAdapter.fullTextFlags.add(false);
        }
        // Example: 10 rows shown and a list of 15 gives an insertion reported from position 11 for
        // 5 rows.
        discussionsAdapter.notifyItemRangeInserted(itemCount + 1, newDiscussions.size() - itemCount);
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.action) {
            case 0:
                // Each case casts obj to the type its stream emits; a mismatch throws
                // ClassCastException.
                onNewDiscussionPosted((Pair<Boolean, Discussion>) obj);
                return;
            case 1:
                onDiscussionCountChanged((Integer) obj);
                return;
            case 2:
                onDiscussionsLoaded((List) obj);
                return;
            case 3:
                onViewStateChanged((DiscussionsFragment.ViewState) obj);
                return;
            case 4:
                onPostViewVisibilityChanged((Boolean) obj);
                return;
            default: {
                // Any action past 4 is the report stream. Content reaches ReportEventHandler only
                // when getContentIfNotHandled returns non-null.
                Event event = (Event) obj;
                ReportEventHandler handler = new ReportEventHandler(this.fragment);
                Object content = event.getContentIfNotHandled();
                if (content != null) {
                    handler.invoke(content);
                }
                return;
            }
        }
    }
}
