/*
 * Per-key locks plus one cache-wide read-write lock for DualLayerCache. lockKey and unlockKey
 * bracket each single-key disk operation, while the write lock, taken through rwLock and released
 * with unlockWrite, shuts all of them out.
 */
package com.solmerix.Solmerix.core_library.caching;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DualLayerCacheLock {
    private final ConcurrentMap<String, Lock> lockMap = new ConcurrentHashMap<>();
    /**
     * Package-visible so DualLayerCache can take the write lock. Key holders share the read lock,
     * so different keys run in parallel.
     */
    final ReadWriteLock rwLock = new ReentrantReadWriteLock();

    /**
     * The read lock is taken first and the key lock second. unlockKey releases them in reverse
     * order.
     */
    final void lockKey(String key) {
        rwLock.readLock().lock();
        getKeyLock(key).lock();
    }

    final void unlockKey(String key) {
        getKeyLock(key).unlock();
        rwLock.readLock().unlock();
    }

    final void unlockWrite() {
        rwLock.writeLock().unlock();
    }

    /**
     * If two threads miss at once, putIfAbsent keeps only the first lock and both get it. Entries
     * are never removed.
     */
    private Lock getKeyLock(String key) {
            if(!lockMap.containsKey(key)) {
                lockMap.putIfAbsent(key, new ReentrantLock());
            }
        return lockMap.get(key);
    }
}
