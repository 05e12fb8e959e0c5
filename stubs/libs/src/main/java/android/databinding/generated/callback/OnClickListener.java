// Stand-in for the data-binding compiler's generated android.databinding.generated.callback.OnClickListener
// (its sibling OnItemSelected is among the app's sources; this one is not): forwards a click to the
// binding's Listener with the fixed source id, so the binding can tell its click callbacks apart.
package android.databinding.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0);
    }
}
