/*
 * Thin wrapper over android.util.LruCache, whose default size of one per entry makes the limit an
 * entry count; past it, the least recently used entry is evicted.
 */
package de.ixmevex.rhmiutility.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.LruCache;

public class LruMemoryCache {

    //region instance variables

    @NonNull
    private final LruCache<String, Object> memoryCache;

    //endregion

    //region constructor

    public LruMemoryCache(int pMaxEntryCount) {
        // A count of zero or less makes LruCache throw IllegalArgumentException.
        memoryCache = new LruCache<>(pMaxEntryCount);
    }

    //endregion

    //region data

    public void putData(@NonNull String pKey, @NonNull Object pData) {
        memoryCache.put(pKey, pData);
    }

    @Nullable
    public <T> T getData(@NonNull String pKey) {
        //noinspection unchecked
        return (T) memoryCache.get(pKey);
    }
    //endregion

}
