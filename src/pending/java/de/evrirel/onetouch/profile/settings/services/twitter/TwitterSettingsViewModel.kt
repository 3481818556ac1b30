package de.evrirel.onetouch.profile.settings.services.twitter

import de.evrirel.onetouch.util.kotlin.AsyncCallbackResult
import de.evrirel.onetouch.util.kotlin.Fail
import de.evrirel.onetouch.vehicle.services.ServiceRequestSendingViewModel

/**
 * Completes the request with the failure's error, or with null when the result is not a Fail,
 * which treats every other result as success.
 */
private fun <Service, Result, T : Exception> ServiceRequestSendingViewModel<Service>.completeRequest(result: AsyncCallbackResult<Result, T>) {
    completeRequest((result as? Fail<Result, T>)?.error,
            false)
}
