/*
 * Wraps an HttpException from the HTTP client as a dealer search error.
 */
package de.ixmevex.audidealersearch

import de.ixmevex.httpclient.exceptions.HttpException

class DealerSearchHttpClientException(httpClientException: HttpException) :
    DealerSearchException(httpClientException)
