/*
 * Extension properties that walk a throwable's cause chain, from the receiver down to its deepest
 * cause, to find the root cause, detect network errors and build text shown to users.
 */
package de.evrirel.onetouch.util

import de.ixmevex.httpclient.exceptions.HttpNetworkException
import de.ixmevex.quartettappkit.AbstractQuartettApplication

import java.net.UnknownHostException

/**
 * The causes list always holds the receiver first, so last() has an element to return.
 */
val Throwable.rootCause: Throwable
    get() = causes.last()

val Throwable.causes: List<Throwable>
    get() {
        var currentThrowable = this
        val causes = mutableListOf<Throwable>()
        causes.add(currentThrowable)


        // Also stops when a throwable names itself as its cause.
        while (currentThrowable.cause != null &&
            currentThrowable.cause != currentThrowable
        ) {
            currentThrowable = currentThrowable.cause!!
            causes.add(currentThrowable)
        }
        return causes
    }


/** Transforms a Throwable into a User Facing string */
val Throwable?.userFacingString: String
    get() {
        val context = AbstractQuartettApplication.getAppContext()
        val errorMessage = BackendExceptionUtil.getErrorMessage(this)
        return errorMessage.getDescription(context)
    }

val Throwable.hasConnectivityProblem: Boolean
    get() = this.causes.any { it is HttpNetworkException ||
        it is UnknownHostException
    }
