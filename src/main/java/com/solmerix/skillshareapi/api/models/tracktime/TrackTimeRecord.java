package com.solmerix.skillshareapi.api.models.tracktime;

import com.google.gson.annotations.SerializedName;

public class TrackTimeRecord {

    /** Video id. */
    public int videoId;

    /** Length of the elapsed time of the video. */
    @SerializedName("time")
    public int time;

    /** Length of the elapsed time since the last time this video was synced. */
    @SerializedName("elapsed")
    public int timeElapsedSinceLastSync;

    /** Flag indicating if this video was played offline. */
    @SerializedName("isOffline")
    public int isOffline;

    /**
     * Public constructor.
     *
     * @param videoId                   Video id.
     * @param time                      Length of the elapsed time of the video.
     * @param timeElapsedSinceLastSync  Length of the elapsed time that has accumulated since the
     *                                  previous time this video was synced.
     * @param isOffline                 Flag indicating if this video was played offline.
     */
    public TrackTimeRecord(int videoId, int time, int timeElapsedSinceLastSync, boolean isOffline) {
        this.videoId = videoId;
        this.time = time;
        this.timeElapsedSinceLastSync = timeElapsedSinceLastSync;
        // Stored as 1 or 0 rather than a boolean, so it is written under "isOffline" as a number.
        this.isOffline = isOffline ? 1 : 0;
    }

    public TrackTimeRecord() {}

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TrackTimeRecord)) return false;

        TrackTimeRecord that = (TrackTimeRecord) o;

        if (videoId != that.videoId) return false;
        if (time != that.time) return false;
        if (timeElapsedSinceLastSync != that.timeElapsedSinceLastSync) return false;
        return isOffline == that.isOffline;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal records share a hash.
        int result = videoId;
        result = 31 * result + time;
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
