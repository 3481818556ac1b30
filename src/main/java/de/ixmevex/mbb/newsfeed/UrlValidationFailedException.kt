/*
 * A NewsFeedException subtype that carries either a message or an underlying cause.
 */
package de.ixmevex.mbb.newsfeed

class UrlValidationFailedException : NewsFeedException {
  constructor(message: String) : super(message)
  constructor(cause: Throwable) : super(cause)
}
