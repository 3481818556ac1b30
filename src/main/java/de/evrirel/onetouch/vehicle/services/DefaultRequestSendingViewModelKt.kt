/*
 * Maps an asynchronous callback result onto completeRequest. A Success completes without an error,
 * a Fail passes its error, and in both cases the error is marked as not already handled.
 */
@file:JvmName("DefaultRequestSendingViewModelKt")

package de.evrirel.onetouch.vehicle.services

import de.evrirel.onetouch.util.kotlin.AsyncCallbackResult
import de.evrirel.onetouch.util.kotlin.Fail
import de.evrirel.onetouch.util.kotlin.Success

fun RequestSendingViewModel.completeRequestWithResult(callbackResult: AsyncCallbackResult<*, out Exception>) {
    when (callbackResult) {
        is Success -> completeRequest(null, false)
        is Fail -> completeRequest(callbackResult.error, false)
    }
}
