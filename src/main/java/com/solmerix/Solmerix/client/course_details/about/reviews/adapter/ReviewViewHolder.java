/*
 * Holds either the reviews summary header or one review row, depending on which constructor built
 * it. The header constructor fills its percent and count texts once, at creation. bind fills a row
 * from a Review through ReviewRowBinder's cached view lookups, and wires author taps on each bind
 * with a ReviewAuthorClickListener built around this holder.
 */
package com.solmerix.Solmerix.client.course_details.about.reviews.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.common.text_view.CustomTextView;
import com.solmerix.Solmerix.client.common.view.helper.ViewBinder;
import com.solmerix.Solmerix.core_library.model.Review;
import com.solmerix.Solmerix.util.ImageUtils;
import com.solmerix.skillsharecore.utils.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReviewViewHolder extends RecyclerView.ViewHolder {

    /**
     * Created for both kinds of holder, including the header, because the header constructor
     * delegates to the row constructor.
     */
    private ReviewRowBinder rowBinder;
    private TextView percentTextView, positiveTextView, negativeTextView;
    /**
     * Package-visible and replaced on each call to setOnAuthorClickListener; null until the first
     * call.
     */
    View.OnClickListener authorClickListener;

    public ReviewViewHolder(View itemView) {
        super(itemView);
        rowBinder = new ReviewRowBinder(itemView);
    }

    public ReviewViewHolder(View headerView, int positive, int total) {
        this(headerView);
        percentTextView = (CustomTextView) headerView.findViewById(R.id.reviews_percent);
        positiveTextView = (CustomTextView) headerView.findViewById(R.id.reviews_positive);
        negativeTextView = (CustomTextView) headerView.findViewById(R.id.reviews_negative);
        // Float division, then truncation to int: 2 positive of 3 gives 66.66 and shows "66%
        // Positive Reviews". With a total of 0, a positive count of 0 gives NaN, which casts to 0,
        // and any positive count gives infinity, which casts to Integer.MAX_VALUE.
        percentTextView.setText((int) (((float)positive / total) * 100f) + "% Positive Reviews");
        positiveTextView.setText(String.valueOf(positive));
        // The negative count is derived, so a positive count above the total shows a negative
        // number.
        negativeTextView.setText(String.valueOf(total - positive));
    }

    public void bind(Review review) {
        // Only a recommended value of exactly 1 shows the positive icon; every other value shows
        // the negative one.
        rowBinder.getLikeIconImageView().setImageResource(review.recommended == 1
                ? R.drawable.icon_review_positive
                : R.drawable.icon_review_negative);
        ImageUtils.load(rowBinder.getProfileImageView(), review.author.smallProfilePictureUrl);
        rowBinder.getReviewTestimonialTextView().setText(review.testimonial);
        rowBinder.getAuthorNameTextView().setText(review.author.fullname);
        // The headline view is hidden when StringUtil.isEmpty judges the headline empty, but its
        // text is still set.
        rowBinder.getAuthorHeadlineTextView().setVisibility(StringUtil.isEmpty(review.author.headline) ? View.GONE : View.VISIBLE);
        rowBinder.getAuthorHeadlineTextView().setText(review.author.headline);
        // A new listener object is attached on every bind and replaces the one from the review
        // this holder showed before.
        rowBinder.getAuthorView().setOnClickListener(new ReviewAuthorClickListener(this));
    }

    public void showDivider(boolean visibility) {
        // getDivider may return null, and then the visibility change is skipped.
        if (rowBinder.getDivider() != null) {
            rowBinder.getDivider().setVisibility(visibility ? View.VISIBLE : View.GONE);
        }

    }

    public void setOnAuthorClickListener(View.OnClickListener listener) {
        authorClickListener = listener;
    }

    /**
     * Each getter passes its cached field and a view id to getView and stores the result back, so
     * later calls reuse the field.
     */
    final class ReviewRowBinder extends ViewBinder {

        private ImageView likeIconImageView;
        private CircleImageView profileImageView;
        private TextView testimonialTextView;
        private View authorView;
        private TextView authorNameTextView;
        private TextView authorHeadlineTextView;
        private View dividerView;

        public ReviewRowBinder(View parentView) {
            super(parentView);
        }

        public final ImageView getLikeIconImageView() {
            return likeIconImageView = getView(likeIconImageView, R.id.view_reviews_row_cell_recommended_icon_image_view);
        }

        public final CircleImageView getProfileImageView() {
            return profileImageView = getView(profileImageView, R.id.view_author_profile_image_view);
        }

        public final TextView getReviewTestimonialTextView() {
            return testimonialTextView = getView(testimonialTextView, R.id.view_review_row_cell_testimonial_text_view);
        }

        public final View getAuthorView() {
            return authorView = getView(authorView, R.id.view_reviewer_info);
        }

        public final TextView getAuthorNameTextView() {
            return authorNameTextView = getView(authorNameTextView, R.id.view_author_name_text_view);
        }

        public final TextView getAuthorHeadlineTextView() {
            return authorHeadlineTextView = getView(authorHeadlineTextView, R.id.view_author_headline_text_view);
        }

        public final View getDivider() {
            return dividerView = getView(dividerView, R.id.view_review_cell_divider);
        }

    }
}
