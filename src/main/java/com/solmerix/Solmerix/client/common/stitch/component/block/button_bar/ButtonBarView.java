/*
 * Builds a vertical stack of buttons from a block's supported accessories and keeps them in step
 * with state events. Each button stores its accessory as its tag. A tap runs the accessory's
 * actions with a ComponentIdentifier for that accessory's id. While the view is attached to a
 * window, it listens on the Seamstress and hands each event, on the main thread, to handleClick,
 * which compares the event's identifier against every button's tag.
 */
package com.solmerix.Solmerix.client.common.stitch.component.block.button_bar;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solmerix.Solmerix.client.common.stitch.component.action.common.ComponentIdentifier;
import com.solmerix.Solmerix.client.common.stitch.component.action.common.SetEnabledStateEvent;
import com.solmerix.Solmerix.client.common.stitch.component.action.common.SetPendingStateEvent;
import com.solmerix.Solmerix.util.navigation.AppLinkUtil;
import com.solmerix.skillshareapi.stitch.component.accessory.Accessory;
import com.solmerix.skillshareapi.stitch.component.action.Action;
import com.solmerix.skillshareapi.stitch.component.block.Block;
import com.solmerix.skillshareapi.stitch.component.block.BlockView;
import com.solmerix.skillshareapi.stitch.implementation_helpers.application.Stitch;
import com.solmerix.skillshareapi.stitch.seamstress.Seamstress;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * "button_bar" block: one button per button accessory. A tap runs the button's actions with the
 * button's identifier (COMPONENT_IDENTIFIER_KEY); pending and enabled state events addressed to a
 * button disable it under the pending title, or enable it again.
 */
public class ButtonBarView extends LinearLayout implements BlockView<Block<Void>> {

    /**
     * The Seamstress subscription. It is set on attach and disposed on detach, so a detached bar
     * receives no events.
     */
    private Disposable stateEvents;

    public ButtonBarView(Context context) {
        this(context, null);
    }

    public ButtonBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void bindTo(Block<Void> block) {
        // Clears the buttons from any previous bind. handleClick treats every child as a Button
        // tagged with an accessory, so only such buttons may be added to this layout.
        removeAllViews();
        if (block.accessories == null) {
            return;
        }
        for (Accessory accessory : block.accessories) {
            if (!accessory.isSupported()) {
                continue;
            }
            Button button = new Button(getContext());
            button.setText(accessory.title);
            // The tag lets handleClick find the accessory's id and later restore the accessory's
            // original title.
            button.setTag(accessory);
            button.setOnClickListener(view -> {
                if (accessory.actions != null) {
                    for (Action<?> action : accessory.actions) {
                        Bundle bundle = AppLinkUtil.createBundleForDataArrayList(action.data);
                        // Each action gets its own bundle, with the identifier added so that a
                        // later pending or enabled event can name this button.
                        bundle.putParcelable("COMPONENT_IDENTIFIER_KEY", new ComponentIdentifier(accessory.id));
                        action.execute(view, bundle);
                    }
                }
            });
            addView(button);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new subscription each time the view is attached; events arrive on the main thread
        // because the buttons are changed directly.
        stateEvents = Stitch.seamstress().listen()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> handleClick(this, event));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (stateEvents != null) {
            stateEvents.dispose();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Example: a SetPendingStateEvent whose identifier has id "buy" disables the button whose
     * accessory id is "buy" and shows the event's title. A matching SetEnabledStateEvent enables
     * that button and puts the accessory's title back. Events of other types, or with another id,
     * change nothing.
     */
    public static void handleClick(ButtonBarView view, Seamstress.Event<?> event) {
        for (int i = 0; i < view.getChildCount(); i++) {
            Button button = (Button) view.getChildAt(i);
            ComponentIdentifier id = new ComponentIdentifier(((Accessory) button.getTag()).id);
            if (event instanceof SetPendingStateEvent && id.equals(((SetPendingStateEvent) event).getData().componentIdentifier)) {
                button.setEnabled(false);
                button.setText(((SetPendingStateEvent) event).getData().title);
            } else if (event instanceof SetEnabledStateEvent && id.equals(((SetEnabledStateEvent) event).getData().componentIdentifier)) {
                button.setEnabled(true);
                button.setText(((Accessory) button.getTag()).title);
            }
        }
    }
}
