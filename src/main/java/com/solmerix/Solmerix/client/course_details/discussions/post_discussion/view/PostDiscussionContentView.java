/*
 * Setters a view implements so its loading, posting, postable and bar-visible states can be
 * switched.
 */
package com.solmerix.Solmerix.client.course_details.discussions.post_discussion.view;

public interface PostDiscussionContentView {
    void setLoading(boolean loading);

    void setPosting(boolean posting);

    void setIsPostable(boolean postable);

    void setBarVisible(boolean visible);
}
