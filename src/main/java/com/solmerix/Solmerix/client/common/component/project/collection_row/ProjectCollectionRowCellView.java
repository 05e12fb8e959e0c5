/*
 * A single image card in the featured projects row. It either shows a placeholder drawable with
 * the touch overlay hidden, or loads an image from a URL with the overlay shown. Child views are
 * looked up through its ViewBinder and stored back on it. The card view, not the whole frame, is
 * reported as the view to animate on touch.
 */
package com.solmerix.Solmerix.client.common.component.project.collection_row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.common.featured_content_row.FeaturedImageRowCellView;
import com.solmerix.Solmerix.util.ImageUtils;

public class ProjectCollectionRowCellView extends FrameLayout implements FeaturedImageRowCellView {
    public final ViewBinder viewBinder;

    public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {
        public CardView cardView;
        public ImageView featuredImageView;
        public ImageView touchOverlay;

        public ViewBinder(View view) {
            super(view);
        }
    }

    public ProjectCollectionRowCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProjectCollectionRowCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_course_featured_projects_row_cell, this, true);

        viewBinder = new ViewBinder(contentView);
    }

    /**
     * Sets a local drawable instead of loading a URL, and hides the overlay so it is not drawn
     * over an empty slot.
     */
    public final void showPlaceholder() {
        viewBinder.featuredImageView = viewBinder.getView(viewBinder.featuredImageView, R.id.view_projects_featured_projects_row_cell_featured_image_view);
        viewBinder.featuredImageView.setImageResource(R.drawable.empty_featured_row_cell_background);

        viewBinder.touchOverlay = viewBinder.getView(viewBinder.touchOverlay, R.id.view_featured_course_row_cell_touch_overlay);
        viewBinder.touchOverlay.setVisibility(GONE);
    }

    @Override
    public void setFeaturedImageUrl(String featuredImageUrl) {
        // The overlay is shown before the image load starts. This undoes the GONE set by
        // showPlaceholder when a cell goes from empty to filled.
        viewBinder.touchOverlay = viewBinder.getView(viewBinder.touchOverlay, R.id.view_featured_course_row_cell_touch_overlay);
        viewBinder.touchOverlay.setVisibility(VISIBLE);

        viewBinder.featuredImageView = viewBinder.getView(viewBinder.featuredImageView, R.id.view_projects_featured_projects_row_cell_featured_image_view);
        ImageUtils.loadImageIntoView(viewBinder.featuredImageView, featuredImageUrl);
    }

    @Override
    public View getViewToAnimateOnTouch() {
        return getCardView();
    }

    /**
     * The card is looked up on first use and stored on the binder. It is also the view returned by
     * getViewToAnimateOnTouch.
     */
    public CardView getCardView() {
        viewBinder.cardView = viewBinder.getView(viewBinder.cardView, R.id.view_projects_featured_projects_row_cell_card_view);
        return viewBinder.cardView;
    }
}
