/*
 * Adapts AdapterView item-selection events to a shared Listener: onItemSelected forwards every
 * argument unchanged, prefixed with the index fixed at construction, so one listener can serve
 * several bindings and tell them apart.
 */
package android.databinding.generated.callback;

import android.databinding.adapters.AdapterViewBindingAdapter;

public final class OnItemSelected implements AdapterViewBindingAdapter.OnItemSelected {
    final Listener listener;
    final int index;
    public OnItemSelected(Listener listener, int index) {
        this.listener = listener;
        this.index = index;
    }
    @Override
    public final void onItemSelected(android.widget.AdapterView adapterView, android.view.View view, int position, long id) {
        listener._internalCallbackOnItemSelected(index , adapterView, view, position, id);
    }
    public interface Listener {
        void _internalCallbackOnItemSelected(int index, android.widget.AdapterView adapterView, android.view.View view, int position, long id);
    }
}
