/*
 * Declares the calls a discussion-details screen accepts: showing the discussion, its comments and
 * count, loading, refreshing, retry, offline and empty states, the comment composer, navigation
 * and the report form. Callbacks are passed as Kotlin function types.
 */
package com.solmerix.Solmerix.client.discussion_details;

import com.solmerix.skillshareapi.api.models.discussion.Comment;
import com.solmerix.skillshareapi.api.models.discussion.Discussion;
import com.solmerix.skillshareapi.api.models.user.User;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface DiscussionDetailsView {

    void showAuthorProfile(User user);

    void showCommentCount(int numberOfComments);

    void showComment(Comment comment);

    void showComments(ArrayList<Comment> comments);

    void showDiscussion(Discussion discussion);

    /**
     * Takes a raw Function0, so the listener's return type is untyped here, unlike the
     * Function0<Unit> in showReportForm.
     */
    void setOnRetry(Function0 listener);

    void showOfflineView(boolean enabled);

    void showRetry();

    void showLoadMoreError();

    void hideLoading();

    void navigateBack();

    void showLoading(boolean hasDiscussion);

    void scrollToTop();

    void setRefreshing(boolean enabled);

    void refreshDiscussion();

    void setEmptyStateVisible(boolean visible);

    void setPaginationEnabled(boolean enabled);

    void setSubmitEnabled(boolean enabled);

    void showCommentPosted();

    void hideComposer();

    void dismissDialog();

    void showReportForm(Function0<Unit> onReportSubmitted);
}
