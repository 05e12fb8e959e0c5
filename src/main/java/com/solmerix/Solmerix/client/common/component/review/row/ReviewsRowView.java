/*
 * Shows a titled reviews section that holds either one featured review cell or an empty-state
 * message, plus a see-all header. setItems shows the cell and fills it from the first review,
 * while showEmptyView swaps the two around. setEmptyViewMessage only changes the empty text. The
 * see-all click is wired through a SeeAllClickAdapter built in setTitle, and the reviewer listener
 * stored here is copied into the cell during setItems, so setTitle, showSeeAllButton and
 * setOnReviewerClickListner all depend on call order.
 */
package com.solmerix.Solmerix.client.common.component.review.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.view.helper.ViewBinder;
import com.solmerix.Solmerix.core_library.model.Review;

import java.util.List;

public class ReviewsRowView extends FrameLayout {

    /**
     * This is View.OnClickListener, because this class declares no OnClickListener of its own and
     * the name resolves to the one inherited from View.
     */
    OnClickListener seeAllClickListener;

    /**
     * Held here only until setItems hands it to the cell; replacing it afterwards does not reach a
     * cell that is already filled.
     */
    private ReviewsRowCellView.OnClickListener reviewerClickListener;

    private RowViewHolder viewHolder;

    public ReviewsRowView(Context context) {
        this(context, null);
    }

    public ReviewsRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReviewsRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_about_course_featured_reviews_row, this, true);
        viewHolder = new RowViewHolder(view);
    }

    public void setTitle(String title) {
        viewHolder.getTitle().setText(title);
        // The see-all group gets its click adapter only here, so setTitle must run before see-all
        // clicks are wired; each call makes a new adapter.
        viewHolder.getSeeAllViewGroup().setOnClickListener(new SeeAllClickAdapter(this));
    }

    public void setOnSeeAllClickListener(OnClickListener listener) {
        seeAllClickListener = listener;
    }

    public void setOnReviewerClickListner(final ReviewsRowCellView.OnClickListener listener) {
        reviewerClickListener = listener;
    }

    /**
     * Requires a non-null, non-empty list, because reviews.get(0) throws on an empty one; callers
     * with no reviews should call showEmptyView instead. Only the first review is shown, so for a
     * list of three the other two are ignored.
     */
    public void setItems(List<Review> reviews) {
        viewHolder.getAboutFeaturedReviewsRowCellView().setVisibility(View.VISIBLE);
        viewHolder.getEmptyView().setVisibility(View.GONE);
        Review review = reviews.get(0);
        viewHolder.getAboutFeaturedReviewsRowCellView().setAuthor(review.author);
        viewHolder.getAboutFeaturedReviewsRowCellView().setRecommended(review.isRecommended());
        viewHolder.getAboutFeaturedReviewsRowCellView().setTestimonial(review.testimonial);
        // Passes the listener held at this moment, so setOnReviewerClickListner has to be called
        // before setItems for it to take effect.
        viewHolder.getAboutFeaturedReviewsRowCellView().setOnReviewerClickListener(reviewerClickListener);
    }

    public void showEmptyView() {
        viewHolder.getAboutFeaturedReviewsRowCellView().setVisibility(View.GONE);
        viewHolder.getEmptyView().setVisibility(View.VISIBLE);
    }

    public void setEmptyViewMessage(String message) {
        viewHolder.getEmptyViewTextView().setText(message);
    }

    public void showSeeAllButton(boolean isVisible) {
        // Android's View.setOnClickListener turns clickable back on, so calling setTitle after
        // showSeeAllButton(false) makes the header clickable again; call this after setTitle.
        viewHolder.getSeeAllViewGroup().setClickable(isVisible);
        viewHolder.getSeeAllTextView().setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    // Looks up each child view on first access and caches it.
    final class RowViewHolder extends ViewBinder {
        private TextView title;
        private ViewGroup seeAllViewGroup;
        private TextView seeAllTextView;
        private ReviewsRowCellView aboutFeaturedReviewsRowCellView;
        private ViewGroup emptyView;
        private TextView emptyViewTextView;

        public RowViewHolder(View view) {
            super(view);
        }

        public final TextView getTitle() {
            return (title = getView(title, R.id.view_about_course_featured_reviews_row_title_text_view));
        }

        public final ViewGroup getSeeAllViewGroup() {
            return (seeAllViewGroup = getView(seeAllViewGroup, R.id.view_about_course_featured_reviews_row_header_view));
        }

        public final TextView getSeeAllTextView() {
            return (seeAllTextView = getView(seeAllTextView, R.id.view_about_course_featured_reviews_row_see_all_text_view));
        }

        public final ReviewsRowCellView getAboutFeaturedReviewsRowCellView() {
            return (aboutFeaturedReviewsRowCellView = getView(aboutFeaturedReviewsRowCellView, R.id.view_about_course_featured_reviews_row_cell));
        }

        public final ViewGroup getEmptyView() {
            return (emptyView = getView(emptyView, R.id.view_about_course_featured_reviews_row_empty_view));
        }

        public final TextView getEmptyViewTextView() {
            return (emptyViewTextView = getView(emptyViewTextView, R.id.view_about_course_featured_reviews_empty_view_text_view));
        }
    }
}
