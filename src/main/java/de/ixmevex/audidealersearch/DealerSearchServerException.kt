/*
 * Fallback server error that keeps the parsed JSON error response for inspection.
 */
package de.ixmevex.audidealersearch

import de.ixmevex.httpclient.defaults.JsonServerError

class DealerSearchServerException(val serverError: JsonServerError) : DealerSearchException()
