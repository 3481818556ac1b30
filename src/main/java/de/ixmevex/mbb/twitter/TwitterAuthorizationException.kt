/*
 * Twitter exception subtype that TwitterAPIRequest uses for 401 Unauthorized responses.
 */
package de.ixmevex.mbb.twitter

class TwitterAuthorizationException(message: String) : TwitterException(message)
