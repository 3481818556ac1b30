/*
 * Stores objects as Gson JSON and byte arrays as Base64 text in DiskLruCache instances that the
 * subclass picks per class through getDiskCacheForClass. Every read and write hashes the caller's
 * key with createCacheKey and uses only value index 0 of the entry. No failure reaches the caller:
 * a missing cache, a busy editor or an unparseable entry is logged, and the call then writes
 * nothing or returns null. An IOException is also handed to onCacheError together with the
 * affected cache. Opening and closing the caches is left to subclasses.
 */
package de.ixmevex.rhmiutility.cache;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.jakewharton.disklrucache.DiskLruCache;

import de.ixmevex.logger.L;
import de.ixmevex.utility.hash.Hash;
import de.ixmevex.utility.util.StringUtil;

import java.io.IOException;

public abstract class AbstractLruDiskCache {

    //region members

    @NonNull
    @SuppressWarnings("WeakerAccess")
    protected final Context context;

    /**
     * Created once per instance and shared by putData and getData, so JSON is written and read
     * with the same default Gson settings.
     */
    @NonNull
    @SuppressWarnings("WeakerAccess")
    private final Gson gson;

    //endregion

    //region constructor

    public AbstractLruDiskCache(@NonNull Context pContext) {
        this.context = pContext;
        this.gson = new Gson();
    }

    //endregion

    //region generic object

    @SuppressWarnings("WeakerAccess")
    @Nullable
    protected abstract DiskLruCache getDiskCacheForClass(@NonNull Class pClass);

    public final void putData(@NonNull String pKey, @NonNull Object pMetadata) {
        // The cache is chosen by the value's runtime class, so a subclass instance is stored under
        // its own class and getData must be given that same class to find it.
        DiskLruCache disk = getDiskCacheForClass(pMetadata.getClass());
        if (disk == null) {
            L.e("putData(): Cache for class %s could not be found.", pMetadata.getClass().getSimpleName());
            return;
        }
        try {
            DiskLruCache.Editor editor = disk.edit(createCacheKey(pKey));
            if (editor != null) { //the same key is used for writing concurrently
                editor.set(0, gson.toJson(pMetadata));
                // Without commit the value is not published and the edit stays open, so later edit
                // calls for this key would keep returning null.
                editor.commit();
            } else {
                L.w("putData(): Cache editor is null. Skip write to disk cache.");
            }
        } catch (IOException e) {
            L.w(e, "putData(" + pKey + ") failed due to IOException");
            onCacheError(disk);
        }
    }

    @Nullable
    public final <T> T getData(@NonNull String pKey, @NonNull Class<T> pClass) {
        T data = null;
        DiskLruCache diskCache = getDiskCacheForClass(pClass);
        if (diskCache == null) {
            L.e("getData(): Cache for class %s could not be found.", pClass.getSimpleName());
            return null;
        }
        try {
            DiskLruCache.Snapshot snapshot = diskCache.get(createCacheKey(pKey));
            if (snapshot != null) {
                String dataString = snapshot.getString(0);
                if (!StringUtil.isBlank(dataString)) {
                    try {
                        // A parse failure is only logged and data stays null, so callers cannot
                        // tell a corrupt entry from an absent one.
                        data = gson.fromJson(dataString, pClass);
                    } catch (JsonSyntaxException | JsonIOException e) {
                        L.e(e, "JsonSyntaxException or JsonIOException occurred trying to create class %s with json from String %s", pClass.getSimpleName(), dataString);
                    }
                } else {
                    L.w("getData(): Entry could not be loaded for ", pKey);
                }
            } else {
                L.w("getData(): Snapshot could not be loaded for ", pKey);
            }
        } catch (IOException e) {
            L.w(e, "getMetadata(" + pKey + ") failed due to IOException");
            onCacheError(diskCache);
        }
        return data;
    }

    //endregion

    //region byte arrays

    @SuppressWarnings("unused")
    public final void putBytes(@NonNull String pKey, @NonNull byte[] pBytes) {
        // pBytes.getClass() is byte[].class, the class getBytes looks up, so both methods resolve
        // to the same disk cache.
        DiskLruCache disk = getDiskCacheForClass(pBytes.getClass());
        if (disk == null) {
            L.e("putBytes(): Cache for class %s could not be found.", pBytes.getClass().getSimpleName());
            return;
        }
        try {
            DiskLruCache.Editor editor = disk.edit(createCacheKey(pKey));
            if (editor != null) { //the same key is used for writing concurrently
                // Stored as text because the entry value is written as a String; the line breaks
                // that Base64.DEFAULT inserts are accepted by the decode in getBytes.
                editor.set(0, Base64.encodeToString(pBytes, Base64.DEFAULT));
                editor.commit();
            } else {
                L.w("putBytes(): Cache editor is null. Skip write to disk cache.");
            }
        } catch (IOException e) {
            L.w(e, "putBytes(" + pKey + ") failed due to IOException");
            onCacheError(disk);
        }
    }

    @SuppressWarnings("unused")
    @Nullable
    public final byte[] getBytes(@NonNull String pKey) {
        byte[] data = null;
        DiskLruCache diskCache = getDiskCacheForClass(byte[].class);
        if (diskCache == null) {
            L.e("getBytes(): Cache for class byte[] could not be found.");
            return null;
        }
        try {
            DiskLruCache.Snapshot snapshot = diskCache.get(createCacheKey(pKey));
            if (snapshot != null) {
                String dataString = snapshot.getString(0);
                // Unlike getData, only null is rejected here; an empty string decodes to an empty
                // array, not null.
                if (dataString != null) {
                    data = Base64.decode(dataString, Base64.DEFAULT);
                } else {
                    L.w("getBytes(): Entry could not be loaded for ", pKey);
                }
            } else {
                L.w("getBytes(): Snapshot could not be loaded for ", pKey);
            }
        } catch (IOException e) {
            L.w(e, "getBytes(" + pKey + ") failed due to IOException");
            onCacheError(diskCache);
        }
        return data;
    }

    //endregion

    //region helpers

    protected void closeSilently(@Nullable DiskLruCache pCache) {
        if (pCache != null) {
            try {
                pCache.close();
            } catch (IOException e) {
                L.v(e, "IOException while closing disk lru cache.");
            }
        }
    }

    @NonNull
    private String createCacheKey(@NonNull String pRawKey) {
        // Every read and write goes through this, so the raw key never reaches DiskLruCache, and
        // put and get with equal raw keys meet the same hashed entry.
        return Hash.sha1(pRawKey);
    }

    //endregion

    //region abstract methods

    protected abstract void onCacheError(@NonNull DiskLruCache pCache);

    protected abstract void closeDiskCaches();

    //endregion

}
