/*
 * Adapts a review list to a RecyclerView, with a summary header at position 0 followed by one row
 * per review. Reviews are appended by setReviews, and author-click callbacks are collected in a
 * list. Rows show only once stage is non-zero and the caller has notified the adapter.
 */
package com.solmerix.Solmerix.client.course_details.about.reviews.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.Review;
import com.solmerix.Solmerix.util.application.Callback;

import java.util.ArrayList;
import java.util.List;

public class ReviewsRecyclerViewAdapter extends RecyclerView.Adapter<ReviewViewHolder> {
    private LayoutInflater inflater;
    List<Review> reviews;
    private int totalCount, positiveCount;
    List<Callback<Author>> authorClickCallbacks;
    public int stage = 0;

    public ReviewsRecyclerViewAdapter(Context context, int total, int positive) {
        super();
        authorClickCallbacks = new ArrayList<>();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        totalCount = total;
        positiveCount = positive;
        this.reviews = new ArrayList<>();
    }

    @Override
    public ReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View headerView = inflater.inflate(R.layout.reviews_info, parent, false);
                // The header holder takes the positive count before the total, the reverse of this
                // adapter's constructor order.
                return new ReviewViewHolder(headerView, this.positiveCount, this.totalCount);
            case 1:
            default:
                View view = inflater.inflate(R.layout.view_review_cell_with_divider, parent, false);
                return new ReviewViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(final ReviewViewHolder holder, int position) {
        if (position > 0) {
            // Rows are shifted by one for the header, so position 3 binds reviews.get(2); position
            // 0 keeps what onCreateViewHolder filled in.
            final int i = position - 1;
            holder.bind(this.reviews.get(i));
            // The first review row hides its divider, and every later row shows it.
            holder.showDivider(i != 0);

            holder.setOnAuthorClickListener(new AuthorClickListener(this, i));
        }
    }

    public void addOnAuthorClickedCallback(Callback<Author> callback) {
        this.authorClickCallbacks.add(callback);
    }

    public void removeAllCallbacks() {
        this.authorClickCallbacks.clear();
    }

    @Override
    public int getItemCount() {
        // Once stage is set, an empty review list still yields 1, for the header.
        return stage == 0 ? 0 : reviews.size() + 1;
    }

    public void setReviews(List<Review> reviews) {
        // Appends without notifying or changing stage; the caller must do both for rows to appear.
        this.reviews.addAll(reviews);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }
}
