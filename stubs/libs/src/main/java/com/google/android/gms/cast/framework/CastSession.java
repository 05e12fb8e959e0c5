// Stand-in for the Cast framework's CastSession (play-services-cast-framework, not served here): a
// session with a receiver device, its RemoteMediaClient and volume. It keeps what it is given (the
// loaded media, position, volume, mute) so the app reads it back; nothing reaches a device.
package com.google.android.gms.cast.framework;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession extends Session {
    private final CastDevice device;
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();
    private double volume = 1.0;
    private boolean mute;

    CastSession(@NonNull String sessionId, @NonNull CastDevice device) {
        super(sessionId);
        this.device = device;
    }

    @Nullable
    public CastDevice getCastDevice() {
        return device;
    }

    /** The media client while connected; null once the session has ended. */
    @Nullable
    public RemoteMediaClient getRemoteMediaClient() {
        return isDisconnected() ? null : remoteMediaClient;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = Math.max(0.0, Math.min(1.0, volume));
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
