package com.solmerix.Solmerix.core_library.caching;

import android.util.LruCache;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

/************************************************************************
 * Dual layer cache for storing key value pairs.
 * Supports any type of value, and has options for
 * controlling which layers of cache (RAM and/or Disk) are enabled.
 * Can configure RAM cache size and Disk cache size separately.
 *
 * Keys are always Strings.
 *
 * You should create one of these caches for every type of value (T)
 * you want to cache.  For example, you may have one instance that
 * represents a cache of Strings and another that represents a cache of JSON Arrays.
 * The Disk layer cache requires serialization, which is why a serializer
 * object must be included to create a new DualLayerCache instance.
 *
 * Reads and writes of the same key are serialized per key; invalidating
 * the disk layer blocks all other disk access while it runs.
 ************************************************************************/
public class DualLayerCache<T> {

    /**
     * Not final because invalidateDisk replaces it by reopening the directory. Stays null when
     * disk mode is DISABLED or the first open throws.
     */
    private DiskLruCache diskCache;
    private final DualLayerCacheSerializer<T> serializer;
    private final File directory;
    /**
     * Null unless ramMode is ENABLED, so every RAM access is guarded by a mode check.
     */
    private final LruCache ramCache;
    private final boolean ramEnabled;
    private final int appVersion;
    private final int valueCount;
    private final DualLayerCacheDiskMode diskMode;
    private final DualLayerCacheRamMode ramMode;
    /**
     * Per-key locks serialize single-entry disk access, and the shared write lock excludes all of
     * them while the disk layer is wiped.
     */
    private final DualLayerCacheLock lock = new DualLayerCacheLock();

