/*
 * Turns exceptions from the vehicle backend, the HTTP client, authentication and the system into
 * user-facing messages, or returns null when no specific message applies so the caller can fall
 * back to a generic one. Each extension picks its message with a `when` over subtype checks.
 * `when` takes the first branch that matches, so a specific subtype listed after a broader
 * supertype would never be reached. Kotlin resolves extensions by a receiver's static type, so the
 * overloads for `HttpNetworkException`, `UnknownHostException` and `ServerErrorException` apply
 * only where a variable is declared with that type.
 */
package de.evrirel.onetouch.util

import de.evrirel.onetouch.R
import de.evrirel.onetouch.service.onlineserviceappointment.DealerNotLoadableException
import de.evrirel.onetouch.util.BackendExceptionUtil.ErrorMessage
import de.evrirel.onetouch.util.BackendExceptionUtil.ResourceErrorMessage
import de.evrirel.onetouch.util.exceptions.ServerErrorException
import de.ixmevex.audiconnector.exceptions.AudiException
import de.ixmevex.audiconnector.exceptions.AudiServiceMixException
import de.ixmevex.httpclient.HttpStatus
import de.ixmevex.httpclient.exceptions.HttpException
import de.ixmevex.httpclient.exceptions.HttpNetworkException
import de.ixmevex.httpclient.exceptions.HttpResponseDeserializationException
import de.ixmevex.httpclient.exceptions.HttpUnrecognizedResponseException
import de.ixmevex.mbb.MBBJsonServerError
import de.ixmevex.mbb.exceptions.MBBBatteryProtectionActiveException
import de.ixmevex.mbb.exceptions.MBBException
import de.ixmevex.mbb.exceptions.MBBInsufficientPermissionsException
import de.ixmevex.mbb.exceptions.MBBPendingActionAlreadyRunningException
import de.ixmevex.mbb.exceptions.MBBPermissionDeniedException
import de.ixmevex.mbb.exceptions.MBBSecurePinEncryptionException
import de.ixmevex.mbb.exceptions.MBBSecurePinRequiredException
import de.ixmevex.mbb.exceptions.MBBServerException
import de.ixmevex.mbb.exceptions.auth.AuthException
import de.ixmevex.mbb.twitter.TwitterAuthorizationException
import de.ixmevex.mbb.twitter.TwitterException
import de.ixmevex.mbb.vehicletracking.exceptions.MBBVehicleTrackingException
import java.net.UnknownHostException

/**
 * Most backend exceptions map to a fixed resource string. Both secure-PIN exceptions map only to
 * the generic technical error. Vehicle tracking gets a message for exactly one reason code and
 * null for any other reason. A server exception is described only when it carries a parsed JSON
 * error that has a code.
 */
fun MBBException.getUserFacingErrorMessage(): ErrorMessage? {
    return when (this) {
        is MBBPendingActionAlreadyRunningException -> ResourceErrorMessage(R.string.general_action_error_pending_operation)
        is MBBBatteryProtectionActiveException -> ResourceErrorMessage(R.string.general_action_error_battery_protection_activated)
        is MBBInsufficientPermissionsException -> ResourceErrorMessage(R.string.general_action_error_insufficient_permissions)
        is MBBPermissionDeniedException -> ResourceErrorMessage(R.string.general_action_error_permissions_denied)
        is MBBSecurePinRequiredException, is MBBSecurePinEncryptionException -> ResourceErrorMessage(R.string.general_technical_error_description)
        is MBBVehicleTrackingException ->
            when (reason) {
                "mbbb.vts.bs.NotInAttendanceMode" -> ResourceErrorMessage(R.string.alerts_vts_not_in_attendance_mode)
                else -> null
            }
        is TwitterAuthorizationException -> ResourceErrorMessage(R.string.settings_services_detail_screen_twitter_login_failed_popup_message)
        is TwitterException -> ResourceErrorMessage(R.string.settings_services_detail_screen_twitter_server_error_popup_message)
        is MBBServerException -> {
            // The safe cast yields null for any other error type, and then the whole branch
            // evaluates to null.
            val mbbJsonServerError = jsonServerError as? MBBJsonServerError
            mbbJsonServerError?.run {
                // `run` is inline, so this `return` leaves `getUserFacingErrorMessage` itself with
                // null when the code is missing.
                val errorCode: String = errorCode ?: return null
                errorDescription?.let {
                    // For code "X" with description "Y", the with-description resource is
                    // formatted with both. Without a description, only the code fills the shorter
                    // resource.
                    ResourceErrorMessage(R.string.general_specific_mbb_server_error_with_description, errorCode, it)
                } ?: ResourceErrorMessage(R.string.general_specific_mbb_server_error, errorCode)
            }
        }
        else -> null
    }
}

/**
 * Only the service-mix subtype gets a message; every other Audi exception yields null.
 */
fun AudiException.getUserFacingErrorMessage(): ErrorMessage? {
    return when (this) {
        is AudiServiceMixException -> ResourceErrorMessage(R.string.general_server_error_invalid_response)
        else -> null
    }
}

fun HttpException.getUserFacingErrorMessage(): ErrorMessage? {
    return when (this) {
        is HttpNetworkException -> ResourceErrorMessage(R.string.general_network_error_description)
        is HttpUnrecognizedResponseException -> {
            // NOT_IMPLEMENTED reuses the title that `showNotAvailableInDemoModeNotification`
            // shows. Every other status is left to `BackendExceptionUtil` to interpret from the
            // response.
            when (httpResponse.status) {
                HttpStatus.NOT_IMPLEMENTED -> ResourceErrorMessage(R.string.general_error_mock_response_not_implemented_title)
                else -> BackendExceptionUtil.getErrorMessageForServerError(httpResponse)
            }
        }
        is HttpResponseDeserializationException -> ResourceErrorMessage(R.string.general_server_error_invalid_response)
        else -> null
    }
}

/**
 * Every auth exception gets the invalid-grant text, whatever its subtype or cause.
 */
fun AuthException.getUserFacingErrorMessage(): ErrorMessage? {
    return ResourceErrorMessage(R.string.general_invalid_grant_error_description)
}

fun DealerNotLoadableException.getUserFacingErrorMessage(): ErrorMessage? = ResourceErrorMessage(R.string.onlineserviceappointment_could_not_load_dealer_error_title)

// MARK: - System exceptions

fun UnknownHostException.getUserFacingErrorMessage(): ErrorMessage? {
    // DNS failure is reported with the same network-error text as `HttpNetworkException`.
    return ResourceErrorMessage(R.string.general_network_error_description)
}


// MARK: General server error

fun HttpNetworkException.getUserFacingErrorMessage(): ErrorMessage? {
    // Same text as the `HttpNetworkException` branch of the `HttpException` mapping, so a result
    // does not depend on which overload static typing selects.
    return ResourceErrorMessage(R.string.general_network_error_description)
}

/**
 * Never null, unlike the `when`-based mappings.
 */
fun ServerErrorException.getUserFacingErrorMessage(): ErrorMessage? {
    return ResourceErrorMessage(R.string.general_server_error_description)
}
