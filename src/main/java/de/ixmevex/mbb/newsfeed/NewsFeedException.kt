/*
 * Exception for news feed failures that passes each constructor's message or cause on to
 * MBBException.
 */
package de.ixmevex.mbb.newsfeed

import de.ixmevex.mbb.exceptions.MBBException

open class NewsFeedException : MBBException {

    constructor() : super()

    constructor(message: String) : super(message)

    constructor(cause: Throwable) : super(cause)
}