    /**
     * A failed disk open is only logged, and the cache is still constructed.
     */
    DualLayerCache(int appVersion, boolean ramEnabled, DualLayerCacheRamMode ramMode, int ramSize, DualLayerCacheDiskMode diskMode,
                   DualLayerCacheSerializer<T> serializer, int valueCount, File directory){
        this.appVersion = appVersion;
        this.ramEnabled = ramEnabled;
        this.ramMode = ramMode;
        this.diskMode = diskMode;
        this.serializer = serializer;
        this.directory = directory;

        //Initialize ramCache
        switch(ramMode){
            // LruCache without a sizeOf override counts each entry as 1, so ramSize is a maximum
            // entry count and getRamUsedInBytes reports entries.
            case ENABLED: ramCache = new LruCache<String, T>(ramSize);
                break;
            default: ramCache = null;
        }

        //Initialize diskCache and value count
        switch(diskMode){
            case ENABLE_WITH_SPECIFIC_SERIALIZER:
                // This value is passed to DiskLruCache as its maximum size in bytes in
                // openDiskCache.
                this.valueCount = valueCount;
                try {
                    openDiskCache(directory);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            // Unused when there is no disk layer.
            default: this.valueCount = 0;
        }
    }

    private void openDiskCache(File directory) throws IOException {
        // Arguments are the directory, appVersion, values per entry and maximum byte size. Values
        // per entry is 1, matching index 0 used by put and get. The maximum byte size is the
        // valueCount field. If appVersion differs from the one the directory was written with,
        // DiskLruCache discards the existing entries on open.
        this.diskCache = DiskLruCache.open(directory, appVersion, 1, valueCount);
    }

    //Returns the size currently used in RAM
    //Returns -1 if RAM is not enabled
    public long getRamUsedInBytes(){
        // -1 marks a disabled RAM layer, so 0 still means enabled but empty.
        if(ramCache == null) {
            return -1;
        } else {
            return ramCache.size();
        }
    }

    //Returns the number of BYTES currently used on disk
    //Returns -1 if Disk is not enabled
    public long getDiskUsedInBytes(){
        if(diskCache == null) {
            return -1;
        } else {
            // DiskLruCache reports the total bytes of stored values.
            return diskCache.size();
        }
    }

    public DualLayerCacheRamMode getRAMMode(){
        return ramMode;
    }

    public DualLayerCacheDiskMode getDiskMode(){
        return diskMode;
    }

    //Writes a value to RAM and/or disk depending on which layers are currently enabled in this cache
    public void put(String key, T value){
        if(ramMode.equals(DualLayerCacheRamMode.ENABLED)){
            ramCache.put(key, value);
        }
        if(diskMode.equals(DualLayerCacheDiskMode.ENABLE_WITH_SPECIFIC_SERIALIZER) && diskCache != null){
            DiskLruCache.Editor editor = null;
            try {
                // The key lock is held from edit through commit. DiskLruCache allows only one open
                // editor per key, so two puts of the same key cannot overlap. Because lockKey also
                // takes the read lock, puts wait while invalidateDisk runs.
                lock.lockKey(key);
                editor = diskCache.edit(key);
                // The value is stored as the serializer's string form, so the serializer must
                // accept every value put here.
                editor.set(0, serializer.toString(value)); //Only one value per key (editor.set(0, ...
                editor.commit();
            } catch (IOException e){
                e.printStackTrace();
                // An edit left open keeps the key locked in DiskLruCache, and its next edit
                // returns null.
                if (editor != null) editor.abortUnlessCommitted();
            } finally {
                lock.unlockKey(key);
            }
        }
    }

    //Gets a value from RAM and/or disk depending on which layers are currently enabled in this cache
    //First tries to fetch from RAM only.  If unsuccessful, then fetches from disk if disk is enabled.
    //If found on disk, it stores the value on RAM, so that it can be accessed faster next time
    //Returns null if nothing was found
    public T get(String key){
        // RAM is checked first. On a miss the disk is read, and a value found there is
        // deserialized and copied into RAM.
        String valueString = null;
        Object objectValue = null;

        if(ramMode.equals(DualLayerCacheRamMode.ENABLED)){
            objectValue = ramCache.get(key);
        }

        if(objectValue == null) {
            new StringBuilder().append(key).append(" is not available in RAM");
            if (diskMode.equals(DualLayerCacheDiskMode.ENABLE_WITH_SPECIFIC_SERIALIZER) && diskCache != null) {
                DiskLruCache.Snapshot snapshot = null;
                try {
                    lock.lockKey(key);
                    // The snapshot is taken under the key lock and read after it is released. The
                    // snapshot keeps its own open streams, so it still returns the version that
                    // existed at get time.
                    snapshot = diskCache.get(key);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    lock.unlockKey(key);
                }
                //If there is a cache entry on disk for this key, then return the string value of it
                if (snapshot != null) {
                    new StringBuilder().append(key).append(" is available on disk");
                    try {
                        valueString = snapshot.getString(0);
                    } catch (IOException e) {
                        e.printStackTrace();
                        //Take no action, will return null value
                    }
                } else {
                    new StringBuilder().append(key).append(" is not available on disk");
                }
                //Take no action, will still return null value
            }

            //If we have a string representation from disk, deserialize it
            if (valueString != null) {
                // The serializer must round-trip. fromString(toString(v)) is what callers receive
                // after a disk hit.
                objectValue = serializer.fromString(valueString);

                //If RAM is enabled, add it to RAM so subsequent reads will be even faster
                if (ramMode.equals(DualLayerCacheRamMode.ENABLED) && diskMode.equals(DualLayerCacheDiskMode.ENABLE_WITH_SPECIFIC_SERIALIZER)) {
                    ramCache.put(key, objectValue);
                }
            }
        } else {
            new StringBuilder().append(key).append(" is available in RAM");
            if(!ramMode.equals(DualLayerCacheRamMode.ENABLED)){
                objectValue = null;
            }
        }

        // Unchecked cast: RAM holds whatever put stored, and disk values are whatever the
        // serializer returns.
        return (T) objectValue;
    }

    //Removes a value from RAM and/or Disk
    public void remove(String key){
        // RAM is removed first, then disk under the key lock.
        if(!ramMode.equals(DualLayerCacheRamMode.DISABLED)){
            ramCache.remove(key);
        }
        if(!diskMode.equals(DualLayerCacheDiskMode.DISABLED) && diskCache != null){
            try {
                lock.lockKey(key);
                diskCache.remove(key);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                lock.unlockKey(key);
            }
        }
    }

    //Invalidates all cache entries from RAM and Disk
    public void invalidate() {
        // Disk is cleared first. Reads that miss RAM after that point find nothing on disk to copy
        // back into RAM before it is evicted.
        invalidateDisk();
        invalidateRAM();
    }

    //Deletes all cache entries from the RAM layer cache
    public void invalidateRAM() {
        if(!ramMode.equals(DualLayerCacheRamMode.DISABLED)) {
            ramCache.evictAll();
        }
    }

    //Deletes all files in the cache directory, then recreates the cache.
    //In this way, any subsequent cache puts/gets will work like normal.
    public void invalidateDisk(){
        if(!diskMode.equals(DualLayerCacheDiskMode.DISABLED)) {
            try {
                // The write lock waits for all lockKey holders and blocks new ones. No put, get,
                // remove or contains can use the cache while it is closed by delete and then
                // reopened.
                lock.rwLock.writeLock().lock();
                if (diskCache != null) diskCache.delete();
                // delete closes the DiskLruCache, so a new instance must be opened before further
                // use.
                openDiskCache(directory);
            } catch (IOException ioException) {
                ioException.printStackTrace();
            } finally {
                lock.unlockWrite();
            }
        }
    }

    //Returns true if the cache has a valid entry for the given key
    //Returns false if no entry found for the given key
    public boolean contains(String key){
        //If we're using RAM layer, see if we have it there
        if(!ramMode.equals(DualLayerCacheRamMode.DISABLED) && ramCache.snapshot().containsKey(key)){
            // snapshot() checks a copy of the map, so this lookup does not change RAM eviction
            // order.
            return true;
        } else {
            try {
                //If using disk layer, see if we have it there
                lock.lockKey(key);
                // With disk disabled this answers false without touching diskCache.
                // DiskLruCache.get returns null for absent entries and for entries never
                // committed.
                DiskLruCache.Snapshot snapshot = diskMode.equals(DualLayerCacheDiskMode.DISABLED) || diskCache == null ? null : diskCache.get(key);
                if (snapshot == null) return false;
                snapshot.close();
                return true;
            } catch (IOException ioException) {
                ioException.printStackTrace();
                return false;
            } finally {
                lock.unlockKey(key);
            }
        }
    }
}
