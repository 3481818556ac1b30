/*
 * Puts a size-bounded in-memory layer in front of a disk cache that the subclass creates in
 * getDiskCache. putData writes to memory first and then to disk. getData tries memory and falls
 * back to disk only on a miss. A disk hit is returned without being copied into memory, so
 * repeated reads of a key held only on disk keep reaching the disk until the key is put again.
 * close() shuts only the disk side.
 */
package de.ixmevex.rhmiutility.cache;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;

public abstract class AbstractLruDiskMemoryCache {

    //region instance variables

    @NonNull
    private final LruMemoryCache memoryCache;

    @NonNull
    private final AbstractLruDiskCache diskCache;

    //endregion

    //region constructor

    public AbstractLruDiskMemoryCache(@NonNull Context pContext, int pMaxEntryCountMemoryCache) {
        memoryCache = new LruMemoryCache(pMaxEntryCountMemoryCache);
        // getDiskCache runs inside this constructor, before any subclass constructor body, so an
        // implementation must not rely on the subclass's own fields.
        diskCache = getDiskCache(pContext);
    }

    //endregion

    //region data

    public final void putData(@NonNull String pKey, @NonNull Object pData) {
        L.v("putData(): key = %s", pKey);
        putDataToMemoryCache(pKey, pData);
        putDataToDiskCache(pKey, pData);
    }

    protected void putDataToMemoryCache(@NonNull String pKey, @NonNull Object pData) {
        L.v("putDataToMemoryCache(): key = %s", pKey);
        memoryCache.putData(pKey, pData);
    }

    protected void putDataToDiskCache(@NonNull String pKey, @NonNull Object pData) {
        L.v("putDataToDiskCache(): key = %s", pKey);
        diskCache.putData(pKey, pData);
    }

    @SuppressWarnings("unused")
    protected void putBytesToDiskCache(@NonNull String pKey, byte[] pBytes) {
        L.v("putBytesToDiskCache(): key = %s", pKey);
        // Bytes bypass the memory layer, so getData never sees them; they are read back with
        // getBytesFromDiskCache.
        diskCache.putBytes(pKey, pBytes);
    }

    @Nullable
    public final <T> T getData(@NonNull String pKey, @NonNull Class<T> pClass) {
        T data = getDataFromMemoryCache(pKey);
        if (data == null) {
            data = getDataFromDiskCache(pKey, pClass);
        }
        return data;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    protected final <T> T getDataFromMemoryCache(@NonNull String pKey) {
        // Unchecked cast: memory entries are keyed by string only, so a key stored with another
        // type fails with ClassCastException where the caller assigns the result.
        T entry = (T) memoryCache.getData(pKey);
        if (entry != null) {
            L.v("%s: [++] (CACHE-DATA) MEMORY HIT: %s", getClass().getSimpleName(), pKey);
        } else {
            L.v("%s: [-] (CACHE-DATA) MEMORY MISS: %s", getClass().getSimpleName(), pKey);
        }
        return entry;
    }

    @SuppressWarnings("WeakerAccess")
    @Nullable
    protected final <T> T getDataFromDiskCache(@NonNull String pKey, @NonNull Class<T> pClass) {
        T entry = diskCache.getData(pKey, pClass);
        if (entry != null) {
            L.v("%s: [+] (CACHE-DATA) DISK HIT: %s", getClass().getSimpleName(), pKey);
        } else {
            L.v("%s [--] (CACHE-DATA) DISK MISS: %s", getClass().getSimpleName(), pKey);
        }
        return entry;
    }

    @SuppressWarnings("unused")
    @Nullable
    protected final byte[] getBytesFromDiskCache(@NonNull String pKey) {
        byte[] entry = diskCache.getBytes(pKey);
        if (entry != null) {
            L.v("%s: [+] (CACHE-BYTES) DISK HIT: %s", getClass().getSimpleName(), pKey);
        } else {
            L.v("%s: [-] (CACHE-BYTES) DISK MISS: %s", getClass().getSimpleName(), pKey);
        }
        return entry;
    }

    public final synchronized void close() {
        L.v("close()");
        diskCache.closeDiskCaches();
    }

    //endregion

    //region abstract methods

    protected abstract AbstractLruDiskCache getDiskCache(@NonNull Context pContext);

    //endregion

}
