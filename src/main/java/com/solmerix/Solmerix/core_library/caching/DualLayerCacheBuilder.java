package com.solmerix.Solmerix.core_library.caching;

import android.content.Context;

import java.io.File;

/**
 * Builds a {@link DualLayerCache}. Both layers start disabled; the disk layer lives in a folder
 * named after the cache, and a new version discards what an older one stored there.
 */
public class DualLayerCacheBuilder<T> {
    private final String name;
    private final int version;
    private boolean logEnabled = false;
    private DualLayerCacheRamMode ramMode = DualLayerCacheRamMode.DISABLED;
    private int ramSize = 0;
    private DualLayerCacheDiskMode diskMode = DualLayerCacheDiskMode.DISABLED;
    private DualLayerCacheSerializer<T> serializer = null;
    private int diskSize = 0;
    private File directory = null;

    public DualLayerCacheBuilder(String name, int version) {
        this.name = name;
        this.version = version;
    }

    public DualLayerCacheBuilder<T> enableLog() {
        this.logEnabled = true;
        return this;
    }

    /** Keeps up to maxSize entries in memory. */
    public DualLayerCacheBuilder<T> useRamWithMaxSize(int maxSize) {
        this.ramMode = DualLayerCacheRamMode.ENABLED;
        this.ramSize = maxSize;
        return this;
    }

    /**
     * Keeps up to maxSizeBytes on disk, written with the serializer: in the app's private cache
     * folder, or in its external cache folder (when there is one) if usePrivateFiles is false.
     */
    public DualLayerCacheBuilder<T> useSerializerInDisk(int maxSizeBytes, boolean usePrivateFiles,
                                                        DualLayerCacheSerializer<T> serializer, Context context) {
        this.diskMode = DualLayerCacheDiskMode.ENABLE_WITH_SPECIFIC_SERIALIZER;
        this.diskSize = maxSizeBytes;
        this.serializer = serializer;
        File base = usePrivateFiles ? null : context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        this.directory = new File(base, name);
        return this;
    }

    public DualLayerCache<T> build() {
        return new DualLayerCache<>(version, ramMode == DualLayerCacheRamMode.ENABLED, ramMode, ramSize,
                diskMode, serializer, diskSize, directory);
    }
}
