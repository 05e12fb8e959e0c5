/*
 * Shows up to two subtitle texts from a block's accessories, one center aligned and one left
 * aligned. bindTo passes the accessory list to setAccessories. That method tests each accessory
 * with the two matchers, then fills and reveals the text view that matches. Accessories of any
 * other type or id are ignored.
 */
package com.solmerix.Solmerix.client.common.stitch.component.block.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solmerix.Solmerix.R;
import com.solmerix.skillshareapi.stitch.component.accessory.Accessory;
import com.solmerix.skillshareapi.stitch.component.block.Block;
import com.solmerix.skillshareapi.stitch.component.block.BlockView;

import java.util.Iterator;
import java.util.List;

public class ContentView extends FrameLayout implements BlockView<Block<Void>> {
    /**
     * This layout is inflated into the view by the three-argument constructor, which the other two
     * constructors chain to.
     */
    private static final int LAYOUT = R.layout.view_content_component;
    private final ContentView.ViewBinder viewBinder;

    public ContentView(Context context) {
        this(context, (AttributeSet)null);
    }

    public ContentView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ContentView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        View view = inflateView(LAYOUT);
        this.viewBinder = new ViewBinder(view);
    }

    private View inflateView(int layout) {
        return LayoutInflater.from(this.getContext()).inflate(layout, this, true);
    }

    /**
     * True only when type is "subtitle" and id is "center_aligned"; for example, type "subtitle"
     * with id "left_aligned" gives false. The type is compared first, so id is read only for
     * subtitles. A null type throws NullPointerException.
     */
    private boolean isCenterAlignedTextAccessory(Accessory accessory) {
        boolean matches = accessory.type.equals("subtitle");
        boolean result = false;
        if (!matches) {
            return false;
        } else {
            String id = accessory.id;
            matches = id.equals("center_aligned");
            if (matches) {
                result = true;
            }

            return result;
        }
    }

    /**
     * Same test as the center matcher, but for id "left_aligned". An accessory can match at most
     * one of the two.
     */
    private boolean isLeftAlignedTextAccessory(Accessory accessory) {
        boolean matches = accessory.type.equals("subtitle");
        boolean result = false;
        if (!matches) {
            return false;
        } else {
            String id = accessory.id;
            matches = id.equals("left_aligned");
            if (matches) {
                result = true;
            }

            return result;
        }
    }

    @Override
    public void bindTo(Block<Void> block) {
        this.setAccessories(block.accessories);
    }

    /**
     * Text views are only ever made visible here, never hidden, so a view shown for an earlier
     * list stays visible after a rebind. When two accessories match the same matcher, the later
     * title wins. An empty list changes nothing.
     */
    public void setAccessories(List<Accessory> list) {
        Iterator<Accessory> iterator = list.iterator();

        while(iterator.hasNext()) {
            Accessory accessory = iterator.next();
            boolean matches = this.isCenterAlignedTextAccessory(accessory);
            if (matches) {
                this.viewBinder.getCenterAlignedTextView().setText(accessory.title);
                this.viewBinder.getCenterAlignedTextView().setVisibility(View.VISIBLE);
            }

            matches = this.isLeftAlignedTextAccessory(accessory);
            if (matches) {
                this.viewBinder.getLeftAlignedTextView().setText(accessory.title);
                this.viewBinder.getLeftAlignedTextView().setVisibility(View.VISIBLE);
            }
        }

    }

    public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {
        private TextView centerAlignedTextView;
        private TextView leftAlignedTextView;

        public ViewBinder(View view) {
            super(view);
        }

        /**
         * Each getter passes its cached field to getView and stores the result back in that field.
         */
        public TextView getCenterAlignedTextView() {
            this.centerAlignedTextView = this.getView(this.centerAlignedTextView, R.id.view_content_component_center_text_view);
            return this.centerAlignedTextView;
        }

        public TextView getLeftAlignedTextView() {
            this.leftAlignedTextView = this.getView(this.leftAlignedTextView, R.id.view_content_component_left_text_view);
            return this.leftAlignedTextView;
        }
    }
}
