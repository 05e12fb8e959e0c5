// Stand-in for the old data-binding adapters' AbsSpinnerBindingAdapter (android.databinding.adapters,
// which no registry serves): fills a spinner with entries, keeping its adapter when the entries
// are the same.
package android.databinding.adapters;

import android.widget.AbsSpinner;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import java.util.Arrays;
import java.util.List;

public class AbsSpinnerBindingAdapter {

    public static <T extends CharSequence> void setEntries(AbsSpinner view, T[] entries) {
        setEntries(view, entries == null ? null : Arrays.asList(entries));
    }

    public static <T> void setEntries(AbsSpinner view, List<T> entries) {
        if (entries == null) {
            view.setAdapter(null);
            return;
        }
        SpinnerAdapter old = view.getAdapter();
        if (old != null && old.getCount() == entries.size()) {
            boolean same = true;
            for (int i = 0; i < entries.size() && same; i++) {
                Object item = old.getItem(i);
                same = item == null ? entries.get(i) == null : item.equals(entries.get(i));
            }
            if (same) {
                return;
            }
        }
        // A plain ArrayAdapter, unlike the real List overload, which reuses its
        // ObservableListAdapter by handing it the new list.
        ArrayAdapter<T> adapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_item, entries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        view.setAdapter(adapter);
    }
}
