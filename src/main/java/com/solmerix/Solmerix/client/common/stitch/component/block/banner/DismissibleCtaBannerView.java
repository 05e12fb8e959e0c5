/*
 * Dismissible call-to-action banner bound from a block: it shows the block title and, depending on
 * the accessories, a message, a primary button with a leading icon and a secondary button. Both
 * buttons only notify the dismiss listeners, which run once and are then dropped. Child views are
 * reached through the nested binder, which stores each view after its lookup.
 */
package com.solmerix.Solmerix.client.common.stitch.component.block.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.common.component.common.button.FlatButton;
import com.solmerix.Solmerix.client.common.stitch.component.accessory.Accessory;
import com.solmerix.Solmerix.client.common.view.helper.ViewBinder;
import com.solmerix.Solmerix.util.application.Callback;
import com.solmerix.stitch.component.block.Block;
import com.solmerix.stitch.component.block.BlockView;

import java.util.ArrayList;
import java.util.List;

/**
 * An Stitch compatible CTA Banner which takes Block<Void> as its data source
 * except it is dismissible.
 */
public class DismissibleCtaBannerView extends FrameLayout implements DismissableBlockView, BlockView<Block<Void>> {

    public DismissibleCtaBannerView(@NonNull Context context) {
        this(context, null);
    }

    public DismissibleCtaBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DismissibleCtaBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching the inflated layout to this frame makes its views children here; the binder
        // looks them up from the returned root.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_dismissible_cta_banner_component, this, true);
        binder = new CtaBannerBinder(view);
    }

    /**
     * Cleared after each notification, so a callback runs at most once per registration, and a
     * later tap reaches only callbacks added since.
     */
    private List<Callback<Void>> dismissCallbacks = new ArrayList<>();
    private CtaBannerBinder binder;

    @Override
    public void bindTo(Block<Void> component) {
        this.setTitle(component.title);
        this.setItems(component.accessories);
    }

    private void setTitle(String title) {
        binder.getTitleTextView().setText(title);
    }

    public void setItems(List<Accessory> items) {
        // All three start hidden on each bind, so only accessories in the current block make their
        // views visible again.
        binder.getMessageTextView().setVisibility(View.GONE);
        binder.getPrimaryFlatButton().setVisibility(View.GONE);
        binder.getSecondaryFlatButton().setVisibility(View.GONE);
        for (Accessory item : items) {
            // Switching on a String throws NullPointerException when the type is null; types
            // outside the three cases, such as icon or tag, are skipped, and the last case needs
            // no break.
            switch (item.type) {
                case Accessory.Type.PRIMARY_BUTTON:
                    FlatButton primaryFlatButton = binder.getPrimaryFlatButton();
                    // The primary button only dismisses; this view never runs the accessory's
                    // actions.
                    primaryFlatButton.setOnClickListener(v -> notifyOnDismissListeners());
                    primaryFlatButton.setVisibility(View.VISIBLE);
                    primaryFlatButton.setText(item.title);
                    // item.icon is used as a drawable resource id; an id with no resource, such as
                    // 0 when the JSON omits the field, makes getDrawable throw
                    // Resources.NotFoundException.
                    final Drawable iconDrawable = Solmerix.getStaticResources().getDrawable(item.icon);
                    // The icon goes on the left at its own size, spaced from the label by the
                    // button_compound_drawable_padding dimension in pixels.
                    primaryFlatButton.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
                    primaryFlatButton.setCompoundDrawablePadding(Solmerix.getStaticResources().getDimensionPixelSize(R.dimen.button_compound_drawable_padding));
                    break;
                case Accessory.Type.SECONDARY_BUTTON:
                    binder.getSecondaryFlatButton().setVisibility(View.VISIBLE);
                    binder.getSecondaryFlatButton().setText(item.title);
                    // Like the primary button, the secondary one only notifies dismiss listeners.
                    binder.getSecondaryFlatButton().setOnClickListener(v -> notifyOnDismissListeners());
                    break;
                case Accessory.Type.TEXT:
                    binder.getMessageTextView().setVisibility(View.VISIBLE);
                    // With several text accessories, the last title shown wins.
                    binder.getMessageTextView().setText(item.title);
            }
        }
    }

    @Override
    public void addOnDismissListener(Callback<Void> callback) {
        dismissCallbacks.add(callback);
    }

    @Override
    public void notifyOnDismissListeners() {
        for (Callback<Void> callback : dismissCallbacks) {
            callback.onCallback(null);
        }
        dismissCallbacks.clear();
    }

    /**
     * Each getter passes its field and view id to ViewBinder.getView and stores the result in that
     * field for the next call.
     */
    final class CtaBannerBinder extends ViewBinder {

        private TextView titleTextView;
        private FlatButton primaryFlatButton;
        private TextView messageTextView;
        private FlatButton secondaryFlatButton;

        public CtaBannerBinder(View view) {
            super(view);
        }

        final public TextView getTitleTextView() {
            titleTextView = getView(this.titleTextView, R.id.view_dismissible_cta_banner_component_title_text_view);
            return titleTextView;
        }

        final public TextView getMessageTextView() {
            messageTextView = getView(this.messageTextView, R.id.view_dismissible_cta_banner_component_empty_message_text_view);
            return messageTextView;
        }

        final public FlatButton getPrimaryFlatButton() {
            primaryFlatButton = getView(this.primaryFlatButton, R.id.view_dismissible_cta_banner_component_primary_flat_button);
            return primaryFlatButton;
        }

        final public FlatButton getSecondaryFlatButton() {
            secondaryFlatButton = getView(this.secondaryFlatButton, R.id.view_dismissible_cta_banner_component_secondary_flat_button);
            return secondaryFlatButton;
        }
    }
}
