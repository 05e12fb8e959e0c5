/*
 * Renders one review: a positive or negative icon, the testimonial text, and the reviewer's
 * picture, name and optional headline. setAuthor fills the reviewer area and attaches a
 * ReviewerClickAdapter built from this cell and the author. setOnReviewerClickListener stores the
 * caller's listener in a field. The nested OnClickListener hands over both the clicked view and
 * the Author, unlike Android's View.OnClickListener.
 */
package com.solmerix.Solmerix.client.common.component.review.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.view.helper.ViewBinder;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.util.ImageUtils;
import com.solmerix.skillsharecore.utils.StringUtil;

public class ReviewsRowCellView extends FrameLayout {


    /**
     * Typed as the nested OnClickListener declared below, which inside this class shadows the
     * View.OnClickListener inherited from FrameLayout. May be null.
     */
    OnClickListener reviewerClickListener;

    private CellViewHolder viewHolder;

    public ReviewsRowCellView(Context context) {
        this(context, null);
    }

    public ReviewsRowCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReviewsRowCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_review_cell, this, true);
        viewHolder = new CellViewHolder(view);
    }

    /**
     * true picks the positive icon and false the negative one; there is no neutral state.
     */
    public void setRecommended(boolean isRecommended) {
        viewHolder.getRecommendedImageView().setImageResource(isRecommended ?
                R.drawable.icon_review_positive :
                R.drawable.icon_review_negative);
    }

    /**
     * author must be non-null because its fields are read directly. Calling this again reloads the
     * image and builds a new click adapter, so the reviewer area carries the newest author.
     */
    public void setAuthor(Author author) {
        ImageUtils.load(viewHolder.getAuthorImageView(), author.smallProfilePictureUrl);
        viewHolder.getAuthorNameTextView().setText(author.getFullName());
        // Visibility is recomputed on every call, so an empty headline after a non-empty one hides
        // the line again, and GONE lets the name close up the space.
        viewHolder.getAuthorHeadlineTextView().setVisibility(StringUtil.isEmpty(author.headline) ? View.GONE : View.VISIBLE);
        viewHolder.getAuthorHeadlineTextView().setText(author.headline);

        // A new adapter is created on each call and replaces the previous one on the reviewer
        // group.
        viewHolder.getReviewerViewGroup().setOnClickListener(new ReviewerClickAdapter(this, author));
    }

    public void setTestimonial(String testimonial) {
        viewHolder.getTestimonialTextVew().setText(testimonial);
    }


    /**
     * Only stores the listener; null is allowed.
     */
    public void setOnReviewerClickListener(final OnClickListener listener) {
        reviewerClickListener = listener;
    }


    // Looks up each child view on first access and caches it.
    final class CellViewHolder extends ViewBinder {
        private ImageView recommendedImageView;
        private TextView testimonialTextView;
        private TextView authorNameTextView;
        private TextView authorHeadlineTextView;
        private ImageView authorImageView;
        private ViewGroup reviewerViewGroup;

        public CellViewHolder(View view) {
            super(view);
        }

        public final ImageView getRecommendedImageView() {
            return (recommendedImageView = getView(recommendedImageView, R.id.view_reviews_row_cell_recommended_icon_image_view));
        }

        public final TextView getTestimonialTextVew() {
            return (testimonialTextView = getView(testimonialTextView, R.id.view_review_row_cell_testimonial_text_view));
        }

        public final TextView getAuthorNameTextView() {
            return (authorNameTextView = getView(authorNameTextView, R.id.view_author_name_text_view));
        }

        public final TextView getAuthorHeadlineTextView() {
            return (authorHeadlineTextView = getView(authorHeadlineTextView, R.id.view_author_headline_text_view));
        }

        public final ImageView getAuthorImageView() {
            return (authorImageView = getView(authorImageView, R.id.view_author_profile_image_view));
        }

        public final ViewGroup getReviewerViewGroup() {
            return (reviewerViewGroup = getView(reviewerViewGroup, R.id.view_reviewer_info));
        }
    }


    /**
     * This is a separate type from View.OnClickListener even though the names match, so code
     * outside this class has to write ReviewsRowCellView.OnClickListener, as ReviewsRowView does.
     */
    public interface OnClickListener {
        public void onClick(View view, Author author);
    }
}
