// Stand-in for androidx.mediarouter's MediaRouteControllerDialogFragment (not served here): a
// DialogFragment whose dialog comes from onCreateControllerDialog; the default one names the
// selected route and offers to disconnect it.
package androidx.mediarouter.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.mediarouter.media.MediaRouter;

public class MediaRouteControllerDialogFragment extends DialogFragment {

    public MediaRouteControllerDialogFragment() {
        setCancelable(true);
    }

    /**
     * The library returns a MediaRouteControllerDialog with full route controls; this stub returns
     * a plain AlertDialog whose ok button stops the route and whose cancel button only closes it.
     */
    @NonNull
    public Dialog onCreateControllerDialog(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        MediaRouter router = MediaRouter.getInstance(context);
        return new AlertDialog.Builder(context)
                .setTitle(router.getSelectedRoute().getName())
                .setPositiveButton(android.R.string.cancel, null)
                .setNegativeButton(android.R.string.ok,
                        (dialog, which) -> router.unselect(MediaRouter.UNSELECT_REASON_STOPPED))
                .create();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return onCreateControllerDialog(requireContext(), savedInstanceState);
    }
}
