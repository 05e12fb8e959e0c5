/*
 * Configures a cancelable confirmation dialog about downloading lessons over cellular data. It has
 * a primary accept button and a secondary button labelled for updating settings.
 */
package com.solmerix.Solmerix.client.course_details.lessons.view;

import app.api.MultiActionClickListener;

import android.content.Context;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.util.CustomDialog;

public class WarnCellularDialog extends CustomDialog {
    public androidx.mediarouter.app.a_2 listener;
    public final CustomDialog.Builder builder;

    public WarnCellularDialog(Context context) {
        // All of the dialog's configuration goes through this builder during construction.
        this.builder = new CustomDialog.Builder(context);
        this.builder.setCancelable(true);
        this.builder.setTitle(R.string.lessons_tab_confirm_downloading_on_cell_title);
        this.builder.setBodyText(R.string.lessons_tab_confirm_downloading_on_cell_body);
        this.builder.setPrimaryButton(R.string.lessons_tab_confirm_downloading_on_cell_accept, new androidx.mediarouter.app.a_2(this, 29));
        this.builder.setSecondaryButton(R.string.lessons_tab_confirm_downloading_on_cell_update_settings, new MultiActionClickListener(11, this, context));
    }
}
