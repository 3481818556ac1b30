package de.ixmevex.imagecache

import de.ixmevex.httpclient.ConnectorError

/**
 * An exception that is thrown when an Image Client cannot perform an operation.
 */
class ImageClientException : Exception, ConnectorError {
    /**
     * Wraps a lower-level failure such as an HttpException so the original cause is kept.
     */
    constructor(cause : Throwable) : super(cause) {}
    constructor(message : String) : super(message) {}
}
