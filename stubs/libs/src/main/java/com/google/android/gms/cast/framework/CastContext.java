// Stand-in for the Cast framework's CastContext (play-services-cast-framework, not served here):
// the process-wide entry point with the SessionManager and the cast state. It follows MediaRouter:
// selecting a non-default route starts a cast session with that route as the device, unselecting
// it ends the session. The state is NO_DEVICES_AVAILABLE until a test adds a route.
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;
import java.util.List;

public class CastContext {
    private static CastContext instance;

    private final MediaRouter router;
    private final SessionManager sessionManager;
    private final List<CastStateListener> stateListeners = new ArrayList<>();
    private int lastState;

    private CastContext(Context context) {
        router = MediaRouter.getInstance(context);
        sessionManager = new SessionManager(this);
        lastState = computeState();
        router.addCallback(MediaRouteSelector.EMPTY, new MediaRouter.Callback() {
            @Override
            public void onRouteSelected(@NonNull MediaRouter r, @NonNull MediaRouter.RouteInfo route) {
                if (!route.isDefault()) {
                    sessionManager.startSession(new CastDevice(route.getId(), route.getName()));
                }
            }

            @Override
            public void onRouteUnselected(@NonNull MediaRouter r, @NonNull MediaRouter.RouteInfo route) {
                sessionManager.endCurrentSession(false);
            }

            @Override
            public void onRouteAdded(@NonNull MediaRouter r, @NonNull MediaRouter.RouteInfo route) {
                onSessionChanged();
            }

            @Override
            public void onRouteRemoved(@NonNull MediaRouter r, @NonNull MediaRouter.RouteInfo route) {
                onSessionChanged();
            }
        }, MediaRouter.CALLBACK_FLAG_UNFILTERED_EVENTS);
    }

    @NonNull
    public static synchronized CastContext getSharedInstance(@NonNull Context context) {
        if (instance == null) {
            // The real CastContext throws IllegalStateException when called off the main thread or
            // when no options provider is declared in the manifest; this stub builds the instance
            // on any thread with no options.
            instance = new CastContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    @Nullable
    public static synchronized CastContext getSharedInstance() {
        return instance;
    }

    /** Test hook: forgets the shared instance (the next getSharedInstance makes a new one). */
    public static synchronized void resetForTest() {
        instance = null;
    }

    @NonNull
    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public int getCastState() {
        return computeState();
    }

    public void addCastStateListener(@NonNull CastStateListener listener) {
        stateListeners.add(listener);
    }

    public void removeCastStateListener(@NonNull CastStateListener listener) {
        stateListeners.remove(listener);
    }

    void onSessionChanged() {
        int state = computeState();
        if (state != lastState) {
            lastState = state;
            for (CastStateListener listener : new ArrayList<>(stateListeners)) {
                listener.onCastStateChanged(state);
            }
        }
    }

    private int computeState() {
        CastSession session = sessionManager == null ? null : sessionManager.getCurrentCastSession();
        if (session != null) {
            return session.isConnected() ? CastState.CONNECTED : CastState.CONNECTING;
        }
        for (MediaRouter.RouteInfo route : router.getRoutes()) {
            // The real framework counts only routes that match its cast selector; this stub counts
            // any enabled route that is neither the default nor Bluetooth as an available device.
            if (!route.isDefaultOrBluetooth() && route.isEnabled()) {
                return CastState.NOT_CONNECTED;
            }
        }
        return CastState.NO_DEVICES_AVAILABLE;
    }
}
