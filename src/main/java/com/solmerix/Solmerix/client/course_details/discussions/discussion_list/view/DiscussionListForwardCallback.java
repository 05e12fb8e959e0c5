/*
 * Relays a result from a row-level callback to every listener in one of the adapter's lists,
 * chosen by the action code given at construction: 0 for avatar taps (User), 1 for discussion
 * clicks, 2 for reply clicks, and any other code for report data. Each branch casts the incoming
 * object to the type its list expects, so a value of the wrong type throws ClassCastException
 * before any listener runs.
 */
package com.solmerix.Solmerix.client.course_details.discussions.discussion_list.view;

import com.solmerix.Solmerix.util.application.Callback;
import com.solmerix.skillshareapi.api.models.discussion.Discussion;
import com.solmerix.skillshareapi.api.models.user.User;

public final class DiscussionListForwardCallback implements Callback {
    public final int action;
    public final CourseDiscussionsListRecyclerViewAdapter adapter;

    public DiscussionListForwardCallback(CourseDiscussionsListRecyclerViewAdapter courseDiscussionsListRecyclerViewAdapter, int action) {
        this.action = action;
        this.adapter = courseDiscussionsListRecyclerViewAdapter;
    }

    @Override
    public final void onResult(final Object obj) {
        switch (this.action) {
            case 0: {
                final User user = (User) obj;
                for (Object listener : this.adapter.avatarClickListeners) {
                    ((Callback) listener).onResult(user);
                }
                return;
            }
            case 1: {
                final Discussion discussion = (Discussion) obj;
                for (Object listener : this.adapter.discussionClickListeners) {
                    ((Callback) listener).onResult(discussion);
                }
                return;
            }
            case 2: {
                final Discussion discussion = (Discussion) obj;
                for (Object listener : this.adapter.replyClickListeners) {
                    ((Callback) listener).onResult(discussion);
                }
                return;
            }
            default: {
                // Every code outside 0 to 2 lands here, so this path expects a
                // DiscussionOrCommentReportData, not a Discussion.
                final DiscussionViewModel.DiscussionOrCommentReportData discussionOrCommentReportData = (DiscussionViewModel.DiscussionOrCommentReportData) obj;
                for (Object listener : this.adapter.reportClickListeners) {
                    ((Callback) listener).onResult(discussionOrCommentReportData);
                }
                return;
            }
        }
    }
}
