/*
 * Renders a space holding a single block: it inflates view_static_space, binds only the first
 * entry of the block list into its inner layout and returns that layout. clearView removes the
 * block again and needs vb from renderView.
 */
package com.solmerix.Solmerix.client.common.stitch.component.space.static_space;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solmerix.Solmerix.R;
import com.solmerix.skillshareapi.stitch.component.block.BlockView;
import com.solmerix.skillshareapi.stitch.component.block.BlockViewData;
import com.solmerix.skillshareapi.stitch.component.space.BaseSpaceView;

public class StaticSpaceView extends BaseSpaceView {

    private static final int LAYOUT = R.layout.view_static_space;
    private ViewBinder vb;

    @Override
    public View renderView(Context context) {

        if (getSpaceViewData() == null) {
            return null;
        }

        View view = inflateView(context, LAYOUT);
        vb = new ViewBinder(view);

        // Only index 0 is used, so further blocks are ignored, and an empty list throws
        // IndexOutOfBoundsException.
        BlockViewData blockViewData = getSpaceViewData().blockViewDataList.get(0);
        BlockView blockView = (BlockView) inflateView(context, blockViewData.layout);
        blockViewData.bindToView(blockView);

        vb.getLayout().addView((View) blockView);

        return vb.getLayout();
    }

    @Override
    public void clearView() {
        vb.getLayout().removeAllViews();
    }

    public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {

        private ViewGroup layout;

        public ViewBinder(View decorView) {
            super(decorView);
        }

        public ViewGroup getLayout() {
            // Passes the stored field into getView and keeps the result for later calls.
            return layout = getView(layout, R.id.view_static_page_layout);
        }
    }
}
