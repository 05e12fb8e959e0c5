/*
 * Routes a click by mode: mode 0 hands the stored position and clicked view to TagCloudAdapter,
 * and every other mode sets the stored index to true in the target's expandedFlags list.
 */
package com.solmerix.Solmerix.client.common.stitch.component.block.cloud;

import android.view.View;

import com.solmerix.Solmerix.client.discussion_details.CommentsRecyclerViewAdapter;

import java.util.ArrayList;

// Mode 0 forwards a tag click to TagCloudAdapter; any other mode flags an entry of CommentsRecyclerViewAdapter
public final class SwitchClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final int index;

    public SwitchClickListener(int index, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // The target is cast according to the mode, so a target of the wrong type for its mode
        // throws ClassCastException on click.
        switch (this.mode) {
            default: {
                ArrayList arrayList = ((CommentsRecyclerViewAdapter)this.target).expandedFlags;
                arrayList.set(this.index, true);
                break;
            }
            case 0: {
                TagCloudAdapter.performItemClick((TagCloudAdapter)this.target, this.index, view);
            }
        }
    }
}
