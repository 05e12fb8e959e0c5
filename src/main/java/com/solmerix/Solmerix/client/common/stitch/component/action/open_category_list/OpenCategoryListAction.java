package com.solmerix.Solmerix.client.common.stitch.component.action.open_category_list;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.core_library.model.Tag;
import com.solmerix.Solmerix.util.navigation.AppLinkUtil;
import com.solmerix.skillshareapi.stitch.component.action.Action;

/**
 * "open_category_listTag": lists the action's categories (tags); picking one runs its supported
 * "open_browse" actions, as the category list dialog does.
 */
public class OpenCategoryListAction extends Action<Tag> {

    @Override
    public void execute(View view, Bundle data) {
        if (this.data == null || this.data.isEmpty()) {
            return;
        }
        String[] names = new String[this.data.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = this.data.get(i).name;
        }
        new AlertDialog.Builder(view.getContext())
                .setTitle(R.string.stitch_categories)
                .setItems(names, (dialog, which) -> {
                    Tag tag = this.data.get(which);
                    if (tag.actions != null) {
                        for (Action action : tag.actions) {
                            if (action.isSupported() && "open_browse".equals(action.id)) {
                                action.execute(view, AppLinkUtil.createBundleForDataArrayList(action.data));
                            }
                        }
                    }
                })
                .show();
    }
}
