/*
 * Renders a navigation space the same way as the footer: it inflates view_navigation_space, then
 * for each block inflates its layout, binds its data and appends it to the inner layout, which
 * renderView returns instead of the inflated root. clearView removes every child from that layout
 * and needs vb from an earlier renderView.
 */
package com.solmerix.Solmerix.client.common.stitch.component.space.navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solmerix.Solmerix.R;
import com.solmerix.skillshareapi.stitch.component.block.BlockView;
import com.solmerix.skillshareapi.stitch.component.block.BlockViewData;
import com.solmerix.skillshareapi.stitch.component.space.BaseSpaceView;

import java.util.List;

public class NavigationSpaceView extends BaseSpaceView {

    /**
     * Private here, unlike the footer's public layout constant.
     */
    private final static int LAYOUT = R.layout.view_navigation_space;

    private ViewBinder vb;

    @Override
    public View renderView(Context context) {

        if (getSpaceViewData() == null) {
            return null;
        }

        View view = inflateView(context, LAYOUT);
        vb = new ViewBinder(view);

        // Block order in the list becomes child order in the layout.
        addBlocksToSpaceLayout(getSpaceViewData().blockViewDataList, vb.getLayout(), context);

        return vb.getLayout();
    }

    @Override
    public void clearView() {
        vb.getLayout().removeAllViews();
    }

    public void addBlocksToSpaceLayout(List<BlockViewData> blockViewDataList, ViewGroup layout, Context context) {
        for (BlockViewData blockViewData : blockViewDataList) {
            BlockView blockView = (BlockView) inflateView(context, blockViewData.layout);
            blockViewData.bindToView(blockView);
            layout.addView((View) blockView);
        }
    }

    public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {

        private ViewGroup layout;

        public ViewBinder(View decorView) {
            super(decorView);
        }

        public ViewGroup getLayout() {
            // The stored field goes back into getView on every call and the result replaces it.
            return layout = getView(layout, R.id.view_navigation_space_layout);
        }
    }
}
