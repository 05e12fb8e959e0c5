package com.solmerix.Solmerix.client.common.component.author.row.follow;

import android.view.View;

import com.solmerix.Solmerix.core_library.model.Author;

/** A tap on the row hands the row's author to its author click listener, when one is set. */
final class AuthorRowClickListener implements View.OnClickListener {
    private final FollowAuthorRow row;
    private final Author author;

    AuthorRowClickListener(FollowAuthorRow row, Author author) {
        this.row = row;
        this.author = author;
    }

    @Override
    public void onClick(View view) {
        if (row.authorClickListener != null) {
            row.authorClickListener.onItemClick(view, author);
        }
    }
}
