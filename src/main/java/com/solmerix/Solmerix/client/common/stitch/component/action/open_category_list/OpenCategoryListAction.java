/*
 * Opens a category list dialog that holds the action's tags. The dialog is shown on the fragment
 * manager of the activity behind the tapped view.
 */
package com.solmerix.Solmerix.client.common.stitch.component.action.open_category_list;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.solmerix.Solmerix.client.category_selector.CategoryListDialogFragment;
import com.solmerix.Solmerix.core_library.model.Tag;
import com.solmerix.Solmerix.util.navigation.AppLinkUtil;
import com.solmerix.skillshareapi.stitch.component.action.Action;

/**
 * "open_category_listTag": shows the action's categories (tags) in a {@link CategoryListDialogFragment};
 * picking one runs its supported "open_browse" actions.
 */
public class OpenCategoryListAction extends Action<Tag> {

    @Override
    public void execute(View view, Bundle data) {
        if (this.data == null || this.data.isEmpty()) {
            return;
        }
        Context context = view.getContext();
        // A view's context can be a wrapper such as a themed context. Peeling off base contexts
        // reaches the FragmentActivity that owns a fragment manager.
        while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        CategoryListDialogFragment dialog = new CategoryListDialogFragment();
        // The tags reach the dialog as fragment arguments, in the same bundle form the other
        // actions use, so the dialog still has them if it is recreated.
        dialog.setArguments(AppLinkUtil.createBundleForDataArrayList(this.data));
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "CategoryList");
    }
}
