// Stand-in for the Cast framework's SessionManager (play-services-cast-framework, not served here):
// holds the current cast session and tells its listeners when one starts or ends. A session starts
// when a cast route is selected in MediaRouter (a route a test added) or when a test calls
// startCastSessionForTest; there is no device discovery and no network.
package com.google.android.gms.cast.framework;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SessionManager {
    private final CastContext castContext;
    private final List<Registration<?>> listeners = new ArrayList<>();
    private CastSession currentSession;

    SessionManager(CastContext castContext) {
        this.castContext = castContext;
    }

    @Nullable
    public Session getCurrentSession() {
        return currentSession;
    }

    @Nullable
    public CastSession getCurrentCastSession() {
        return currentSession;
    }

    public void addSessionManagerListener(@NonNull SessionManagerListener<Session> listener) {
        listeners.add(new Registration<>(listener, Session.class));
    }

    public <T extends Session> void addSessionManagerListener(@NonNull SessionManagerListener<T> listener,
                                                             @NonNull Class<T> sessionClass) {
        listeners.add(new Registration<>(listener, sessionClass));
    }

    public void removeSessionManagerListener(@NonNull SessionManagerListener<Session> listener) {
        remove(listener);
    }

    public <T extends Session> void removeSessionManagerListener(@NonNull SessionManagerListener<T> listener,
                                                                @NonNull Class<T> sessionClass) {
        remove(listener);
    }

    private void remove(SessionManagerListener<?> listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i).listener == listener) {
                listeners.remove(i);
            }
        }
    }

    /** Ends the current session, if any (stopCasting is accepted; nothing is playing remotely). */
    public void endCurrentSession(boolean stopCasting) {
        CastSession session = currentSession;
        if (session == null) {
            return;
        }
        for (Registration<?> registration : new ArrayList<>(listeners)) {
            registration.ending(session);
        }
        if (stopCasting) {
            session.getRemoteMediaClient().stop();
        }
        session.state = Session.STATE_ENDED;
        currentSession = null;
        for (Registration<?> registration : new ArrayList<>(listeners)) {
            registration.ended(session, 0);
        }
        castContext.onSessionChanged();
    }

    /** Test hook: starts a session with the device, as selecting its cast route would. */
    @NonNull
    public CastSession startCastSessionForTest(@NonNull CastDevice device) {
        return startSession(device);
    }

    /** Starts a session with the device (CastContext calls it when a cast route is selected). */
    @NonNull
    CastSession startSession(@NonNull CastDevice device) {
        if (currentSession != null) {
            endCurrentSession(false);
        }
        CastSession session = new CastSession(UUID.randomUUID().toString(), device);
        currentSession = session;
        for (Registration<?> registration : new ArrayList<>(listeners)) {
            registration.starting(session);
        }
        castContext.onSessionChanged();
        session.state = Session.STATE_CONNECTED;
        for (Registration<?> registration : new ArrayList<>(listeners)) {
            registration.started(session);
        }
        castContext.onSessionChanged();
        return session;
    }

    private static final class Registration<T extends Session> {
        final SessionManagerListener<T> listener;
        final Class<T> sessionClass;

        Registration(SessionManagerListener<T> listener, Class<T> sessionClass) {
            this.listener = listener;
            this.sessionClass = sessionClass;
        }

        void starting(Session session) {
            if (sessionClass.isInstance(session)) {
                listener.onSessionStarting(sessionClass.cast(session));
            }
        }

        void started(Session session) {
            if (sessionClass.isInstance(session)) {
                listener.onSessionStarted(sessionClass.cast(session), session.getSessionId());
            }
        }

        void ending(Session session) {
            if (sessionClass.isInstance(session)) {
                listener.onSessionEnding(sessionClass.cast(session));
            }
        }

        void ended(Session session, int error) {
            if (sessionClass.isInstance(session)) {
                listener.onSessionEnded(sessionClass.cast(session), error);
            }
        }
    }
}
