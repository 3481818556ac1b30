/*
 * Rejected search input, such as a services list containing UNKNOWN.
 */
package de.ixmevex.audidealersearch

class DealerSearchInvalidParametersException(message: String) : DealerSearchException(message)
