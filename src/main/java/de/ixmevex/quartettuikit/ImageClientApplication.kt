package de.ixmevex.quartettuikit

import de.ixmevex.asynckit.MainThreadCompletionHandler
import de.ixmevex.imagecache.ImageClient
import de.ixmevex.quartettappkit.AbstractQuartettApplication

/**
 * Abstract base class of all the applications incorporating an [ImageClient] instance. Take care of creating and
 * releasing an ImageClient instance.
 *
 */
abstract class ImageClientApplication : AbstractQuartettApplication() {
	var imageClient: ImageClient? = null
		private set
	/**
	 * The disk cache size is in bytes: 50 * 1024 * 1024 = 52,428,800, i.e. 50 MiB.
	 */
	val imageCacheRAMSize = 50
	val imageCacheDiskSize = 50 * 1024 * 1024.toLong()

	abstract val imageCacheName: String

	override fun onCreate() {
		super.onCreate()

		imageClient = ImageClient(
				this,
				imageCacheName,
				imageCacheRAMSize,
				imageCacheDiskSize,
				MainThreadCompletionHandler())
	}

	/**
	 * The client is shut down and cleared before super.onTerminate, so later reads of imageClient
	 * return null rather than a stopped client.
	 */
	override fun onTerminate() {
		imageClient?.shutdown(true)
		imageClient = null

		super.onTerminate()
	}
}
