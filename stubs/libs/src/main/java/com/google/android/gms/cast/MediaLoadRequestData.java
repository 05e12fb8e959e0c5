// Stand-in for Google Cast's MediaLoadRequestData (play-services-cast, not served here): the media
// to load, whether to play it and from which position.
package com.google.android.gms.cast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MediaLoadRequestData {
    private final MediaInfo mediaInfo;
    private final Boolean autoplay;
    private final long currentTime;

    MediaLoadRequestData(MediaInfo mediaInfo, Boolean autoplay, long currentTime) {
        this.mediaInfo = mediaInfo;
        this.autoplay = autoplay;
        this.currentTime = currentTime;
    }

    @Nullable
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    @Nullable
    public Boolean getAutoplay() {
        return autoplay;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    /**
     * Takes only media, autoplay and current time; the public Cast builder also takes queue data,
     * playback rate, credentials and custom data.
     */
    public static class Builder {
        private MediaInfo mediaInfo;
        private Boolean autoplay = Boolean.TRUE;
        private long currentTime;

        @NonNull
        public Builder setMediaInfo(@Nullable MediaInfo mediaInfo) {
            this.mediaInfo = mediaInfo;
            return this;
        }

        @NonNull
        public Builder setAutoplay(@Nullable Boolean autoplay) {
            this.autoplay = autoplay;
            return this;
        }

        @NonNull
        public Builder setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
            return this;
        }

        @NonNull
        public MediaLoadRequestData build() {
            return new MediaLoadRequestData(mediaInfo, autoplay, currentTime);
        }
    }
}
