/*
 * Banner view bound from a block: it shows the block title, an optional message from a text
 * accessory and an optional primary button that opens the sign-up screen. Tapping the dismiss
 * button runs every registered dismiss callback, then calls HasSeen.Home.welcomeBanner(true) and
 * clears the spaces cache on the io scheduler. Child views are reached through the nested binder.
 */
package com.solmerix.Solmerix.client.common.stitch.component.block.banner;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.common.button.FlatButton;
import com.solmerix.Solmerix.client.common.stitch.component.accessory.Accessory;
import com.solmerix.Solmerix.client.common.view.helper.ViewBinder;
import com.solmerix.Solmerix.client.session.view.SignInSignUpLaunchedVia;
import com.solmerix.Solmerix.client.session.view.SignUpActivity;
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk;
import com.solmerix.Solmerix.util.application.Callback;
import com.solmerix.Solmerix.util.has_seen.controller.HasSeen;
import com.solmerix.Solmerix.util.rx.RxUtils;
import com.solmerix.stitch.component.block.Block;
import com.solmerix.stitch.component.block.BlockView;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

public class DismissableBannerView extends FrameLayout implements DismissableBlockView, BlockView<Block<Void>> {

    public DismissableBannerView(Context context) {
        this(context, null);
    }

    public DismissableBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DismissableBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attach set to true adds the layout's views as children of this frame, and
        // the returned root is what the binder searches.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_dismissable_banner_component, this, true);
        binder = new DismissableBannerBinder(view);
    }

    /**
     * Callbacks are never removed here, so each dismissal, including repeated taps, runs all of
     * them again.
     */
    List<Callback<Void>> dismissCallbacks = new ArrayList<>();
    private DismissableBannerBinder binder;

    @Override
    public void bindTo(Block<Void> component) {
        this.setTitle(component.title);
        this.setItems(component.accessories);
    }

    public void setTitle(String title) {
        binder.getTitleTextView().setText(title);
    }

    public void setItems(List<Accessory> items) {
        // Set anew on each bind, replacing any earlier click listener on the dismiss button.
        binder.getDismissButton().setOnClickListener(view -> notifyOnDismissListeners());

        // Both start hidden on every bind, so a block without a text or primary button accessory
        // leaves nothing from an earlier bind on screen.
        binder.getMessageTextView().setVisibility(View.GONE);
        binder.getPrimaryFlatButton().setVisibility(View.GONE);
        for (Accessory item : items) {
            // Each item's type must be non-null, since equals is called on it; with two text
            // accessories, the later title wins.
            if (item.type.equals(Accessory.Type.TEXT)) {
                binder.getMessageTextView().setVisibility(View.VISIBLE);
                binder.getMessageTextView().setText(item.title);
            }

            if (item.type.equals(Accessory.Type.PRIMARY_BUTTON)) {
                binder.getPrimaryFlatButton().setVisibility(View.VISIBLE);
                binder.getPrimaryFlatButton().setText(item.title);
                // The click casts the button's context to Activity, so the banner must be inflated
                // with an Activity context or the cast throws; the sign-up result returns to that
                // Activity under request code 11116.
                binder.getPrimaryFlatButton().setOnClickListener(v -> {
                    ((Activity) v.getContext()).startActivityForResult(SignUpActivity.getLaunchIntent((Activity) v.getContext(), 0, SignInSignUpLaunchedVia.HOME), 11116);
                });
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
        // Neither subscription is stored; only the cache clear is moved to the io scheduler, while
        // the HasSeen call runs on whatever scheduler its observable uses.
        HasSeen.Home.welcomeBanner(true).subscribe(new RxUtils.CompactSubscriber());
        SolmerixSdk.Spaces.clearSpacesCache().subscribeOn(Schedulers.io())
                .subscribe(new RxUtils.CompactSubscriber());
    }

    /**
     * Each getter hands its field and view id to ViewBinder.getView and stores what comes back in
     * that field for the next call.
     */
    final class DismissableBannerBinder extends ViewBinder {

        private TextView titleTextView;
        private FlatButton primaryFlatButton;
        private TextView messageTextView;
        private ImageButton dismissButton;

        public DismissableBannerBinder(View view) {
            super(view);
        }

        final public TextView getTitleTextView() {
            titleTextView = getView(this.titleTextView, R.id.view_dismissable_banner_component_title_text_view);
            return titleTextView;
        }

        final public TextView getMessageTextView() {
            messageTextView = getView(this.messageTextView, R.id.view_dismissable_banner_component_empty_message_text_view);
            return messageTextView;
        }

        final public FlatButton getPrimaryFlatButton() {
            primaryFlatButton = getView(this.primaryFlatButton, R.id.view_dismissable_banner_component_primary_flat_button);
            return primaryFlatButton;
        }

        final public ImageButton getDismissButton() {
            dismissButton = getView(this.dismissButton, R.id.view_dismissable_banner_component_dismiss_image_button);
            return dismissButton;
        }
    }
}
