// Stand-in for androidx.mediarouter's MediaRouteDialogFactory (not served here): makes the route
// chooser and route controller dialog fragments a MediaRouteButton shows.
package androidx.mediarouter.app;

import androidx.annotation.NonNull;

public class MediaRouteDialogFactory {
    private static final MediaRouteDialogFactory DEFAULT = new MediaRouteDialogFactory();

    @NonNull
    public static MediaRouteDialogFactory getDefault() {
        return DEFAULT;
    }

    @NonNull
    public MediaRouteChooserDialogFragment onCreateChooserDialogFragment() {
        return new MediaRouteChooserDialogFragment();
    }

    @NonNull
    public MediaRouteControllerDialogFragment onCreateControllerDialogFragment() {
        return new MediaRouteControllerDialogFragment();
    }
}
