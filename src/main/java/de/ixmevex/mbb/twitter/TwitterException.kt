/*
 * Twitter-specific MBBException created from a message or an HttpException, with cause exposed
 * typed as HttpException.
 */
package de.ixmevex.mbb.twitter

import de.ixmevex.httpclient.exceptions.HttpException
import de.ixmevex.mbb.exceptions.MBBException

open class TwitterException : MBBException {
    constructor(message: String) : super(message)
    constructor(throwable: HttpException) : super(throwable)

    override val cause: HttpException?
        get() = super.cause as HttpException?
}
