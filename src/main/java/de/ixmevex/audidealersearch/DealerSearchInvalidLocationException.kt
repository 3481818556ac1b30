/*
 * Raised when the server answers with the INVALID_GEO_PARAMS return code.
 */
package de.ixmevex.audidealersearch

class DealerSearchInvalidLocationException : DealerSearchException()
