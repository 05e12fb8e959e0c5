// Stand-in for Google Cast's MediaMetadata (play-services-cast, not served here): the type of a
// media item, its text/number fields by key and its images.
package com.google.android.gms.cast;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MediaMetadata {
    public static final int MEDIA_TYPE_GENERIC = 0;
    public static final int MEDIA_TYPE_MOVIE = 1;
    public static final int MEDIA_TYPE_TV_SHOW = 2;
    public static final int MEDIA_TYPE_MUSIC_TRACK = 3;
    public static final int MEDIA_TYPE_PHOTO = 4;
    public static final int MEDIA_TYPE_USER = 100;

    public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";
    public static final String KEY_SUBTITLE = "com.google.android.gms.cast.metadata.SUBTITLE";
    public static final String KEY_ARTIST = "com.google.android.gms.cast.metadata.ARTIST";
    public static final String KEY_STUDIO = "com.google.android.gms.cast.metadata.STUDIO";
    public static final String KEY_SERIES_TITLE = "com.google.android.gms.cast.metadata.SERIES_TITLE";

    private final int mediaType;
    private final Bundle fields = new Bundle();
    private final List<WebImage> images = new ArrayList<>();

    public MediaMetadata() {
        this(MEDIA_TYPE_GENERIC);
    }

    public MediaMetadata(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getMediaType() {
        return mediaType;
    }

    /**
     * The real putString throws IllegalArgumentException for an empty key or a predefined key
     * whose field is not text; this stub stores any key.
     */
    public void putString(@NonNull String key, @Nullable String value) {
        fields.putString(key, value);
    }

    @Nullable
    public String getString(@NonNull String key) {
        return fields.getString(key);
    }

    public void putInt(@NonNull String key, int value) {
        fields.putInt(key, value);
    }

    public int getInt(@NonNull String key) {
        return fields.getInt(key);
    }

    public void putDouble(@NonNull String key, double value) {
        fields.putDouble(key, value);
    }

    public double getDouble(@NonNull String key) {
        return fields.getDouble(key);
    }

    public boolean containsKey(@NonNull String key) {
        return fields.containsKey(key);
    }

    @NonNull
    public Set<String> keySet() {
        return fields.keySet();
    }

    public void addImage(@NonNull WebImage image) {
        images.add(image);
    }

    @NonNull
    public List<WebImage> getImages() {
        return images;
    }

    public boolean hasImages() {
        return !images.isEmpty();
    }

    public void clearImages() {
        images.clear();
    }
}
