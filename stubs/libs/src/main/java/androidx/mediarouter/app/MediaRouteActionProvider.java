// Stand-in for androidx.mediarouter's MediaRouteActionProvider (not served here): an action
// provider whose action view is a MediaRouteButton (made by onCreateMediaRouteButton) carrying the
// provider's route selector and dialog factory.
package androidx.mediarouter.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ActionProvider;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

public class MediaRouteActionProvider extends ActionProvider {
    private MediaRouteSelector selector = MediaRouteSelector.EMPTY;
    private MediaRouteDialogFactory dialogFactory = MediaRouteDialogFactory.getDefault();
    private MediaRouteButton button;

    public MediaRouteActionProvider(@NonNull Context context) {
        super(context);
    }

    @NonNull
    public MediaRouteSelector getRouteSelector() {
        return selector;
    }

    public void setRouteSelector(@NonNull MediaRouteSelector selector) {
        if (!this.selector.equals(selector)) {
            this.selector = selector;
            if (button != null) {
                button.setRouteSelector(selector);
            }
            // No MediaRouter callback is registered for the selector, unlike the real provider, so
            // visibility is refreshed here only when the selector changes, not when routes come or
            // go.
            refreshVisibility();
        }
    }

    @NonNull
    public MediaRouteDialogFactory getDialogFactory() {
        return dialogFactory;
    }

    public void setDialogFactory(@NonNull MediaRouteDialogFactory factory) {
        if (dialogFactory != factory) {
            dialogFactory = factory;
            if (button != null) {
                button.setDialogFactory(factory);
            }
        }
    }

    @Nullable
    public MediaRouteButton getMediaRouteButton() {
        return button;
    }

    /** Makes the button; subclasses may return their own. */
    @NonNull
    public MediaRouteButton onCreateMediaRouteButton() {
        return new MediaRouteButton(getContext());
    }

    @NonNull
    @Override
    public View onCreateActionView() {
        button = onCreateMediaRouteButton();
        button.setRouteSelector(selector);
        button.setDialogFactory(dialogFactory);
        button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return button;
    }

    @Override
    public boolean onPerformDefaultAction() {
        return button != null && button.showDialog();
    }

    @Override
    public boolean overridesItemVisibility() {
        return true;
    }

    @Override
    public boolean isVisible() {
        return MediaRouter.getInstance(getContext()).isRouteAvailable(selector, 0);
    }
}
