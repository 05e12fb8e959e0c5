/*
 * Click handler for the filter dialog's close and apply buttons, chosen by an action code: the
 * apply code first reports the dialog's rows and selected values to its listener, and both codes
 * then cancel the dialog.
 */
package com.solmerix.Solmerix.client.browse.filter.view;

import android.view.View;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final FilterDialogFragment dialogFragment;
    public final int actionCode;

    public DialogButtonClickListener(FilterDialogFragment dialogFragment, int actionCode) {
        this.actionCode = actionCode;
        this.dialogFragment = dialogFragment;
    }

    // 0 closes the dialog; any other code applies the filters and closes it
    @Override
    public void onClick(View view) {
        switch (actionCode) {
            case 0:
                this.dialogFragment.getDialog().cancel();
                break;
            default:
                // Passes the fragment's own selectedValues map, so the listener receives the
                // choices as they stand at the moment of the tap.
                this.dialogFragment.filterAppliedListener.onFilterApplied(
                        this.dialogFragment.filterRows,
                        this.dialogFragment.selectedValues
                );
                this.dialogFragment.getDialog().cancel();
                break;
        }
    }

}
