// Stand-in for Google Cast's MediaLoadOptions (play-services-cast, not served here): whether a load
// starts playing and from where.
package com.google.android.gms.cast;

import androidx.annotation.NonNull;

public class MediaLoadOptions {
    private final boolean autoplay;
    private final long playPosition;

    MediaLoadOptions(boolean autoplay, long playPosition) {
        this.autoplay = autoplay;
        this.playPosition = playPosition;
    }

    public boolean getAutoplay() {
        return autoplay;
    }

    public long getPlayPosition() {
        return playPosition;
    }

    /**
     * Sets only autoplay and play position; the public Cast builder also takes playback rate,
     * credentials and custom data.
     */
    public static class Builder {
        private boolean autoplay = true;
        private long playPosition;

        @NonNull
        public Builder setAutoplay(boolean autoplay) {
            this.autoplay = autoplay;
            return this;
        }

        @NonNull
        public Builder setPlayPosition(long playPosition) {
            this.playPosition = playPosition;
            return this;
        }

        @NonNull
        public MediaLoadOptions build() {
            return new MediaLoadOptions(autoplay, playPosition);
        }
    }
}
