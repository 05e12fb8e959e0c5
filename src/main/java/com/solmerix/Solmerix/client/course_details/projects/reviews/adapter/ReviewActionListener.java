/*
 * Turns a click on a review row into calls on the callbacks the adapter holds. Action 0 passes the
 * review's author to each author callback. Any other action builds a ReportData from the review id
 * and the author uid and passes it to each report callback. The review is looked up by list index
 * at click time, not when the listener is made, so the index must still be inside the adapter's
 * reviews list when the click arrives.
 */
package com.solmerix.Solmerix.client.course_details.projects.reviews.adapter;

import android.view.View;

import com.solmerix.Solmerix.client.course_details.projects.reviews.view.ReviewsActivity;
import com.solmerix.Solmerix.util.application.Callback;
import com.solmerix.skillshareapi.api.models.Review;
import com.solmerix.skillshareapi.api.models.user.User;

import java.util.ArrayList;
import java.util.List;

public final class ReviewActionListener implements View.OnClickListener {
    /**
     * Index into the adapter's reviews list, with the header row already taken off (adapter
     * position 3 is stored as 2).
     */
    public final int position;
    public final int action;
    public final ReviewsRecyclerViewAdapter adapter;

    public ReviewActionListener(ReviewsRecyclerViewAdapter adapter, int position, int action) {
        this.action = action;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is special; 1, which the adapter uses for reporting, and every other value fall
        // through to the report branch.
        switch (action) {
            case 0: // call author callback
                ArrayList<Callback> authorCallbacks = this.adapter.authorCallbacks;
                User author = adapter.reviews.get(position).author;
                // Callbacks run in the order they were added; an empty list makes the click do
                // nothing.
                for (Callback callback : authorCallbacks) {
                    callback.onResult(author);
                }
                break;
            default: // report the review
                List<Review> reviews = this.adapter.reviews;
                // String concatenation gives the id's text form, so an id of 42 becomes "42".
                String reviewId = "" + reviews.get(position).id;
                String userId = "" + reviews.get(position).author.uid;
                ReviewsActivity.ReportData reportData = new ReviewsActivity.ReportData();
                reportData.reviewId = reviewId;
                reportData.userId = userId;

                ArrayList<Callback> reportCallbacks = this.adapter.reportCallbacks;
                for (Callback callback : reportCallbacks) {
                    callback.onResult(reportData);
                }
                break;
        }
    }
}
