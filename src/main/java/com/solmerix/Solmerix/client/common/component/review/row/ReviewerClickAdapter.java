package com.solmerix.Solmerix.client.common.component.review.row;

import android.view.View;

import com.solmerix.Solmerix.core_library.model.Author;

/**
 * A click on a review's author: the cell's reviewer listener, read at click time, gets the view and
 * the author bound with it.
 */
final class ReviewerClickAdapter implements View.OnClickListener {
    private final ReviewsRowCellView cell;
    private final Author author;

    ReviewerClickAdapter(ReviewsRowCellView cell, Author author) {
        this.cell = cell;
        this.author = author;
    }

    @Override
    public void onClick(View view) {
        if (cell.reviewerClickListener != null) cell.reviewerClickListener.onClick(view, author);
    }
}
