/*
 * One card in the horizontal project carousel. It inflates its layout into itself and fills the
 * image, title, author and like count through setters. Each setter looks up its child view through
 * the ViewBinder and stores it back on the binder. The adapter calls these setters on every bind,
 * so each call overwrites whatever the previous item left in that view. The image card, not the
 * whole frame, is reported as the view to animate on touch, and any touch listener it receives is
 * wrapped in a TouchDispatchListener together with this cell.
 */
package com.solmerix.Solmerix.client.common.component.project.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.common.button.TouchDispatchListener;
import com.solmerix.Solmerix.client.common.component.common.featured_content_row.FeaturedImageRowCellView;
import com.solmerix.Solmerix.client.common.component.common.fixed_aspect_image_view.LandscapeFixedAspectRatioImageView;
import com.solmerix.Solmerix.util.ImageUtils;

public class ProjectCarouselCellView extends FrameLayout implements FeaturedImageRowCellView {
    public static final int DEFAULT_VALUE = 0;

    public final ViewBinder viewBinder;

    public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {
        public CardView imageCardView;
        public LandscapeFixedAspectRatioImageView featuredImageView;
        public TextView authorNameTextView;
        public ViewGroup likesLayout;
        public TextView likesTextView;
        public TextView titleTextView;
        public View touchOverlay;

        public ViewBinder(View view) {
            super(view);
        }
    }

    public ProjectCarouselCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProjectCarouselCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_project_carousel_cell, this, true);

        viewBinder = new ViewBinder(contentView);

        // Marks the frame clickable from construction, before the adapter attaches its click
        // listener.
        setClickable(true);
    }

    @Override
    public void setFeaturedImageUrl(String featuredImageUrl) {
        // Loading the image and showing the touch overlay happen together, so the overlay is
        // visible whenever an image has been set.
        viewBinder.featuredImageView = viewBinder.getView(viewBinder.featuredImageView, R.id.view_featured_project_row_cell_image_view);
        ImageUtils.loadImageIntoView(viewBinder.featuredImageView, featuredImageUrl);

        viewBinder.touchOverlay = viewBinder.getView(viewBinder.touchOverlay, R.id.view_featured_project_row_cell_touch_overlay);
        viewBinder.touchOverlay.setVisibility(VISIBLE);
    }

    @Override
    public View getViewToAnimateOnTouch() {
        // since this component has a card around an image we are animating that instead of the
        // entire FrameLayout
        return getImageCardView();
    }

    /**
     * A null listener is ignored, so any touch listener set earlier stays in place. A non-null one
     * is wrapped with this cell before it reaches the framework. This includes the one the adapter
     * already wraps in onBindItemView.
     */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        if (listener != null) {
            super.setOnTouchListener(new TouchDispatchListener(1, this, listener));
        }
    }

    /**
     * The card is looked up through the binder on first use and stored back.
     * getViewToAnimateOnTouch also uses this method.
     */
    public CardView getImageCardView() {
        viewBinder.imageCardView = viewBinder.getView(viewBinder.imageCardView, R.id.view_featured_project_row_cell_image_card_view);
        return viewBinder.imageCardView;
    }

    public void setAuthorName(String authorName) {
        viewBinder.authorNameTextView = viewBinder.getView(viewBinder.authorNameTextView, R.id.view_project_row_cell_author_name_text_view);
        viewBinder.authorNameTextView.setText(authorName);
    }

    /**
     * Takes text that is already formatted; for example, the adapter passes "42" for a project
     * with 42 likes. The likes layout is made visible on every call, so a cell only shows likes
     * once this setter has run.
     */
    public void setNumberOfLikes(String numberOfLikes) {
        viewBinder.likesLayout = viewBinder.getView(viewBinder.likesLayout, R.id.view_featured_project_row_cell_likes_layout);
        viewBinder.likesLayout.setVisibility(VISIBLE);

        viewBinder.likesTextView = viewBinder.getView(viewBinder.likesTextView, R.id.view_featured_project_row_cell_likes_text_view);
        viewBinder.likesTextView.setText(numberOfLikes);
    }


    public void setTitle(String title) {
        viewBinder.titleTextView = viewBinder.getView(viewBinder.titleTextView, R.id.view_featured_project_row_cell_title_text_view);
        viewBinder.titleTextView.setText(title);
    }
}
