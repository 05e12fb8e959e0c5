/*
 * Renders an alert block inside a FrameLayout. The layout is inflated once in the constructor, and
 * bindTo fills in the title, an optional message and a set of buttons from the block's
 * accessories. Every button click goes through handleAccessoryClick, which opens the app link,
 * runs the supported actions and then hides this view. A later bindTo makes the alert visible
 * again and rebuilds its buttons, so one view can be reused for another block.
 */
package com.solmerix.Solmerix.client.common.stitch.component.block.alert_view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.util.navigation.AppLinkUtil;
import com.solmerix.skillshareapi.stitch.component.accessory.Accessory;
import com.solmerix.skillshareapi.stitch.component.accessory.ButtonAccessory;
import com.solmerix.skillshareapi.stitch.component.action.Action;
import com.solmerix.skillshareapi.stitch.component.block.Block;
import com.solmerix.skillshareapi.stitch.component.block.BlockView;

/**
 * The "alert_view" block: its title, the message of its text accessories and one button per
 * button accessory. A button opens its app link and runs its actions, then the alert is dismissed.
 */
public class AlertView extends FrameLayout implements BlockView<Block<Void>> {
    private static final int LAYOUT = R.layout.view_alert_component;

    /**
     * Each getter passes its stored field and a layout id to the base getView and stores whatever
     * comes back.
     */
    private final ViewBinder viewBinder;

    public AlertView(Context context) {
        this(context, null);
    }

    public AlertView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true adds the layout as a child of this view and returns
        // this view itself, which is what the binder searches.
        viewBinder = new ViewBinder(LayoutInflater.from(getContext()).inflate(LAYOUT, this, true));
    }

    /**
     * Order matters: the app link opens first, then each supported action runs with its data
     * bundled, and only after that is the alert hidden. An accessory with no app link or no
     * actions skips that step.
     */
    public static void handleAccessoryClick(AlertView alertView, Accessory accessory, View view) {
        if (accessory instanceof ButtonAccessory && ((ButtonAccessory) accessory).appLinkUrl != null) {
            view.getContext().startActivity(AppLinkUtil.buildIntent(((ButtonAccessory) accessory).appLinkUrl, new Bundle()));
        }
        if (accessory.actions != null) {
            for (Action<?> action : accessory.actions) {
                if (action.isSupported()) {
                    action.execute(view, AppLinkUtil.createBundleForDataArrayList(action.data));
                }
            }
        }
        // GONE, so the dismissed alert takes no layout space; the next bindTo shows it again.
        alertView.setVisibility(View.GONE);
    }

    @Override
    public void bindTo(Block<Void> block) {
        // Reset at the start, because a click may have hidden this view or it may have shown
        // another block before.
        setVisibility(View.VISIBLE);
        viewBinder.getTitleTextView().setText(block.title);
        TextView message = viewBinder.getMessageTextView();
        // The message starts hidden and only reappears when a text or subtitle accessory is found.
        // With several such accessories, the last one's title wins.
        message.setVisibility(View.GONE);
        ViewGroup buttons = viewBinder.getButtonsLayout();
        // Old buttons are dropped so that rebinding doesn't pile up buttons from earlier blocks.
        buttons.removeAllViews();
        // With no accessories the alert shows only its title.
        if (block.accessories == null) {
            return;
        }
        for (Accessory accessory : block.accessories) {
            if (!accessory.isSupported()) {
                continue;
            }
            if (accessory instanceof ButtonAccessory) {
                Button button = new Button(getContext());
                button.setText(accessory.title);
                // The lambda captures this loop's accessory, so each button acts on its own
                // accessory only.
                button.setOnClickListener(view -> handleAccessoryClick(this, accessory, view));
                buttons.addView(button);
            } else if ("text".equals(accessory.type) || "subtitle".equals(accessory.type)) {
                message.setVisibility(View.VISIBLE);
                message.setText(accessory.title);
            }
        }
    }

    public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {
        private ViewGroup buttonsLayout;
        private TextView messageTextView;
        private TextView titleTextView;

        public ViewBinder(View view) {
            super(view);
        }

        public ViewGroup getButtonsLayout() {
            return buttonsLayout = getView(buttonsLayout, R.id.view_alert_component_buttons_layout);
        }

        public TextView getMessageTextView() {
            return messageTextView = getView(messageTextView, R.id.view_alert_component_message_text_view);
        }

        public TextView getTitleTextView() {
            return titleTextView = getView(titleTextView, R.id.view_alert_component_title_text_view);
        }
    }
}
