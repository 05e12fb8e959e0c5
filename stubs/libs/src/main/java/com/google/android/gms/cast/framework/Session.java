// Stand-in for the Cast framework's Session (play-services-cast-framework, not served here): a
// connection to a receiver, with its id and state. Sessions are made by SessionManager only.
package com.google.android.gms.cast.framework;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class Session {
    static final int STATE_CONNECTING = 1;
    static final int STATE_CONNECTED = 2;
    static final int STATE_ENDED = 3;

    private final String sessionId;
    int state = STATE_CONNECTING;

    protected Session(@NonNull String sessionId) {
        this.sessionId = sessionId;
    }

    @Nullable
    public String getSessionId() {
        return sessionId;
    }

    public boolean isConnected() {
        return state == STATE_CONNECTED;
    }

    public boolean isConnecting() {
        return state == STATE_CONNECTING;
    }

    public boolean isDisconnected() {
        return state == STATE_ENDED;
    }

    public boolean isResuming() {
        return false;
    }

    public boolean isSuspended() {
        return false;
    }
}
