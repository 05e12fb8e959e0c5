/*
 * Records one playback position report for a video, which Gson serializes with isOffline sent as 1
 * or 0.
 */
package com.solmerix.Solmerix.core_library.model;

import com.google.gson.annotations.SerializedName;

public class TrackTime {
    /*
    Current video elapsed time.
     */
    @SerializedName("time")
    public int time;

    /*
    Time elapsed since last sync.
     */
    @SerializedName("elapsed")
    public int timeElapsedSinceLastSync;

    /*
    1 if the time tracker was offline, 0 otherwise.
     */
    @SerializedName("isOffline")
    public int isOffline;

    /**
     * Has no SerializedName, so Gson uses the key videoId. It takes no part in equals or hashCode.
     */
    public int videoId;

    public TrackTime(int videoId, int time, int timeElapsedSinceLastSync, boolean isOffline) {
        this.videoId = videoId;
        this.time = time;
        this.timeElapsedSinceLastSync = timeElapsedSinceLastSync;
        // Converts the boolean into the 1 or 0 form that the field comment documents.
        this.isOffline = (isOffline) ? 1 : 0;
    }

    public TrackTime() {
        //No-op
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TrackTime)) return false;

        TrackTime trackTime = (TrackTime) o;

        // Equality compares only the position, the elapsed time and the offline flag, so reports
        // for different videos with the same three values are equal.
        if (time != trackTime.time) return false;
        if (timeElapsedSinceLastSync != trackTime.timeElapsedSinceLastSync)
            return false;
        return isOffline == trackTime.isOffline;

    }

    @Override
    public int hashCode() {
        int result = time;
        result = 31 * result + timeElapsedSinceLastSync;
        result = 31 * result + isOffline;
        return result;
    }

    @Override
    public String toString() {
        return "TrackTime{" +
                "currentVideoElapsedTime=" + time +
                ", timeElapsedSinceLastSync=" + timeElapsedSinceLastSync +
                ", isOffline=" + isOffline +
                '}';
    }
}
