// Stand-in for Google Cast's MediaSeekOptions (play-services-cast, not served here): where to seek
// and whether to play or pause after.
package com.google.android.gms.cast;

import androidx.annotation.NonNull;

public class MediaSeekOptions {
    public static final int RESUME_STATE_UNCHANGED = 0;
    public static final int RESUME_STATE_PLAY = 1;
    public static final int RESUME_STATE_PAUSE = 2;

    private final long position;
    private final int resumeState;

    MediaSeekOptions(long position, int resumeState) {
        this.position = position;
        this.resumeState = resumeState;
    }

    public long getPosition() {
        return position;
    }

    public int getResumeState() {
        return resumeState;
    }

    /**
     * Takes only position and resume state; the public Cast builder also has setIsSeekToInfinite
     * and setCustomData.
     */
    public static class Builder {
        private long position;
        private int resumeState = RESUME_STATE_UNCHANGED;

        @NonNull
        public Builder setPosition(long position) {
            this.position = position;
            return this;
        }

        @NonNull
        public Builder setResumeState(int resumeState) {
            this.resumeState = resumeState;
            return this;
        }

        @NonNull
        public MediaSeekOptions build() {
            return new MediaSeekOptions(position, resumeState);
        }
    }
}
