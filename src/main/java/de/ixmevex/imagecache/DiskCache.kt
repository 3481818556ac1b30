/*
 * Stores bitmaps as PNG files in a per-name folder under the app cache directory, and trims that
 * folder to a byte limit by deleting the least recently modified files first. Writes, timestamp
 * updates and the startup trim are posted to the shared completion handler. get decodes on the
 * calling thread and posts only its follow-up update or delete. A file's modification time marks
 * how recently it was used, so reads refresh it to keep that file from being evicted.
 */
package de.ixmevex.imagecache

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import de.ixmevex.asynckit.CompletionHandler
import de.ixmevex.logger.L

import java.io.File
import java.io.FileOutputStream
import java.util.TreeMap

internal class DiskCache(
    context: Context,
    cacheName: String,
    private val clientCompletionHandler: CompletionHandler,
    private val fileCacheSize: Long
) {

    /**
     * Each cacheName gets its own folder, and trimming lists only this folder, so separate caches
     * never evict each other's files.
     */
    private val fileCacheFolder = File(context.cacheDir, "de.ixmevex.imagecache.$cacheName")

    init {
        clientCompletionHandler.post {
            // mkdir is tried only when the path is missing or is not a directory; the trim still
            // runs afterwards and returns early if the folder cannot be listed.
            if ((!fileCacheFolder.exists() || !fileCacheFolder.isDirectory) && !fileCacheFolder.mkdir()) {
                L.w("Could not create cache folder %s.", fileCacheFolder.absoluteFile)
            }
            deleteOldFiles()
        }
    }

    internal fun getCacheFile(cacheKey: String) = File(fileCacheFolder, cacheKey)

    fun put(key: String, bitmap: Bitmap) {
        clientCompletionHandler.post {

            val cacheFile = getCacheFile(key)
            val bitmapSize = bitmap.byteCount
            // Room is reserved by the bitmap's in-memory byteCount before writing: with a
            // 5,242,880-byte limit and a byteCount of 4,000,000, old files are removed until the
            // folder holds at most 1,242,880 bytes.
            deleteOldFiles(bitmapSize)

            FileOutputStream(cacheFile).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                L.v("Cached to file cache as ${cacheFile.absolutePath}")
            }
        }
    }

    fun updateHitTime(key: String) {
        clientCompletionHandler.post {
            val cacheFile = getCacheFile(key)
            if (cacheFile.exists()) {
                cacheFile.setLastModified(System.currentTimeMillis())
            }
        }
    }

    fun get(key: String): Bitmap? { // DO NOT CALL THIS FUNCTION ON THE MAIN THREAD!!
        val cacheFile = getCacheFile(key)
        var bitmap: Bitmap? = null
        L.v("Looking in File image cache for ${cacheFile.absolutePath}")
        if (cacheFile.exists()) {
            L.v("Exists in file cache, try to load")
            // A null decode means the file cannot be read as an image, so it is deleted instead of
            // being tried again on every lookup.
            bitmap = BitmapFactory.decodeFile(cacheFile.absolutePath)
            if (bitmap == null) {
                L.w("Failed to load bitmap from file Cache, delete file entry")
                clientCompletionHandler.post {
                    cacheFile.delete()
                }
            } else {
                clientCompletionHandler.post {
                    cacheFile.setLastModified(System.currentTimeMillis())
                }
            }
        }
        return bitmap
    }

    fun deleteOldFiles(spaceToFree: Int = 0) { // DO NOT CALL THIS FUNCTION ON THE MAIN THREAD!!
        var deletedFiles = 0
        // listFiles returns null when the folder is missing or cannot be read, and then nothing is
        // trimmed.
        val listFiles = fileCacheFolder.listFiles() ?: return
        val totalSize: Long = listFiles.fold(0L) { acc, file -> acc + file.length() }
        L.v(
            "File cache size $totalSize limit is $fileCacheSize"
        )
        // If spaceToFree is larger than the limit, this goes negative and every file in the map is
        // deleted.
        val expectedMaxSize = fileCacheSize - spaceToFree
        if (totalSize > expectedMaxSize) {
            // Keyed by modification time, so firstEntry is the oldest file; files with equal times
            // share one key, and only the last one listed stays in the map as a deletion
            // candidate.
            val sortedByTime = TreeMap<Long, File>()
            listFiles.forEach { file ->
                sortedByTime[file.lastModified()] = file
            }
            var expectedTotalSize = totalSize
            while (sortedByTime.isNotEmpty() && expectedTotalSize > expectedMaxSize) {
                val lastEntry = sortedByTime.firstEntry()
                val sizeToFree = lastEntry.value.length()
                // When delete fails, the entry is still removed from the map and the file stays on
                // disk, so the next iteration moves on to the next oldest file.
                if (lastEntry.value.delete()) {
                    expectedTotalSize -= sizeToFree
                    deletedFiles++
                }
                sortedByTime.remove(lastEntry.key)
            }
            sortedByTime.clear()
        }
        L.v("Deleted $deletedFiles expired cache files.")
    }
}
