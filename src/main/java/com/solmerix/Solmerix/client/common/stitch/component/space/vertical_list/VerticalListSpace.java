/*
 * Builds a vertical LinearLayout holding one inflated and bound view per entry of the space's
 * block list, in list order, and empties that layout again on clear. clearView does nothing until
 * renderView has built a layout.
 */
package com.solmerix.Solmerix.client.common.stitch.component.space.vertical_list;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.solmerix.skillshareapi.stitch.component.block.BlockView;
import com.solmerix.skillshareapi.stitch.component.block.BlockViewData;
import com.solmerix.skillshareapi.stitch.component.space.BaseSpaceView;

/**
 * "vertical_list" space: its blocks one under the other, in the space's order.
 */
public class VerticalListSpace extends BaseSpaceView {

    /**
     * Set by renderView and emptied by clearView; it stays null until a render finds space data.
     */
    private LinearLayout layout;

    @Override
    public View renderView(Context context) {
        // With no space data there is nothing to lay out, so the caller gets null rather than an
        // empty layout.
        if (getSpaceViewData() == null) {
            return null;
        }
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (BlockViewData blockViewData : getSpaceViewData().blockViewDataList) {
            // Each block's own layout resource picks the view, and the cast requires that view to
            // implement BlockView.
            BlockView blockView = (BlockView) inflateView(context, blockViewData.layout);
            blockViewData.bindToView(blockView);
            layout.addView((View) blockView);
        }
        return layout;
    }

    @Override
    public void clearView() {
        if (layout != null) {
            layout.removeAllViews();
        }
    }
}
