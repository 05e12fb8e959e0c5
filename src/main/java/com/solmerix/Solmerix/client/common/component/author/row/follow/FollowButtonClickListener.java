package com.solmerix.Solmerix.client.common.component.author.row.follow;

import android.view.View;

import com.solmerix.Solmerix.core_library.model.Author;

/** A tap on the follow button hands the row's author to its follow click listener, when one is set. */
final class FollowButtonClickListener implements View.OnClickListener {
    private final FollowAuthorRow row;
    private final Author author;

    FollowButtonClickListener(FollowAuthorRow row, Author author) {
        this.row = row;
        this.author = author;
    }

    @Override
    public void onClick(View view) {
        if (row.followClickListener != null) {
            row.followClickListener.onItemClick(view, author);
        }
    }
}
