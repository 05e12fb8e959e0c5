/*
 * Shows a course's reviews in a scrolling list. getLaunchIntent packs the review count,
 * positive-review count and course sku into the intent, and onCreate reads them back to build the
 * title and the adapter. When the count is above zero, onCreate starts a FetchReviews request for
 * that sku. setTestimonials hands a list of reviews to the adapter. The adapter's stage counter is
 * raised once by setTestimonials, or by onCreate directly when there is nothing to fetch.
 */
package com.solmerix.Solmerix.client.course_details.about.reviews.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.common.text_view.CustomTextView;
import com.solmerix.Solmerix.client.common.view.base_activity.view.BaseActivity;
import com.solmerix.Solmerix.client.course_details.about.reviews.adapter.ReviewsRecyclerViewAdapter;
import com.solmerix.Solmerix.client.profile.view.ProfileActivity;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.Course;
import com.solmerix.Solmerix.core_library.model.Review;
import com.solmerix.Solmerix.core_library.old_api.FetchReviews;
import com.solmerix.Solmerix.util.HotFixRecyclerView;
import com.solmerix.Solmerix.util.application.Callback;

import java.util.List;

public class ReviewsActivity extends BaseActivity
{
    private ReviewsRecyclerViewAdapter reviewsAdapter;

    /**
     * The extra keys "reviews", "positive" and "sku" must match the getIntExtra keys read in
     * onCreate.
     */
    public static Intent getLaunchIntent(Context activityContext, Course course)
    {
        Intent intent = new Intent(activityContext, ReviewsActivity.class);

        intent.putExtra("reviews", course.numReviews);
        intent.putExtra("positive", course.numPositiveReviews);
        intent.putExtra("sku", course.sku);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reviews);

        Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);

        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new ReviewsToolbarClickListener(this));

        // Missing extras default to 0, so an intent without them is treated as a course with no
        // reviews.
        int numReviews = getIntent().getIntExtra("reviews", 0);
        int numPositive = getIntent().getIntExtra("positive", 0);
        int sku = getIntent().getIntExtra("sku", 0);

        // Builds the title from the count, for example 0 gives "Reviews", 1 gives "1 Review" and
        // 12 gives "12 Reviews".
        String title = (numReviews == 0 ? "" : numReviews + " ") +
                "Review" +
                (numReviews == 1 ? "" : "s");

        ((CustomTextView) findViewById(R.id.title))
                .setText(title);

        HotFixRecyclerView reviewList =
                (HotFixRecyclerView) findViewById(R.id.list);
        reviewList.setLayoutManager(new LinearLayoutManager(this));
        reviewsAdapter = new ReviewsRecyclerViewAdapter(this, numReviews, numPositive);

        // Tapping an author in a review opens that author's profile, tagged as launched from
        // course reviews.
        reviewsAdapter.addOnAuthorClickedCallback(new Callback<Author>() {
            @Override
            public void onCallback(Author result)
            {
                startActivity(ProfileActivity.getLaunchIntent(ReviewsActivity.this, result.username, ProfileActivity.LaunchedVia.COURSE_REVIEWS));
            }
        });

        reviewList.setAdapter(reviewsAdapter);
        reviewList.setFetchClass(FetchReviews.class);

        View reviewsLoading = findViewById(R.id.loading);
        View noReviews = findViewById(R.id.no_reviews);

        // With reviews, the empty message is hidden and a fetch is started. Without reviews, the
        // spinner is hidden and the stage is raised here, the same step setTestimonials takes once
        // reviews arrive.
        if (numReviews > 0)
        {
            noReviews.setVisibility(View.GONE);
            new FetchReviews(this, sku, reviewsLoading).start();
        }
        else {
            reviewsLoading.setVisibility(View.GONE);
            reviewsAdapter.stage++;
            reviewsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the reviews in the adapter, then raises the stage and redraws the whole list.
     */
    public void setTestimonials(List<Review> reviews)
    {
        reviewsAdapter.setReviews(reviews);

        reviewsAdapter.stage++;
        reviewsAdapter.notifyDataSetChanged();
    }
}
