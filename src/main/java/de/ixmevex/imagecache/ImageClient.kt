/*
 * Loads images by URL from a RAM LRU cache, then a disk cache, then an HTTP download, and delivers
 * either an Image or an ImageClientException on a handler the caller chooses. Every load runs on
 * an internal completion handler that the disk cache also uses, so blocking disk reads stay off
 * the caller's thread. Scaled images are cached under a key that includes the size. The unscaled
 * download is kept on disk so that other sizes can be made from it without another request. Keys
 * are SHA-256 hashes of the URL, plus the size when one is given.
 */
package de.ixmevex.imagecache

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache

import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.asynckit.AsyncCallbackUtil
import de.ixmevex.asynckit.CompletionHandler
import de.ixmevex.asynckit.ScheduledExecutorServiceCompletionHandler
import de.ixmevex.httpclient.HttpClient
import de.ixmevex.httpclient.requestmanager.web.WebRequestManager
import de.ixmevex.logger.L
import de.ixmevex.utility.hash.Hash

import java.io.ByteArrayOutputStream

class ImageClient(
    context: Context,
    cacheName: String,
    ramCacheSize: Int = DEFAULT_RAM_CACHE_SIZE,
    fileCacheSize: Long = DEFAULT_FILE_CACHE_SIZE_BYTES,
    private val defaultCompletionHandler: CompletionHandler? = null
) {

    companion object {

        /**
         * LruCache without a sizeOf override counts entries, so this allows 50 bitmaps whatever
         * their pixel size.
         */
        private const val DEFAULT_RAM_CACHE_SIZE = 50
        /**
         * 5 * 1024 * 1024 = 5,242,880 bytes of files on disk.
         */
        private const val DEFAULT_FILE_CACHE_SIZE_BYTES = 5 * 1024 * 1024L
    }

    data class Image(val bitmap: Bitmap, val cacheKey: String) {

        /**
         * The bitmap is encoded again as PNG, so these bytes are not the ones that were originally
         * downloaded.
         */
        fun getImageBytes(): ByteArray {
            ByteArrayOutputStream().use { byteArrayOutputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
                return byteArrayOutputStream.toByteArray()
            }
        }
    }

    data class SizeSpec(val width: Int, val height: Int)

    internal var httpClient: HttpClient = HttpClient(WebRequestManager.Builder(context).build())
    /**
     * DiskCache shares this handler, and it is also passed to each download request, so cache
     * lookups, disk writes and downloads all go through it.
     */
    internal val clientCompletionHandler = ScheduledExecutorServiceCompletionHandler(5, defaultCompletionHandler)

    private val imagesLruCache = LruCache<String, Bitmap>(ramCacheSize)
    private val diskCache = DiskCache(context, cacheName, clientCompletionHandler, fileCacheSize)

    fun shutdown(immediately: Boolean) {
        httpClient.stop(immediately)
        clientCompletionHandler.stop(immediately)
    }

    @JvmOverloads
    fun loadImage(
        url: String,
        sizeSpec: SizeSpec? = null,
        completionHandler: CompletionHandler? = defaultCompletionHandler,
        asyncCallback: AsyncCallback<Image, ImageClientException>
    ) {
        clientCompletionHandler.post {
            val key: String = getCacheKey(url, sizeSpec)
            // The exact size is looked up first; on a miss with a sizeSpec, the lookup falls back
            // to the unscaled image stored under shortKey.
            var imageBitmap = getFromCache(key)
            val shortKey = getCacheKey(url)

            if (imageBitmap != null) {
                L.v("[+] CACHE HIT: %s", key)
            } else if (sizeSpec != null) { // If we have a scale requirement
                val nonScaledFromCache = getFromCache(shortKey)
                if (nonScaledFromCache != null) {
                    L.v("[o] NON SCALED CACHE HIT: %s", shortKey)
                    // The scaled result is stored under the sized key, so the next call with the
                    // same sizeSpec is a direct hit.
                    imageBitmap = scaleBitmap(nonScaledFromCache, sizeSpec.width, sizeSpec.height)
                    putToCache(key, imageBitmap)
                }
            }

            if (imageBitmap != null) {
                AsyncCallbackUtil.postResult(Image(imageBitmap, key), completionHandler, asyncCallback)
            } else {
                L.v("[-] CACHE MISS: %s", key)
                httpClient.performRequest(
                    LoadImageRequest(url),
                    clientCompletionHandler,
                    object : AsyncCallback<ByteArray, ImageClientException> {
                        override fun onError(e: ImageClientException) {
                            AsyncCallbackUtil.postError(e, completionHandler, asyncCallback)
                        }

                        override fun onSuccess(result: ByteArray?) {
                            // A null body is reported as a download failure, and bytes that
                            // BitmapFactory cannot decode are reported as a decode failure.
                            if (result != null) {
                                var bitmap: Bitmap? = BitmapFactory.decodeByteArray(result, 0, result.size)
                                if (bitmap != null) {
                                    if (sizeSpec != null) { // We have a scale requirement.
                                        // Only the unscaled original goes to disk, so other sizes
                                        // can later be scaled from it, while RAM holds just the
                                        // requested size.
                                        putToCache(shortKey, bitmap, true)
                                        bitmap = scaleBitmap(bitmap, sizeSpec.width, sizeSpec.height)
                                    }
                                    putToCache(key, bitmap)
                                    AsyncCallbackUtil.postResult(Image(bitmap, key), completionHandler, asyncCallback)
                                } else {
                                    AsyncCallbackUtil.postError(
                                        ImageClientException("Failed to decode the http response"),
                                        completionHandler,
                                        asyncCallback
                                    )
                                }
                            } else {
                                AsyncCallbackUtil.postError(
                                    ImageClientException("Failed to download an image $key"),
                                    completionHandler,
                                    asyncCallback
                                )
                            }
                        }
                    }
                )
            }
        }
    }

    @JvmOverloads
    fun getCacheKey(url: String, sizeSpec: SizeSpec? = null): String {
        // For url img and SizeSpec(64, 32), the hashed input is img|64|32; without a sizeSpec it
        // is just img, which is why the key in loadImage equals shortKey when no size is given.
        val sizeComponent: String? = sizeSpec?.let { "|${it.width}|${it.height}" }
        return Hash.sha256("$url${sizeComponent ?: ""}")
    }

    internal fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int) =
        Bitmap.createScaledBitmap(bitmap, width, height, true)

    internal fun getFromCache(key: String): Bitmap? {
        // A RAM hit still posts a timestamp update, so the disk copy is not evicted as old while
        // it is in use.
        var bitmap: Bitmap? = imagesLruCache.get(key)
        if (bitmap != null) {
            L.v("getFromCache(): [+++] RAM CACHE HIT: %s", key)
            diskCache.updateHitTime(key)
        } else {
            // This blocks on a disk decode, which is why loadImage calls it on
            // clientCompletionHandler; a disk hit is not copied into the RAM cache.
            bitmap = diskCache.get(key)
            if (bitmap != null) {
                L.v("getFromCache(): [++] DISK CACHE HIT: %s", key)
            }
        }
        return bitmap
    }

    internal fun putToCache(key: String, bitmap: Bitmap, diskOnly: Boolean = false) {
        if (!diskOnly) { // The unscaled original may go to the disk cache only.
            imagesLruCache.put(key, bitmap)
            L.v("putToCache(): Added the %s to RAM cache", key)
        }
        // The disk write is posted, so it happens later and runs after any trim it needs.
        diskCache.put(key, bitmap)
        L.v("putToCache(): Added the %s to disk cache", key)

    }
}
