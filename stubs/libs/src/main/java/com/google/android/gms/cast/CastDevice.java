// Stand-in for Google Cast's CastDevice (com.google.android.gms:play-services-cast, which no
// registry here serves): the id and name of a receiver device. Here devices only come from routes a
// test adds to MediaRouter, or from a test's own constructor call.
package com.google.android.gms.cast;

import androidx.annotation.NonNull;

public class CastDevice {
    private final String deviceId;
    private final String friendlyName;

    public CastDevice(@NonNull String deviceId, @NonNull String friendlyName) {
        this.deviceId = deviceId;
        this.friendlyName = friendlyName;
    }

    @NonNull
    public String getDeviceId() {
        return deviceId;
    }

    @NonNull
    public String getFriendlyName() {
        return friendlyName;
    }

    @NonNull
    public String getModelName() {
        return "";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CastDevice && deviceId.equals(((CastDevice) o).deviceId);
    }

    @Override
    public int hashCode() {
        return deviceId.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "\"" + friendlyName + "\" (" + deviceId + ")";
    }
}
