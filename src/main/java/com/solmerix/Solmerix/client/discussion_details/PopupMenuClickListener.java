/*
 * Shows a prepared popup menu when its anchor view is clicked.
 */
package com.solmerix.Solmerix.client.discussion_details;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

public final class PopupMenuClickListener implements View.OnClickListener {

    public final int mode;
    public final PopupMenu menu;

    public PopupMenuClickListener(PopupMenu menu, int mode) {
        this.mode = mode;
        this.menu = menu;
    }

    @Override
    public final void onClick(View v) {
        // Both branches just show the menu, so the mode does not change behavior.
        switch(mode) {
            case 0:
                this.menu.show();
                return;
            default:
                this.menu.show();
                return;
        }
    }
}
