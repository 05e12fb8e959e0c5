/*
 * Lists media routes in a bottom sheet and dismisses the sheet once a route is selected. While the
 * sheet is attached to a window, it registers a MediaRouter callback with active scanning. Each
 * added, removed or changed route triggers updateRoutes, which filters and sorts the router's
 * routes and then either shows them right away or, if the list was shown less than 300 ms ago,
 * posts them to RouteHandler to be shown when that window ends. showRoutes records the time and
 * replaces the sheet's items, and detaching unregisters the callback and drops any pending list.
 */
package com.solmerix.Solmerix.client.common.component.cast;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.dialog.ListBottomSheetDialog;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

public class BottomSheetMediaRouteChooserDialog extends ListBottomSheetDialog {
    public static final int defaultCode;
    public final MediaRouterCallback callback;
    public final Handler handler;
    /**
     * Guards updateRoutes, so router events that arrive before attach or after detach change
     * nothing.
     */
    public boolean attached;
    /**
     * The uptimeMillis of the last showRoutes call. It starts at 0 and sets the time of the next
     * throttled update.
     */
    public long lastUpdateTime;
    /**
     * Starts as MediaRouteSelector.EMPTY, and the same value is used both to register the callback
     * and to filter routes.
     */
    public MediaRouteSelector selector;
    public final MediaRouter router;


    public interface Callback {
    }

    public static class RouteHandler extends Handler {
        /**
         * A weak reference, so messages still in the queue do not keep a closed dialog in memory.
         */
        public WeakReference dialog;

        @Override
        public final void handleMessage(Message message) {
            Reference weakReference = this.dialog;
            // Only message code 1 is handled, and only while the dialog still exists. Elements of
            // obj that are not RouteInfo are skipped.
            if (message.what == 1 && weakReference.get() != null) {
                ArrayList<MediaRouter.RouteInfo> routes = new ArrayList<>();
                Object obj = message.obj;
                if (obj instanceof ArrayList) {
                    for (Object next : (ArrayList) obj) {
                        if (next instanceof MediaRouter.RouteInfo) {
                            routes.add((MediaRouter.RouteInfo) next);
                        }
                    }
                }
                if (obj instanceof ArrayList) {
                    // get() is read a second time here, after the null check above.
                    BottomSheetMediaRouteChooserDialog bottomSheetMediaRouteChooserDialog = (BottomSheetMediaRouteChooserDialog) weakReference.get();
                    int i = defaultCode;
                    bottomSheetMediaRouteChooserDialog.showRoutes(routes);
                }
            }
        }
    }

    public final class MediaRouterCallback extends MediaRouter.Callback {

        @Override
        public final void onRouteAdded(MediaRouter mediaRouter, MediaRouter.RouteInfo routeInfo) {
            BottomSheetMediaRouteChooserDialog.this.updateRoutes();
        }


        @Override
        public final void onRouteRemoved(MediaRouter mediaRouter, MediaRouter.RouteInfo routeInfo) {
            BottomSheetMediaRouteChooserDialog.this.updateRoutes();
        }

        @Override
        public final void onRouteChanged(MediaRouter mediaRouter, MediaRouter.RouteInfo routeInfo) {
            BottomSheetMediaRouteChooserDialog.this.updateRoutes();
        }

        @Override
        public final void onRouteSelected(MediaRouter mediaRouter, MediaRouter.RouteInfo routeInfo) {
            BottomSheetMediaRouteChooserDialog.this.dismiss();
        }
    }

    static {
        defaultCode = 0;
    }

    public BottomSheetMediaRouteChooserDialog(Context context) {
        super(context);
        // Created without a Looper argument, so the handler binds to the constructing thread's
        // looper. That thread must have a Looper, or construction throws.
        RouteHandler routeHandler = new RouteHandler();
        routeHandler.dialog = new WeakReference<>(this);
        this.handler = routeHandler;

        this.selector = MediaRouteSelector.EMPTY;
        this.router = MediaRouter.getInstance(context);
        this.callback = new MediaRouterCallback();

    }

    public final void updateRoutes() {
        if (this.attached) {
            // Copied so that removing routes below never changes the router's own list.
            ArrayList<MediaRouter.RouteInfo> routes = new ArrayList<>(this.router.getRoutes());
            int size = routes.size();
            // Walks from the end so that removing an index never shifts entries not yet checked.
            // For example, size 3 checks indices 2, 1 and 0, then stops when size reaches 0.
            while (true) {
                int i = size - 1;
                if (size <= 0) {
                    break;
                }
                MediaRouter.RouteInfo routeInfo = routes.get(i);
                // Drop routes that must not be offered or that don't match the selector.
                if (routeInfo.isDefault() || routeInfo.isBluetooth() || !routeInfo.isEnabled() || !routeInfo.matchesSelector(this.selector)) {
                    routes.remove(i);
                }
                size = i;
            }
            Collections.sort(routes, new androidx.browser.trusted.a_2(7));
            // Throttle list updates to at most one every 300 ms.
            if (SystemClock.uptimeMillis() - this.lastUpdateTime < 300) {
                Handler handler2 = this.handler;
                handler2.removeMessages(1);
                handler2.sendMessageAtTime(handler2.obtainMessage(1, routes), this.lastUpdateTime + 300);
                return;
            }
            showRoutes(routes);
        }
    }

    public final void showRoutes(ArrayList<MediaRouter.RouteInfo> routeInfos) {
        // Stamped here, so both the immediate path and the handler path restart the 300 ms window.
        this.lastUpdateTime = SystemClock.uptimeMillis();
        ArrayList<ListBottomSheetDialog.ListItem> arrayList = new ArrayList<>();

        for (MediaRouter.RouteInfo routeInfo : routeInfos) {
            String name = routeInfo.getName();
            String description = routeInfo.getDescription();
            int state = routeInfo.getConnectionState();
            // The description is only shown for states 1 and 2.
            if (state != 2 && state != 1 || TextUtils.isEmpty(description)) {
                description = null;
            }
            // Every route gets the same cast icon and its own ClickHandler bound to this dialog
            // and that route.
            arrayList.add(new ListBottomSheetDialog.ListItem(name, description, R.drawable.quantum_ic_cast_white_36, new ClickHandler(0, this, routeInfo)));
        }

        // Replaces the whole item list rather than merging it, so routes that were filtered out
        // disappear from the sheet.
        replaceItems(arrayList);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        this.attached = true;
        // The active scan flag asks route providers to search for devices while the sheet is
        // shown. The immediate updateRoutes fills the list without waiting for the first event.
        this.router.addCallback(this.selector, this.callback, MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
        updateRoutes();
    }

    @Override
    public final void onDetachedFromWindow() {

        this.attached = false;
        MediaRouter mediaRouter = this.router;
        MediaRouterCallback mediaRouterCallback = this.callback;
        mediaRouter.removeCallback(mediaRouterCallback);
        // Removes any throttled list still in the queue, so nothing is shown after detach even
        // though the handler would also drop it once the dialog is gone.
        this.handler.removeMessages(1);
        super.onDetachedFromWindow();

    }
}
