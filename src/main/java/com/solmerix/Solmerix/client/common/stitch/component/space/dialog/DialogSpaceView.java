/*
 * Shows a space's blocks inside an Android Dialog instead of returning a view. renderView builds a
 * FrameLayout holding every block, shows the dialog, and gives any block implementing
 * DialogSpaceDismisser a callback that dismisses the same dialog; clearView dismisses it as well.
 */
package com.solmerix.Solmerix.client.common.stitch.component.space.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.solmerix.Solmerix.R;
import com.solmerix.skillshareapi.stitch.component.block.BlockView;
import com.solmerix.skillshareapi.stitch.component.block.BlockViewData;
import com.solmerix.skillshareapi.stitch.component.space.BaseSpaceView;

public class DialogSpaceView extends BaseSpaceView {

    private Dialog dialog;

    @Override
    public View renderView(Context context) {

        if (getSpaceViewData() == null) {
            return null;
        }

        // The dialog is assigned before the content is built, so the dismiss callbacks wired up
        // inside getContentContainerView find it already set.
        dialog = new Dialog(context, R.style.Widget_Solmerix_Dialog);
        dialog.setContentView(getContentContainerView(context));
        dialog.show();

        // Always null, even after success, because the dialog draws in its own window rather than
        // inside a parent layout.
        return null;
    }

    @Override
    public void clearView() {
        // Guards against clearView running when renderView never created a dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @NonNull
    public ViewGroup getContentContainerView(Context context) {
        ViewGroup layout = new FrameLayout(context);

        for (BlockViewData blockViewData : getSpaceViewData().blockViewDataList) {
            BlockView blockView = (BlockView) inflateView(context, blockViewData.layout);

            blockViewData.bindToView(blockView);

            if (blockView instanceof DialogSpaceDismisser) {
                DialogSpaceDismisser dialogSpaceDismisser = (DialogSpaceDismisser) blockView;
                dialogSpaceDismisser.setOnDismissDialogCallback(this::onDismissCallback);
            }

            layout.addView((View) blockView);
        }

        return layout;
    }

    private void onDismissCallback(Object aVoid) {
        dialog.dismiss();
    }
}
