/*
 * Renders a footer space: it inflates view_footer_space, then inflates each block's layout, binds
 * the block's data to it and appends it to the inner layout, which renderView returns instead of
 * the inflated root. clearView empties that layout, so it relies on renderView having set vb
 * first.
 */
package com.solmerix.Solmerix.client.common.stitch.component.space.footer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solmerix.Solmerix.R;
import com.solmerix.skillshareapi.stitch.component.block.BlockView;
import com.solmerix.skillshareapi.stitch.component.block.BlockViewData;
import com.solmerix.skillshareapi.stitch.component.space.BaseSpaceView;

import java.util.List;

public class FooterSpaceView extends BaseSpaceView {

    public final static int LAYOUT = R.layout.view_footer_space;

    /**
     * Created only in renderView when space data is present; clearView dereferences it.
     */
    private ViewBinder vb;

    @Override
    public View renderView(Context context) {

        if (getSpaceViewData() == null) {
            return null;
        }

        View view = inflateView(context, LAYOUT);
        vb = new ViewBinder(view);

        addBlocksToSpaceLayout(getSpaceViewData().blockViewDataList, vb.getLayout(), context);

        return vb.getLayout();
    }

    @Override
    public void clearView() {
        vb.getLayout().removeAllViews();
    }

    public void addBlocksToSpaceLayout(List<BlockViewData> blockViewDataList, ViewGroup layout, Context context) {
        // Blocks are added in list order; an empty list yields an empty layout.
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

        /**
         * Passes the stored field to getView and keeps the result, so later calls hand that stored
         * view back to getView.
         */
        public ViewGroup getLayout() {
            return layout = getView(layout, R.id.view_footer_space_layout);
        }
    }
}
