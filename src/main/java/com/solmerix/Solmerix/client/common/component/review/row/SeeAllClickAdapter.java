package com.solmerix.Solmerix.client.common.component.review.row;

import android.view.View;

/**
 * The reviews row header's click: hands it on to the row's see-all listener, read at click time.
 */
final class SeeAllClickAdapter implements View.OnClickListener {
    private final ReviewsRowView row;

    SeeAllClickAdapter(ReviewsRowView row) {
        this.row = row;
    }

    @Override
    public void onClick(View view) {
        if (row.seeAllClickListener != null) row.seeAllClickListener.onClick(view);
    }
}
