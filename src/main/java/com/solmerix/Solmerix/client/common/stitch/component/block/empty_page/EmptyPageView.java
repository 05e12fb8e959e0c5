/*
 * Shows an empty-page block made of a title, an optional subtitle and icon taken from the block's
 * accessories, and an action button. The constructor inflates the layout and wires the button to
 * performActionButtonClick. That method forwards the click to onActionButtonClickListener when one
 * is set. bindTo sets the title and then passes the accessories to setItems. The listener is read
 * at click time, so it can be set before or after binding.
 */
package com.solmerix.Solmerix.client.common.stitch.component.block.empty_page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.solmerix.Solmerix.R;
import com.solmerix.skillshareapi.stitch.component.accessory.Accessory;
import com.solmerix.skillshareapi.stitch.component.accessory.IconAccessory;
import com.solmerix.skillshareapi.stitch.component.block.Block;
import com.solmerix.skillshareapi.stitch.component.block.BlockView;
import com.solmerix.skillshareapi.stitch.implementation_helpers.application.Stitch;

import java.util.Iterator;
import java.util.List;

public class EmptyPageView extends FrameLayout implements BlockView<Block<Void>> {
    private static final int LAYOUT = R.layout.view_empty_page_component;
    /**
     * May stay null; a button click is then ignored.
     */
    private View.OnClickListener onActionButtonClickListener;
    private final EmptyPageView.ViewBinder viewBinder;

    public EmptyPageView(Context context) {
        this(context, (AttributeSet)null);
    }

    public EmptyPageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The other constructors chain here, so setupViews always runs after viewBinder is assigned,
     * which setupViews depends on.
     */
    public EmptyPageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        View view = inflateView(LAYOUT);
        this.viewBinder = new ViewBinder(view);
        this.setupViews();
    }

    // Entry point used by the shared click listener class
    public static void performActionButtonClick(EmptyPageView emptyPageView, View view) {
        emptyPageView.notifyActionButtonClick(view);
    }

    private View inflateView(int layout) {
        return LayoutInflater.from(this.getContext()).inflate(layout, this, true);
    }

    /**
     * Does nothing when no listener is set; otherwise the clicked button view is passed through
     * unchanged.
     */
    private void notifyActionButtonClick(View view) {
        View.OnClickListener onActionButtonClickListener = this.onActionButtonClickListener;
        if (onActionButtonClickListener != null) {
            onActionButtonClickListener.onClick(view);
        }
    }

    private void setupViews() {
        this.viewBinder.getActionButton().setOnClickListener(v -> performActionButtonClick(this, v));
    }

    @Override
    public void bindTo(Block<Void> block) {
        this.setTitle(block.title);
        this.setItems(block.accessories);
    }

    /**
     * Changes only the text; visibility is controlled separately by showActionButton.
     */
    public void setActionButtonText(String text) {
        this.viewBinder.getActionButton().setText(text);
    }

    /**
     * The icon view is shown before the image is set, so calling this directly also reveals an
     * icon that was hidden.
     */
    public void setIconImageViewImageResource(@DrawableRes int resId) {
        this.viewBinder.getIconImageView().setVisibility(View.VISIBLE);
        this.viewBinder.getIconImageView().setImageResource(resId);
    }

    /**
     * An accessory counts only when type and id are both "text" or both "icon". Later matches
     * overwrite earlier ones. The subtitle and icon are hidden first, so a rebind shows only what
     * this list provides.
     */
    public void setItems(List<Accessory> list) {
        this.viewBinder.getSubtitleTextView().setVisibility(View.GONE);
        this.viewBinder.getIconImageView().setVisibility(View.GONE);
        // An "icon" accessory is cast to IconAccessory, so an icon entry of another class throws
        // ClassCastException. Its iconId goes through Stitch.spool().getIcon to get the drawable
        // resource that is shown. A null type throws NullPointerException on the first comparison.
        Iterator<Accessory> iterator = list.iterator();

        while(iterator.hasNext()) {
            Accessory accessory = iterator.next();
            // Type and id are checked separately for text and for icon, so an accessory with type
            // "text" and id "icon" matches neither.
            boolean matches = accessory.type.equals("text");
            if (matches) {
                String textId = accessory.id;
                matches = textId.equals("text");
                if (matches) {
                    this.setSubtitle(accessory.title);
                }
            }

            matches = accessory.type.equals("icon");
            if (matches) {
                String iconId = accessory.id;
                matches = iconId.equals("icon");
                if (matches) {
                    IconAccessory iconAccessory = (IconAccessory)accessory;
                    this.setIconImageViewImageResource(Stitch.spool().getIcon(iconAccessory.iconId));
                }
            }
        }

    }

    /**
     * Only stores the listener; the button itself was wired once in setupViews.
     */
    public void setOnActionButtonClickListener(View.OnClickListener onActionButtonClickListener) {
        this.onActionButtonClickListener = onActionButtonClickListener;
    }

    /**
     * Makes the subtitle visible before setting the text, so the hiding done at the start of
     * setItems is undone only when a text accessory matches.
     */
    public void setSubtitle(String subtitle) {
        this.viewBinder.getSubtitleTextView().setVisibility(View.VISIBLE);
        this.viewBinder.getSubtitleTextView().setText(subtitle);
    }

    /**
     * Always reveals the title view, even for a null or empty title.
     */
    public void setTitle(String title) {
        this.viewBinder.getTitleTextView().setVisibility(View.VISIBLE);
        this.viewBinder.getTitleTextView().setText(title);
    }

    /**
     * A hidden button is GONE, so it takes no layout space.
     */
    public void showActionButton(boolean show) {
        Button actionButton = this.viewBinder.getActionButton();
        int visibility;
        if (show) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        actionButton.setVisibility(visibility);
    }

    public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {
        private Button actionButton;
        private ImageView iconImageView;
        private TextView subtitleTextView;
        private TextView titleTextView;

        public ViewBinder(View view) {
            super(view);
        }

        /**
         * Each getter passes its cached field to getView and stores the result back, and all reads
         * of these views go through these getters.
         */
        public Button getActionButton() {
            this.actionButton = this.getView(this.actionButton, R.id.view_empty_page_component_button);
            return this.actionButton;
        }

        public ImageView getIconImageView() {
            this.iconImageView = this.getView(this.iconImageView, R.id.view_empty_page_component_icon_image_view);
            return this.iconImageView;
        }

        public TextView getSubtitleTextView() {
            this.subtitleTextView = this.getView(this.subtitleTextView, R.id.view_empty_page_component_subtitle_text_view);
            return this.subtitleTextView;
        }

        public TextView getTitleTextView() {
            this.titleTextView = this.getView(this.titleTextView, R.id.view_empty_page_component_title_text_view);
            return this.titleTextView;
        }
    }
}
