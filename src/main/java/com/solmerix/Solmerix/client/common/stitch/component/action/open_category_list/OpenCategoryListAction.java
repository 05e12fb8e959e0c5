package com.solmerix.Solmerix.client.common.stitch.component.action.open_category_list;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.solmerix.Solmerix.client.category_selector.CategoryListDialogFragment;
import com.solmerix.Solmerix.core_library.model.Tag;
import com.solmerix.skillshareapi.stitch.component.action.Action;

import java.util.ArrayList;

/**
 * "open_category_listTag": shows the action's categories (tags) in the category list dialog over
 * the page of the tapped view.
 */
public class OpenCategoryListAction extends Action<Tag> {

    @Override
    public void execute(View view, Bundle data) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        Bundle args = new Bundle();
        args.putParcelableArrayList("TAG_LIST_KEY", this.data == null ? new ArrayList<>() : new ArrayList<>(this.data));
        CategoryListDialogFragment dialog = new CategoryListDialogFragment();
        dialog.setArguments(args);
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "CategoryListDialog");
    }
}
