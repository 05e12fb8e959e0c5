/*
 * A spinner whose adapter puts a prompt row ahead of the real items. Adapter reports one extra row
 * whenever it has items. It shows the prompt text at row 0 of the collapsed view, shows a blank
 * view at row 0 of the drop-down, and keeps row 0 disabled. Subclasses only ever receive item
 * indices shifted down by one through getAdjustedPosition. The spinner accepts no other adapter
 * type, and it wraps item-selected listeners so they receive the shifted index, which means the
 * prompt arrives as -1.
 */
package com.solmerix.Solmerix.client.common.component.common.spinner;

import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;

import com.solmerix.Solmerix.R;

import java.util.List;

public class SpinnerWithPrompt extends AppCompatSpinner {

    public SpinnerWithPrompt(@NonNull Context context) {
        super(context);
    }

    public SpinnerWithPrompt(@NonNull Context context, int mode) {
        super(context, mode);
    }

    public SpinnerWithPrompt(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpinnerWithPrompt(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SpinnerWithPrompt(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
    }

    public SpinnerWithPrompt(@NonNull Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr,
                             int mode,
                             Resources.Theme popupTheme) {
        super(context, attrs, defStyleAttr, mode, popupTheme);
    }

    @Override
    public Adapter<?> getAdapter() {
        // The cast cannot fail, because the setAdapter overloads only let an Adapter reach super.
        // It returns null when no adapter has been set.
        return (Adapter<?>) super.getAdapter();
    }

    @Deprecated
    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        // instanceof is false for null, so a null typed as SpinnerAdapter also throws here.
        if (!(adapter instanceof Adapter<?>)) {
            throw new IllegalArgumentException("ADAPTER MUST INHERIT FROM PromptedSpinner.Adapter");
        }
        // The cast selects the typed overload below, which is the only path to super.setAdapter.
        setAdapter((Adapter<?>) adapter);
    }

    public void setAdapter(Adapter<?> adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        // A null listener clears the listener directly instead of being wrapped, so the wrapper
        // never calls through a null reference.
        if (listener == null) {
            super.setOnItemSelectedListener(null);
            return;
        }
        super.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is shifted, while view and id pass through unchanged. For
                // example, picking spinner row 3 reports 2, and the prompt at row 0 reports -1.
                listener.onItemSelected(parent, view, getAdapter().getAdjustedPosition(position), id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onNothingSelected(parent);
            }
        });
    }

    /**
     * Subclasses implement getCollapsedItemView and getDropDownItemView with 0-based item indices.
     * Those methods are always given a null convertView, so they must inflate a new view on each
     * call.
     */
    public static abstract class Adapter<T> extends ArrayAdapter<T> implements SpinnerAdapter, ListAdapter {

        /**
         * This is the number of leading rows reserved for the prompt. getCount and
         * getAdjustedPosition both rely on it.
         */
        public static final int EXTRA = 1;

        public final LayoutInflater layoutInflater;
        public final List<T> items;

        public Adapter(Context context, int resource, int textViewResourceId, List<T> objects) {
            super(context, resource, textViewResourceId, objects);
            layoutInflater = LayoutInflater.from(context);
            items = objects;
        }

        @Override
        public final int getCount() {
            // An empty list gives 0 rows, so no prompt appears. Three items give 4 rows.
            return getItemCount() == 0 ? 0 : getItemCount() + EXTRA;
        }

        @Override
        public final View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Row 0 is a blank, disabled placeholder, so the prompt never appears as a choice in
            // the open list.
            return position == 0
                ? new View(getContext())
                : getDropDownItemView(getAdjustedPosition(position), null, parent);
        }

        @Override
        public final T getItem(int position) {
            // Callers must expect null for the prompt row.
            return position == 0
                ? null
                : getItemForPostiion(getAdjustedPosition(position));
        }

        @Override
        public long getItemId(int position) {
            // Row 0 gets id -1. Any other row uses ArrayAdapter's id for the shifted index, which
            // equals that index, so row 3 gets id 2.
            return position < EXTRA
                ? getAdjustedPosition(position)
                : super.getItemId(getAdjustedPosition(position));
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // Only the collapsed view shows the prompt text. This is what the spinner displays
            // before a real item is chosen.
            return position == 0
                ? getPromptView(parent)
                : getCollapsedItemView(getAdjustedPosition(position), null, parent);
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public boolean hasStableIds() {
            return super.hasStableIds();
        }

        @Override
        public boolean isEmpty() {
            return super.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returns false because row 0 is disabled.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return position != 0;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
        }

        /**
         * Counts only the real items in the ArrayAdapter, unlike getCount, which also counts the
         * prompt row.
         */
        public int getItemCount() {
            return super.getCount();
        }

        public abstract View getCollapsedItemView(int position, View convertView, ViewGroup parent);

        public int getAdjustedPosition(int position) {
            // Converts a spinner row to an item index. For example, row 1 becomes item 0.
            return position - EXTRA;
        }

        public int getCollapsedItemLayout() {
            return R.layout.spinner_with_prompt_collapsed_item;
        }

        public int getCollapsedItemTextViewId() {
            return R.id.prompted_spinner_collapsed_item_text_view;
        }

        public abstract View getDropDownItemView(int position, View convertView, ViewGroup parent);

        public T getItemForPostiion(int position) {
            // Reads the shared items list, which is the same list handed to ArrayAdapter.
            return items.get(position);
        }

        public String getPromptText() {
            return "Select One";
        }

        /**
         * The prompt reuses the collapsed item layout and text view id. Overriding those two
         * getters therefore restyles the prompt as well as the items.
         */
        public View getPromptView(ViewGroup parent) {
            View view = layoutInflater.inflate(getCollapsedItemLayout(), parent, false);
            TextView textView = view.findViewById(getCollapsedItemTextViewId());
            textView.setText(getPromptText());
            return view;
        }
    }
}
