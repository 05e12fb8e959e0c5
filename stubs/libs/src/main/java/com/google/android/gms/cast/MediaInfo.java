// Stand-in for Google Cast's MediaInfo (play-services-cast, not served here): what is cast (content
// id/URL, stream type, content type, metadata, duration, custom data).
package com.google.android.gms.cast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public class MediaInfo {
    public static final int STREAM_TYPE_INVALID = -1;
    public static final int STREAM_TYPE_NONE = 0;
    public static final int STREAM_TYPE_BUFFERED = 1;
    public static final int STREAM_TYPE_LIVE = 2;
    public static final long UNKNOWN_DURATION = -1L;

    private final String contentId;
    private int streamType = STREAM_TYPE_NONE;
    private String contentType;
    private MediaMetadata metadata;
    private long streamDuration = UNKNOWN_DURATION;
    private JSONObject customData;

    MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    @NonNull
    public String getContentId() {
        return contentId;
    }

    public int getStreamType() {
        return streamType;
    }

    @Nullable
    public String getContentType() {
        return contentType;
    }

    @Nullable
    public MediaMetadata getMetadata() {
        return metadata;
    }

    public long getStreamDuration() {
        return streamDuration;
    }

    @Nullable
    public JSONObject getCustomData() {
        return customData;
    }

    public static class Builder {
        private final MediaInfo info;

        public Builder(@NonNull String contentId) {
            info = new MediaInfo(contentId);
        }

        /**
         * The real builder throws IllegalArgumentException for a stream type outside the
         * STREAM_TYPE constants; this stub stores any value.
         */
        @NonNull
        public Builder setStreamType(int streamType) {
            info.streamType = streamType;
            return this;
        }

        @NonNull
        public Builder setContentType(@Nullable String contentType) {
            info.contentType = contentType;
            return this;
        }

        @NonNull
        public Builder setMetadata(@Nullable MediaMetadata metadata) {
            info.metadata = metadata;
            return this;
        }

        @NonNull
        public Builder setStreamDuration(long duration) {
            // The real builder rejects a negative duration other than UNKNOWN_DURATION; this stub
            // stores any value.
            info.streamDuration = duration;
            return this;
        }

        @NonNull
        public Builder setCustomData(@Nullable JSONObject customData) {
            info.customData = customData;
            return this;
        }

        @NonNull
        public MediaInfo build() {
            return info;
        }
    }
}
