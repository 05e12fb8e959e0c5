// Stand-in for the old data-binding adapters' AdapterViewBindingAdapter (android.databinding.adapters,
// which no registry serves): the selected position and the item-selected listener of an AdapterView.
package android.databinding.adapters;

import android.databinding.InverseBindingListener;
import android.view.View;
import android.widget.AdapterView;

/**
 * Same selection logic as the library's AdapterViewBindingAdapter, but without its binding-adapter
 * annotations, so these static methods must be called directly.
 */
public class AdapterViewBindingAdapter {

    public interface OnItemSelected {
        void onItemSelected(AdapterView<?> parent, View view, int position, long id);
    }

    public interface OnNothingSelected {
        void onNothingSelected(AdapterView<?> parent);
    }

    public static void setSelectedItemPosition(AdapterView view, int position) {
        if (view.getSelectedItemPosition() != position) {
            view.setSelection(position);
        }
    }

    public static void setOnItemSelectedListener(AdapterView view, OnItemSelected selected,
                                                 OnNothingSelected nothingSelected, InverseBindingListener attrChanged) {
        if (selected == null && nothingSelected == null && attrChanged == null) {
            view.setOnItemSelectedListener(null);
        } else {
            view.setOnItemSelectedListener(new OnItemSelectedComponentListener(selected, nothingSelected, attrChanged));
        }
    }

    /** Forwards selection events to the bound callbacks, then tells the inverse binding. */
    public static class OnItemSelectedComponentListener implements AdapterView.OnItemSelectedListener {
        private final OnItemSelected selected;
        private final OnNothingSelected nothingSelected;
        private final InverseBindingListener attrChanged;

        public OnItemSelectedComponentListener(OnItemSelected selected, OnNothingSelected nothingSelected,
                                               InverseBindingListener attrChanged) {
            this.selected = selected;
            this.nothingSelected = nothingSelected;
            this.attrChanged = attrChanged;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (selected != null) {
                selected.onItemSelected(parent, view, position, id);
            }
            if (attrChanged != null) {
                attrChanged.onChange();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            if (nothingSelected != null) {
                nothingSelected.onNothingSelected(parent);
            }
            if (attrChanged != null) {
                attrChanged.onChange();
            }
        }
    }
}
