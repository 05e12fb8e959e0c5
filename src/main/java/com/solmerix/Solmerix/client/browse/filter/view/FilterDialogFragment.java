/*
 * Full-screen dialog that lets the user pick one value for each of three filter rows and reports
 * the choices back. setArguments pulls the listener and the rows out of the bundle, onCreateDialog
 * makes a white, full-screen Dialog with no title, and onCreateView inflates the layout and binds
 * one FilterRowView per row. selectedValues maps each row's returnKey to its chosen return value.
 * It is seeded from each row's selectedIndex and updated as items are picked, and the apply button
 * hands it, together with the rows, to the listener.
 */
package com.solmerix.Solmerix.client.browse.filter.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.solmerix.Solmerix.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class FilterDialogFragment extends DialogFragment {
    /**
     * Holds one entry per row key; setting up a row again or picking a new item overwrites the
     * entry for that key.
     */
    public final HashMap<String, String> selectedValues = new HashMap<>();
    public OnFilterAppliedListener filterAppliedListener;
    public ArrayList<FilterRow> filterRows;

    /**
     * Seeds the selection, sets the header and builds the row's single-choice dialog with the
     * current index checked; e.g. a sort row with selectedIndex 1 stores sort=rating and shows
     * Highest Rated.
     */
    public final void setupFilterRow(FilterRowView view, final FilterRow model) {
        //save the selected item in the return keys
        String key = model.returnKey;
        // selectedIndex must lie within returnValues, and a null selectedIndex would fail when it
        // is unboxed.
        String initialValue = model.returnValues.get(model.selectedIndex);
        selectedValues.put(key, initialValue);
        view.setHeaderTitle(model.title);
        ArrayList<String> displayNames = model.displayNames;
        int selectedIndex = model.selectedIndex;
        FilterOnItemClickedListener listener = new FilterOnItemClickedListener(model);
        // On a pick, the row view's listener sets the cell text, then delegates to
        // FilterOnItemClickedListener to record the choice, then cancels the choice dialog.
        view.dropDownDialog = new AlertDialog.Builder(view.getContext(), R.style.SkStyle_Dialog_Alert)
                .setSingleChoiceItems(
                        displayNames.toArray(new CharSequence[0]),
                        selectedIndex,
                        view.new DropDownItemSelectedClickListener(
                                displayNames,
                                listener))
                .create();
        TextView dropdownTextView = view.dropdownTextView;
        if (dropdownTextView != null) {
            dropdownTextView.setText(displayNames.get(selectedIndex));
        }
    }

    @Override
    public final void setArguments(Bundle args) {
        super.setArguments(args);
        filterAppliedListener =
                (OnFilterAppliedListener) args.getSerializable("ON_FILTER_APPLIED_LISTENER_KEY");
        filterRows = args.getParcelableArrayList("FILTER_ROW_VIEW_MODELS_KEY");
    }

    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The empty layout only gives the dialog a content view; the window is then stretched to
        // full screen on a white background.
        RelativeLayout root = new RelativeLayout(getActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_filter, null);
        Toolbar toolbar = root.findViewById(R.id.dialog_toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_close);
        toolbar.setContentInsetStartWithNavigation(0);
        // Action code 0 only cancels the dialog.
        toolbar.setNavigationOnClickListener(
                new DialogButtonClickListener(
                        this,
                        0));
        TextView titleView = root.findViewById(R.id.filter_dialog_toolbar_title_text_view);
        titleView.setText(getString(R.string.stitch_filter_title));
        //Filters
        FilterRowView dialog_filter_0 = root.findViewById(R.id.dialog_filter_row_0);
        // Rows are bound by fixed index, which is why the activity accepts exactly three.
        setupFilterRow(dialog_filter_0, filterRows.get(0));

        FilterRowView dialog_filter_1 = root.findViewById(R.id.dialog_filter_row_1);
        setupFilterRow(dialog_filter_1, filterRows.get(1));

        FilterRowView dialog_filter_2 = root.findViewById(R.id.dialog_filter_row_2);
        setupFilterRow(dialog_filter_2, filterRows.get(2));

        //Apply Button
        AppCompatButton applyButton = root.findViewById(R.id.dialog_filter_apply_button);
        // Action code 1 applies the filters and then cancels the dialog.
        applyButton.setOnClickListener(
                new DialogButtonClickListener(
                        this,
                        1));
        return root;
    }

    /**
     * Records a pick both in the row and in selectedValues; e.g. which 2 on the time row sets
     * selectedIndex to 2 and stores time=weekly.
     */
    public class FilterOnItemClickedListener implements DialogInterface.OnClickListener {
        public final FilterRow row;

        public FilterOnItemClickedListener(FilterRow row) {
            this.row = row;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            this.row.selectedIndex = which;
            String key = this.row.returnKey;
            String value = this.row.returnValues.get(which);
            selectedValues.put(key, value);
        }

    }

    /**
     * Extends Serializable because the listener travels inside the fragment's arguments bundle.
     */
    public interface OnFilterAppliedListener extends Serializable {
        void onFilterApplied(ArrayList<FilterRow> filterRows,
                             HashMap<String, String> filterParams);
    }
}
