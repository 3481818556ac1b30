/*
 * Supplies the two DiskLruCache stores behind the metadata cache. Byte arrays go to a cover store
 * and every other class goes to a metadata store. Each store is opened lazily in its own directory
 * under the app's files dir, with a 50 MiB limit and one value per entry. After an error the
 * failing store is closed and nulled, so the next lookup reopens it from disk. The synchronized
 * open and close helpers guard the two fields with the instance lock.
 */
package de.ixmevex.napster;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jakewharton.disklrucache.DiskLruCache;

import de.ixmevex.logger.L;
import de.ixmevex.rhmiutility.cache.AbstractLruDiskCache;

import java.io.File;
import java.io.IOException;

class RhapsodyDiskCache extends AbstractLruDiskCache {

  /**
   * 50 * 1024 * 1024 is 52,428,800 bytes.
   */
  private static final int METADATA_DISK_CACHE_SIZE = 50 * 1024 * 1024; // Cache size in bytes.
  private static final int METADATA_DISK_CACHE_VALUES = 1; // Values per cache entry.

  private static final int COVER_DISK_CACHE_SIZE = 50 * 1024 * 1024; // Cache size in bytes.
  private static final int COVER_DISK_CACHE_VALUES = 1; // Values per cache entry.

  /**
   * DiskLruCache discards any existing entries whose journal was written with a different version,
   * so changing this value clears both stores.
   */
  private static final int CACHE_VERSION = 1;
  private static final String COVER_DIRECTORY = "napster_cover";
  private static final String METADATA_DIRECTORY = "napster_metadata";

  @Nullable
  private DiskLruCache metadataDiskCache;
  @Nullable
  private DiskLruCache coverDiskCache;

  RhapsodyDiskCache(@NonNull Context context) {
    super(context);
  }

  @Nullable
  @Override
  protected DiskLruCache getDiskCacheForClass(@NonNull Class classOfT) {
    // The choice is made by class alone: byte[] selects the cover store, and every other type
    // selects the metadata store.
    return classOfT == byte[].class ? getCoverDiskCache() : getMetadataDiskCache();
  }

  @Override
  protected void onCacheError(@NonNull DiskLruCache diskCache) {

    // Identity comparison picks which store to reset, and a cache that matches neither field is
    // ignored.
    if (diskCache == metadataDiskCache) {
      closeAndSetMetadataDiskCacheToNull();
    } else if (diskCache == coverDiskCache) {
      closeAndSetCoverDiskCacheToNull();
    }
  }

  @Override
  protected void closeDiskCaches() {
    if (metadataDiskCache != null) {
      closeAndSetMetadataDiskCacheToNull();
    }
    if (coverDiskCache != null) {
      closeAndSetCoverDiskCacheToNull();
    }
  }

  private synchronized void closeAndSetMetadataDiskCacheToNull() {
    closeSilently(metadataDiskCache);
    metadataDiskCache = null;
  }

  private synchronized void closeAndSetCoverDiskCacheToNull() {
    closeSilently(coverDiskCache);
    coverDiskCache = null;
  }

  @Nullable
  private synchronized DiskLruCache getCoverDiskCache() {
    if (coverDiskCache == null) {

      // The files dir is used rather than the cache dir, so the system does not purge these
      // entries under storage pressure.
      File cacheDir = new File(context.getFilesDir(), COVER_DIRECTORY);
      try {
        // If open throws, the field stays null and the method returns null, and the next call
        // tries to open it again.
        coverDiskCache = DiskLruCache.open(cacheDir, CACHE_VERSION, COVER_DISK_CACHE_VALUES, COVER_DISK_CACHE_SIZE);
      } catch (IOException e) {
        L.w(e, "getCoverDiskCache(): Could not create disk cache for cover");
      }
    }

    return coverDiskCache;
  }

  @Nullable
  private synchronized  DiskLruCache getMetadataDiskCache() {
    if (metadataDiskCache == null) {
      File cacheDir = new File(context.getFilesDir(), METADATA_DIRECTORY);
      try {
        metadataDiskCache = DiskLruCache.open(cacheDir, CACHE_VERSION, METADATA_DISK_CACHE_VALUES,
            METADATA_DISK_CACHE_SIZE);
      } catch (IOException e) {
        L.w(e, "getMetadataDiskCache(): Could not create disk cache for metadata");
      }
    }

    return metadataDiskCache;
  }
}
