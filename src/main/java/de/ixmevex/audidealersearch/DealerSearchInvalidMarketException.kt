/*
 * Raised when the server answers with the UNKNOWN_TENANT return code.
 */
package de.ixmevex.audidealersearch

class DealerSearchInvalidMarketException : DealerSearchException()
