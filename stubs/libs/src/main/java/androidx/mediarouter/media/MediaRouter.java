// Stand-in for androidx.mediarouter's MediaRouter (androidx.mediarouter:mediarouter, which no
// registry here serves). One router per process holds the routes: the default route (this
// device) and any route a test adds; there is no discovery (no network, no Cast devices). It keeps
// the selected route, notifies its callbacks of route changes and selection, and filters by
// selector as the real one does.
//
// Test hooks: MediaRouter.addRouteForTest(id, name, description, controlCategories) adds a route
// (as a found device would be) and MediaRouter.removeRouteForTest(route) takes it away;
// MediaRouter.resetForTest() goes back to the default route only.
package androidx.mediarouter.media;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MediaRouter {
    public static final int CALLBACK_FLAG_PERFORM_ACTIVE_SCAN = 1 << 0;
    public static final int CALLBACK_FLAG_UNFILTERED_EVENTS = 1 << 1;
    public static final int CALLBACK_FLAG_REQUEST_DISCOVERY = 1 << 2;
    public static final int CALLBACK_FLAG_FORCE_DISCOVERY = 1 << 3;

    public static final int UNSELECT_REASON_UNKNOWN = 0;
    public static final int UNSELECT_REASON_DISCONNECTED = 1;
    public static final int UNSELECT_REASON_STOPPED = 2;
    public static final int UNSELECT_REASON_ROUTE_CHANGED = 3;

    private static MediaRouter instance;

    private final List<RouteInfo> routes = new ArrayList<>();
    private final List<CallbackRecord> callbacks = new ArrayList<>();
    private final RouteInfo defaultRoute;
    private RouteInfo selectedRoute;

    private MediaRouter() {
        // The default route gets no control filters, so it matches no selector here, while the
        // library's default route supports the live audio and live video categories.
        defaultRoute = new RouteInfo(this, "DEFAULT_ROUTE", "Phone", null, Collections.emptyList(), true);
        routes.add(defaultRoute);
        selectedRoute = defaultRoute;
    }

    @NonNull
    public static synchronized MediaRouter getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new MediaRouter();
        }
        return instance;
    }

    /** All routes known, the default one first. */
    @NonNull
    public List<RouteInfo> getRoutes() {
        return Collections.unmodifiableList(new ArrayList<>(routes));
    }

    @NonNull
    public RouteInfo getDefaultRoute() {
        return defaultRoute;
    }

    @NonNull
    public RouteInfo getSelectedRoute() {
        return selectedRoute;
    }

    public boolean isRouteAvailable(@NonNull MediaRouteSelector selector, int flags) {
        // Flags are ignored and the default route is always skipped; the library skips it only
        // when AVAILABILITY_FLAG_IGNORE_DEFAULT_ROUTE is set.
        for (RouteInfo route : routes) {
            if (!route.isDefaultOrBluetooth() && route.matchesSelector(selector)) {
                return true;
            }
        }
        return false;
    }

    public void addCallback(@NonNull MediaRouteSelector selector, @NonNull Callback callback) {
        addCallback(selector, callback, 0);
    }

    /** Adds the callback, or updates its selector and flags when it is already added. */
    public void addCallback(@NonNull MediaRouteSelector selector, @NonNull Callback callback, int flags) {
        // Only CALLBACK_FLAG_UNFILTERED_EVENTS has any effect; the scan and discovery flags start
        // nothing, since this router does no discovery.
        for (CallbackRecord record : callbacks) {
            if (record.callback == callback) {
                record.selector = selector;
                record.flags = flags;
                return;
            }
        }
        callbacks.add(new CallbackRecord(callback, selector, flags));
    }

    public void removeCallback(@NonNull Callback callback) {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            if (callbacks.get(i).callback == callback) {
                callbacks.remove(i);
            }
        }
    }

    public void selectRoute(@NonNull RouteInfo route) {
        // A disabled route is selected like any other, while the library ignores an attempt to
        // select a disabled route.
        if (route == selectedRoute || !routes.contains(route)) {
            return;
        }
        RouteInfo old = selectedRoute;
        selectedRoute = route;
        if (old != defaultRoute) {
            old.connectionState = RouteInfo.CONNECTION_STATE_DISCONNECTED;
        }
        if (route != defaultRoute) {
            route.connectionState = RouteInfo.CONNECTION_STATE_CONNECTED;
        }
        // Callbacks run at once on the calling thread, before selectRoute returns, while the
        // library posts them to a handler on the main thread.
        for (CallbackRecord record : snapshot()) {
            if (record.wants(old)) {
                record.callback.onRouteUnselected(this, old, UNSELECT_REASON_ROUTE_CHANGED);
                record.callback.onRouteUnselected(this, old);
            }
            if (record.wants(route)) {
                record.callback.onRouteSelected(this, route);
            }
        }
    }

    /** Goes back to the default route. */
    public void unselect(int reason) {
        // The reason is not range-checked, while the library throws IllegalArgumentException for a
        // reason outside the UNSELECT_REASON constants.
        if (selectedRoute == defaultRoute) {
            return;
        }
        RouteInfo old = selectedRoute;
        old.connectionState = RouteInfo.CONNECTION_STATE_DISCONNECTED;
        selectedRoute = defaultRoute;
        for (CallbackRecord record : snapshot()) {
            if (record.wants(old)) {
                record.callback.onRouteUnselected(this, old, reason);
                record.callback.onRouteUnselected(this, old);
            }
            if (record.wants(defaultRoute)) {
                record.callback.onRouteSelected(this, defaultRoute);
            }
        }
    }

    /** Test hook: adds a route as a discovered device would be, and tells the callbacks. */
    @NonNull
    public RouteInfo addRouteForTest(@NonNull String id, @NonNull String name, @Nullable String description,
                                     @NonNull List<String> controlCategories) {
        RouteInfo route = new RouteInfo(this, id, name, description, controlCategories, false);
        routes.add(route);
        for (CallbackRecord record : snapshot()) {
            if (record.wants(route)) {
                record.callback.onRouteAdded(this, route);
            }
        }
        return route;
    }

    /** Test hook: takes a route away (unselecting it first), and tells the callbacks. */
    public void removeRouteForTest(@NonNull RouteInfo route) {
        if (route == defaultRoute || !routes.contains(route)) {
            return;
        }
        if (selectedRoute == route) {
            unselect(UNSELECT_REASON_DISCONNECTED);
        }
        routes.remove(route);
        for (CallbackRecord record : snapshot()) {
            if (record.wants(route)) {
                record.callback.onRouteRemoved(this, route);
            }
        }
    }

    /** Test hook: back to the default route only, no callbacks. */
    public static synchronized void resetForTest() {
        instance = null;
    }

    void notifyRouteChanged(RouteInfo route) {
        for (CallbackRecord record : snapshot()) {
            if (record.wants(route)) {
                record.callback.onRouteChanged(this, route);
            }
        }
    }

    private List<CallbackRecord> snapshot() {
        return new ArrayList<>(callbacks);
    }

    private static final class CallbackRecord {
        final Callback callback;
        MediaRouteSelector selector;
        int flags;

        CallbackRecord(Callback callback, MediaRouteSelector selector, int flags) {
            this.callback = callback;
            this.selector = selector;
            this.flags = flags;
        }

        boolean wants(RouteInfo route) {
            return (flags & CALLBACK_FLAG_UNFILTERED_EVENTS) != 0 || route.matchesSelector(selector)
                    || route.isDefault();
        }
    }

    /** Route events; every method does nothing unless overridden. */
    public abstract static class Callback {
        public void onRouteSelected(@NonNull MediaRouter router, @NonNull RouteInfo route) {
        }

        public void onRouteUnselected(@NonNull MediaRouter router, @NonNull RouteInfo route) {
        }

        public void onRouteUnselected(@NonNull MediaRouter router, @NonNull RouteInfo route, int reason) {
        }

        public void onRouteAdded(@NonNull MediaRouter router, @NonNull RouteInfo route) {
        }

        public void onRouteRemoved(@NonNull MediaRouter router, @NonNull RouteInfo route) {
        }

        public void onRouteChanged(@NonNull MediaRouter router, @NonNull RouteInfo route) {
        }

        public void onRouteVolumeChanged(@NonNull MediaRouter router, @NonNull RouteInfo route) {
        }
    }

    /** One destination for media: this device, or a (test-added) remote device. */
    public static class RouteInfo {
        public static final int CONNECTION_STATE_DISCONNECTED = 0;
        public static final int CONNECTION_STATE_CONNECTING = 1;
        public static final int CONNECTION_STATE_CONNECTED = 2;

        private final MediaRouter router;
        private final String id;
        private final String name;
        private final String description;
        private final List<IntentFilter> controlFilters = new ArrayList<>();
        private final boolean isDefault;
        private boolean enabled = true;
        private final Bundle extras = new Bundle();
        int connectionState = CONNECTION_STATE_DISCONNECTED;

        RouteInfo(MediaRouter router, String id, String name, String description, List<String> categories,
                  boolean isDefault) {
            this.router = router;
            this.id = id;
            this.name = name;
            this.description = description;
            this.isDefault = isDefault;
            for (String category : categories) {
                IntentFilter filter = new IntentFilter();
                filter.addCategory(category);
                controlFilters.add(filter);
            }
        }

        @NonNull
        public String getId() {
            return id;
        }

        @NonNull
        public String getName() {
            return name;
        }

        @Nullable
        public String getDescription() {
            return description;
        }

        public int getConnectionState() {
            return connectionState;
        }

        public boolean isConnecting() {
            return connectionState == CONNECTION_STATE_CONNECTING;
        }

        public boolean isEnabled() {
            return enabled;
        }

        /** Test hook: enables or disables the route, and tells the callbacks. */
        public void setEnabledForTest(boolean enabled) {
            this.enabled = enabled;
            router.notifyRouteChanged(this);
        }

        public boolean isDefault() {
            return isDefault;
        }

        public boolean isBluetooth() {
            // Always false here, so no route is ever treated as Bluetooth; the library returns
            // true for Bluetooth routes.
            return false;
        }

        public boolean isDefaultOrBluetooth() {
            return isDefault() || isBluetooth();
        }

        public boolean isSelected() {
            return router.selectedRoute == this;
        }

        @NonNull
        public List<IntentFilter> getControlFilters() {
            return Collections.unmodifiableList(controlFilters);
        }

        public boolean supportsControlCategory(@NonNull String category) {
            for (IntentFilter filter : controlFilters) {
                if (filter.hasCategory(category)) {
                    return true;
                }
            }
            return false;
        }

        public boolean matchesSelector(@NonNull MediaRouteSelector selector) {
            return selector.matchesControlFilters(controlFilters);
        }

        @NonNull
        public Bundle getExtras() {
            return extras;
        }

        public void select() {
            router.selectRoute(this);
        }

        @NonNull
        @Override
        public String toString() {
            return "MediaRouter.RouteInfo{ id=" + id + ", name=" + name + ", description=" + description
                    + ", enabled=" + enabled + ", connectionState=" + connectionState + " }";
        }
    }
}
