package com.calnelio.tsm.secureElementLayer.manager;

import com.calnelio.tsm.secureElementLayer.protocol.SEConcurrentException;

import java.util.HashMap;
import java.util.Map;

/**
 * The SE Layer lock manager: for each reader, the module holding the lock and the cached
 * response of the last SELECT. One instance serves every {@link SESession} of the process.
 */
final class SELockManager {

    private static final SELockManager INSTANCE = new SELockManager();

    /**
     * Keyed by reader name; a reader without an entry is unlocked.
     */
    private final Map<String, String> lockOwners = new HashMap<>();
    private final Map<String, CachedResponse> cachedResponses = new HashMap<>();

    static SELockManager getInstance() {
        return INSTANCE;
    }

    /** @return the module holding the lock of the reader, or null. */
    synchronized String getLockOwner(String readerName) {
        return lockOwners.get(readerName);
    }

    /** @return the cached SELECT response of the reader, or null. */
    synchronized CachedResponse getCachedResponse(String readerName) {
        return cachedResponses.get(readerName);
    }

    /** Caches the SELECT response of the reader; a null AID and response clear it. */
    synchronized void setCachedResponse(String readerName, String aid, byte[] response) {
        // Only both null clears; a null AID or a null response alone is still stored.
        if (aid == null && response == null) {
            cachedResponses.remove(readerName);
        } else {
            cachedResponses.put(readerName, new CachedResponse(aid, response));
        }
    }

    /** Locks the reader for the module; a lock held by another module is refused. */
    synchronized void lock(String readerName, String moduleName) throws SEConcurrentException {
        if (isLockedByOther(readerName, moduleName)) {
            throw new SEConcurrentException("SE Connection is locked by another module", lockOwners.get(readerName));
        }
        // The owner may lock again; locks are not counted, so one unlock releases it.
        lockOwners.put(readerName, moduleName);
    }

    /** Unlocks the reader; only the module holding the lock may. */
    synchronized void unlock(String readerName, String moduleName) throws SEConcurrentException {
        if (isLockedByOther(readerName, moduleName)) {
            throw new SEConcurrentException("SE Connection lock is held by another module", lockOwners.get(readerName));
        }
        // Unlocking a reader that is not locked just does nothing.
        lockOwners.remove(readerName);
    }

    /** @return whether another module than the given one holds the lock of the reader. */
    synchronized boolean isLockedByOther(String readerName, String moduleName) {
        String owner = lockOwners.get(readerName);
        // A null module counts as another module when the reader has an owner.
        return owner != null && !owner.equals(moduleName);
    }
}
