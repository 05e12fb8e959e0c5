package com.solmerix.Solmerix.client.common.component.author.collection_row;

import android.view.View;

import com.solmerix.Solmerix.core_library.model.Author;

/**
 * A click on a student's cell: the row's item click listener, read at click time, gets the cell
 * and its author.
 */
final class AuthorClickListener implements View.OnClickListener {
    private final StudentCollectionRowView row;
    private final Author author;

    AuthorClickListener(StudentCollectionRowView row, Author author) {
        this.row = row;
        this.author = author;
    }

    @Override
    public void onClick(View view) {
        if (row.itemClickListener != null) row.itemClickListener.onItemClick(view, author);
    }
}
