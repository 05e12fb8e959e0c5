/*
 * Filter-row widget with a header label and a tappable cell that opens a single-choice dialog. The
 * constructor inflates view_filter_row and finds the header and dropdown text views. The owner
 * must assign dropDownDialog before the cell is tapped, and setHeaderTitle updates the header and,
 * once it exists, that dialog's title. DropDownItemSelectedClickListener shows the picked name in
 * the cell, forwards the pick to its delegate and closes the dialog.
 */
package com.solmerix.Solmerix.client.browse.filter.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solmerix.Solmerix.R;

import java.util.ArrayList;
import java.util.List;

public class FilterRowView extends FrameLayout {
    @Nullable
    public String headerTitle;
    @Nullable
    public TextView headerTextView;
    @Nullable
    public TextView dropdownTextView;
    public AlertDialog dropDownDialog;

    public FilterRowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // This two-argument form is the one used when the view is inflated from a layout, and it
        // passes 0 as the default style attribute.
        this(context, attrs, 0);
    }

    public FilterRowView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflate the layout and ensure that root element is not attached to root
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_filter_row, null);
        // The inflated layout becomes this frame's only child before its views are looked up.
        addView(root);
        setupViews(root);
    }

    private void setupViews(View parent) {
        setupHeaderTitle(parent.findViewById(R.id.filter_row_layout_header_layout));
        setupDropdown(parent.findViewById(R.id.filter_row_layout_dropdown_cell_layout));
    }

    private void setupHeaderTitle(View container) {
        headerTextView = container.findViewById(R.id.text);
        if (!TextUtils.isEmpty(headerTitle)) {
            headerTextView.setText(headerTitle);
        }
    }

    private void setupDropdown(View container) {
        dropdownTextView = container.findViewById(R.id.text);
        container.setClickable(true);
        container.setFocusable(true);
        // A tap on the cell opens the choice dialog that was assigned to dropDownDialog.
        container.setOnClickListener(v -> dropDownDialog.show());
    }

    /**
     * Sets the header text and, if the dialog has already been built, the dialog's title, then
     * stores the title in headerTitle.
     */
    public void setHeaderTitle(String title) {
        if (headerTextView != null) {
            headerTextView.setText(title);
        }
        if (dropDownDialog != null) {
            dropDownDialog.setTitle(title);
        }
        headerTitle = title;
    }

    /**
     * Wraps an optional delegate; items must be the dialog's choices in the same order, so that
     * which picks the right name.
     */
    public class DropDownItemSelectedClickListener implements DialogInterface.OnClickListener {
        public final DialogInterface.OnClickListener delegateListener;
        public final List<String> items;

        public DropDownItemSelectedClickListener(final ArrayList<String> items, @Nullable DialogInterface.OnClickListener delegateListener) {
            this.delegateListener = delegateListener;
            this.items = items;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The cell text is updated first, then the delegate records the pick, and then the
            // choice dialog is cancelled, so each tap closes it.
            if (dropdownTextView != null) {
                dropdownTextView.setText(items.get(which));
            }
            if (delegateListener != null) {
                delegateListener.onClick(dialog, which);
            }
            dialog.cancel();
        }
    }
}
