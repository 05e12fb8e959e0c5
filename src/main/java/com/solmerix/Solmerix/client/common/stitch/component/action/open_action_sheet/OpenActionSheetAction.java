/*
 * Opens a list dialog built from the action's data items. When the user picks a row, the actions
 * of the matching item run against the view that started this one.
 */
package com.solmerix.Solmerix.client.common.stitch.component.action.open_action_sheet;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.solmerix.Solmerix.client.common.stitch.component.item_models.ActionSheetItem;
import com.solmerix.Solmerix.util.navigation.AppLinkUtil;
import com.solmerix.skillshareapi.stitch.component.action.Action;

import java.util.List;

/**
 * "open_action_sheet": lists the items' titles; picking one runs that item's actions.
 */
public class OpenActionSheetAction<T extends ActionSheetItem> extends Action<T> {

    @Override
    public void execute(View view, Bundle data) {
        List<T> items = this.data;
        // With no items there is nothing to pick, so no dialog opens.
        if (items == null || items.isEmpty()) {
            return;
        }
        // Titles keep the items' order, so the dialog's index maps straight back to the list:
        // picking the second row runs the actions of items.get(1).
        String[] titles = new String[items.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = items.get(i).title;
        }
        new AlertDialog.Builder(view.getContext())
                .setItems(titles, (dialog, which) -> {
                    List<Action<?>> actions = items.get(which).actions;
                    if (actions != null) {
                        for (Action<?> action : actions) {
                            action.execute(view, AppLinkUtil.createBundleForDataArrayList(action.data));
                        }
                    }
                })
                .show();
    }
}
