package com.solmerix.Solmerix.client.course_details.discussions.discussion_list.view;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

/**
 * Both branches show the held menu, so the action value does not change what a click does.
 */
public final class PopupMenuClickListener implements View.OnClickListener {
    public final int action;
    public final PopupMenu menu;

    public PopupMenuClickListener(PopupMenu menu, int action) {
        this.action = action;
        this.menu = menu;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                this.menu.show();
                return;
            }
            default: {
                this.menu.show();
                return;
            }
        }
    }
}
