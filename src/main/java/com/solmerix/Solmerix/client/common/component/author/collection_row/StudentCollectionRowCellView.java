/*
 * A single avatar cell for a featured-content row: it inflates its layout into itself, loads a
 * profile image from a URL into the image view, and reports that image view as the element to
 * animate on touch. Click and touch listeners are redirected to the inflated content view rather
 * than the frame. resetView puts back a grey placeholder image.
 */
package com.solmerix.Solmerix.client.common.component.author.collection_row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.common.featured_content_row.FeaturedImageRowCellView;
import com.solmerix.Solmerix.client.common.view.helper.ViewBinder;
import com.solmerix.Solmerix.util.ImageUtils;

public class StudentCollectionRowCellView extends FrameLayout implements FeaturedImageRowCellView {

    private CellViewHolder viewHolder;

    public StudentCollectionRowCellView(Context context) {
        this(context, null);
    }

    public StudentCollectionRowCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentCollectionRowCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The overridden setOnClickListener below does not call super, so the frame's clickable
        // and focusable state has to be set here.
        setClickable(true);
        setFocusable(true);

        // attachToRoot is true, so the returned root is this frame itself, and the holder searches
        // within it.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_about_course_featured_students_row_cell, this, true);
        viewHolder = new CellViewHolder(root);
    }

    @Override
    public void setFeaturedImageUrl(String featuredImageUrl) {
        ImageUtils.load(viewHolder.getProfilePictureImageView(), featuredImageUrl);
    }

    @Override
    public View getViewToAnimateOnTouch() {
        return viewHolder.getProfilePictureImageView();
    }

    /**
     * Overrides View.setOnClickListener so a caller's listener lands on the content view; the
     * frame itself keeps none.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        viewHolder.getContentView().setOnClickListener(listener);
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        viewHolder.getContentView().setOnTouchListener(listener);
    }

    /**
     * Only the image is reset; listeners set on the content view stay in place.
     */
    public void resetView() {
        viewHolder.getProfilePictureImageView().setImageResource(R.drawable.circle_grey_dark_placeholder);
    }

    final class CellViewHolder extends ViewBinder {

        private ImageView profilePictureImageView;
        private View contentView;

        public CellViewHolder(View rootView) {
            super(rootView);
        }

        public final View getContentView() {
            // Passes the cached field to getView and stores whatever comes back in that field.
            return contentView = getView(contentView, R.id.view_about_course_featured_students_row_cell_content_view);
        }

        public final ImageView getProfilePictureImageView() {
            return profilePictureImageView = getView(profilePictureImageView, R.id.view_about_course_featured_students_row_cell_profile_image_view);
        }
    }

}
