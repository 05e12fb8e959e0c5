package com.solmerix.Solmerix.client.common.component.author.row.follow;

import com.solmerix.Solmerix.client.common.view.helper.OnItemClickListener;
import com.solmerix.Solmerix.core_library.model.Author;

/**
 * One author with a follow toggle. Follow state is set apart from the author, so callers must call
 * setIsFollowing as well as setAuthor.
 */
public interface FollowAuthorRowView {

    /**
     * Set the author
     * @param author Author to set
     */
    void setAuthor(Author author);

    /**
     * Sets the following state of the current author
     * @param isFollowing whether the current author is followed
     */
    void setIsFollowing(boolean isFollowing);

    void setOnAuthorClickListener(final OnItemClickListener<Author> clickListener);

    void showFollowAuthorButton(boolean shouldShow);

    void setOnFollowAuthorClickListener(final OnItemClickListener<Author> followClickListener);
}
