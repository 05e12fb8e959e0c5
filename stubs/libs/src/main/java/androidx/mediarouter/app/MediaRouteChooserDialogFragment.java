// Stand-in for androidx.mediarouter's MediaRouteChooserDialogFragment (not served here): a
// DialogFragment holding the route selector (kept in its arguments) whose dialog comes from
// onCreateChooserDialog; the default dialog lists the matching routes and selects the one tapped.
package androidx.mediarouter.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import java.util.ArrayList;
import java.util.List;

public class MediaRouteChooserDialogFragment extends DialogFragment {
    private static final String ARGUMENT_CATEGORIES = "selector_categories";

    private MediaRouteSelector selector;

    public MediaRouteChooserDialogFragment() {
        setCancelable(true);
    }

    @NonNull
    public MediaRouteSelector getRouteSelector() {
        if (selector == null) {
            Bundle args = getArguments();
            ArrayList<String> categories = args == null ? null : args.getStringArrayList(ARGUMENT_CATEGORIES);
            selector = categories == null ? MediaRouteSelector.EMPTY
                    : new MediaRouteSelector.Builder().addControlCategories(categories).build();
        }
        return selector;
    }

    public void setRouteSelector(@NonNull MediaRouteSelector selector) {
        if (!selector.equals(getRouteSelector())) {
            this.selector = selector;
            Bundle args = getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putStringArrayList(ARGUMENT_CATEGORIES, new ArrayList<>(selector.getControlCategories()));
            if (!isStateSaved()) {
                setArguments(args);
            }
        }
    }

    /** The chooser dialog; the default lists the routes that match the selector. */
    @NonNull
    public Dialog onCreateChooserDialog(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        MediaRouter router = MediaRouter.getInstance(context);
        List<MediaRouter.RouteInfo> routes = new ArrayList<>();
        // The list of names is fixed when the dialog is built and does not follow routes added,
        // removed or changed afterwards, unlike the library's chooser, whose list updates live.
        for (MediaRouter.RouteInfo route : router.getRoutes()) {
            if (!route.isDefaultOrBluetooth() && route.isEnabled() && route.matchesSelector(getRouteSelector())) {
                routes.add(route);
            }
        }
        CharSequence[] names = new CharSequence[routes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = routes.get(i).getName();
        }
        return new AlertDialog.Builder(context)
                .setItems(names, (dialog, which) -> routes.get(which).select())
                .create();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return onCreateChooserDialog(requireContext(), savedInstanceState);
    }
}
