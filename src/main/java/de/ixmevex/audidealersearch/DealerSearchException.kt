/*
 * Common error type for dealer search failures, usable by the HTTP client as a ConnectorError.
 */
package de.ixmevex.audidealersearch

import de.ixmevex.httpclient.ConnectorError

open class DealerSearchException : Exception, ConnectorError {
    constructor() : super() {}
    constructor(message: String) : super(message)
    constructor(throwable: Throwable) : super(throwable)
}
