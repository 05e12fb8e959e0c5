// Stand-in for the old data-binding adapters' CompoundButtonBindingAdapter
// (android.databinding.adapters, which no registry serves): sets the checked state when it differs.
package android.databinding.adapters;

import android.widget.CompoundButton;

public class CompoundButtonBindingAdapter {
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
