/*
 * Maps every failed request to the vehicle backend onto an MBBException subclass. Transport
 * failures are wrapped in MBBHttpClientException. Error responses are first parsed by createError
 * into MBBJsonServerError and then passed to getConnectorError. That method picks a lookup by HTTP
 * status, and each lookup matches the server's error code string against fixed lists. Any status
 * or code without a match ends as a generic MBBServerException that holds the parsed error.
 */
package de.ixmevex.mbb

import de.ixmevex.httpclient.HttpResponse
import de.ixmevex.httpclient.HttpStatus
import de.ixmevex.httpclient.Request
import de.ixmevex.httpclient.exceptions.HttpException
import de.ixmevex.mbb.exceptions.MBBBatteryProtectionActiveException
import de.ixmevex.mbb.exceptions.MBBException
import de.ixmevex.mbb.exceptions.MBBHttpClientException
import de.ixmevex.mbb.exceptions.MBBInvalidSecurePinEnteredException
import de.ixmevex.mbb.exceptions.MBBPendingActionAlreadyRunningException
import de.ixmevex.mbb.exceptions.MBBPermissionDeniedException
import de.ixmevex.mbb.exceptions.MBBResourceGoneException
import de.ixmevex.mbb.exceptions.MBBSecurePinLockedException
import de.ixmevex.mbb.exceptions.MBBServerException
import de.ixmevex.mbb.mobilekey.exceptions.MBBAcceptedPermissionAlreadyExistingException
import de.ixmevex.mbb.mobilekey.exceptions.MBBCardletFullException
import de.ixmevex.mbb.mobilekey.exceptions.MBBDeviceNotReadyException
import de.ixmevex.mbb.mobilekey.exceptions.MBBMkUserNotFoundException
import de.ixmevex.mbb.mobilekey.exceptions.MBBMobileKeyAlreadyExistingOnDeviceException
import de.ixmevex.mbb.mobilekey.exceptions.MBBNoPendingPermissionAvailableException
import de.ixmevex.mbb.mobilekey.exceptions.MBBNoUnusedLicenseAvailableException
import de.ixmevex.mbb.mobilekey.exceptions.MBBNoUnusedPermissionAvailableException
import de.ixmevex.mbb.mobilekey.exceptions.MBBNotAllPermissionsRevokedException
import de.ixmevex.mbb.mobilekey.exceptions.MBBVTanExpiredException
import de.ixmevex.mbb.mobilekey.exceptions.MBBVTanInvalidException

/**
 * Base for concrete requests, which supply the Result type; the connector passed in is exposed as
 * a public read-only property.
 */
abstract class MBBRequest<Result> protected constructor(
    val mbbConnector: MBBConnector
) : Request<Result, MBBJsonServerError, MBBException>() {

    /**
     * Reports MBBException as the error class, matching the third type argument given to Request.
     */
    override fun getConnectorErrorClass(): Class<MBBException> {
        return MBBException::class.java
    }

    /**
     * Used for HttpException failures, which are wrapped in MBBHttpClientException rather than
     * mapped by error code.
     */
    override fun getConnectorError(httpException: HttpException): MBBHttpClientException {
        return MBBHttpClientException(httpException)
    }

    /**
     * Never returns null despite its type, because the elvis below turns every unmatched case into
     * MBBServerException. For example, status FORBIDDEN with code
     * "mbbc.rolesandrights.securityPinLocked" and details {delay=30} yields
     * MBBSecurePinLockedException("30"), while the same code under NOT_FOUND yields
     * MBBServerException(error).
     */
    override fun getConnectorError(error: MBBJsonServerError): MBBException? {
        val errorCode = error.errorCode
        val httpStatus = error.httpStatus

        // Only FORBIDDEN uses errorDetails, to read the delay; the other statuses match on the
        // code alone. A null code matches no branch in any lookup, so it also falls through to
        // MBBServerException.
        return when (httpStatus) {
            HttpStatus.TOO_MANY_REQUESTS -> getTooManyRequestsException(errorCode)
            HttpStatus.FORBIDDEN -> getForbiddenException(errorCode = errorCode, errorDetails = error.errorDetails)
            HttpStatus.GONE -> getGoneException(errorCode)
            HttpStatus.UNAUTHORIZED -> getUnauthorizedException(errorCode)
            HttpStatus.BAD_GATEWAY -> getBadGatewayException(errorCode)
            HttpStatus.NOT_FOUND -> getNotFoundException(errorCode)
            HttpStatus.BAD_REQUEST -> getBadRequestException(errorCode)
            else -> null
        } ?: MBBServerException(error)
    }

    /**
     * Builds the parsed server error from the raw response; its errorCode, httpStatus and
     * errorDetails drive getConnectorError.
     */
    override fun createError(httpResponse: HttpResponse): MBBJsonServerError {
        return MBBJsonServerError(httpResponse)
    }

    // region Forbidden
    internal fun getForbiddenException(errorCode: String?, errorDetails: Map<String, String>?): MBBException? {
        // Most of the listed codes map to MBBPermissionDeniedException. The two security-pin codes
        // pass on the "delay" entry of errorDetails, which is null when the map is null or lacks
        // that key.
        return when (errorCode) {
            "RLU.security.9007",
            "valetalert.auth.forbidden",
            "departuretimer.auth.forbidden",
            "speedalert.auth.forbidden",
            "mobilekey.auth.forbidden",
            "dwap.auth.forbidden",
            "climatisation.auth.forbidden",
            "RS.security.9007",
            "VSR.security.9007",
            "OTV.security.9007",
            "honkandflash.auth.forbidden",
            "tripstatistics.auth.forbidden",
            "CF.security.9007",
            "geofencing.auth.forbidden",
            "batterycharge.auth.forbidden",
            "mbbc.rolesandrights.unauthorized",
            "mbbc.rolesandrights.unauthorizedUserDisabled",
            "mbbc.rolesandrights.unauthorizedServiceDisabled",
            "mbbc.rolesandrights.vehicleInGarage",
            "mbbc.rolesandrights.servicelocallydisabled",
            "mbbc.rolesandrights.unauthorizedNoLicense" -> MBBPermissionDeniedException()
            "mbbc.rolesandrights.invalidSecurityPin" -> MBBInvalidSecurePinEnteredException(errorDetails?.get("delay"))
            "mbbc.rolesandrights.securityPinLocked" -> MBBSecurePinLockedException(errorDetails?.get("delay"))
            else -> null
        }
    }
    // endregion

    // region Too Many Requests
    internal fun getTooManyRequestsException(errorCode: String?): MBBException? {
        // Splits 429 responses into two groups: the first group of codes maps to
        // MBBPendingActionAlreadyRunningException and the second to
        // MBBBatteryProtectionActiveException. A code in neither list returns null.
        return when (errorCode) {
            "geofencing.bs.vehicleresync",
            "valetalert.bs.vehicleresync",
            "speedalert.bs.vehicleresync",
            "honkandflash.bs.concurrentrequest",
            "valetalert.bs.concurrentrequest",
            "VSR.business.1003",
            "RS.business.1003",
            "geofencing.bs.concurrentlist",
            "RLU.business.1003",
            "speedalert.bs.concurrentlist" -> MBBPendingActionAlreadyRunningException()
            // Battery protection enabled
            "mbbc.dispatcher.obd.rejectedJob",
            "RLU.technical.9025",
            "RS.technical.9025",
            "VSR.technical.9025" -> MBBBatteryProtectionActiveException()
            else -> null
        }
    }
    // endregion

    // region Gone
    internal fun getGoneException(errorCode: String?): MBBException? {
        // Three codes, including the unprefixed "JOB_OPERATION_TIMED_OUT", map to
        // MBBResourceGoneException.
        return when (errorCode) {
            "tripstatistics.bs.gone",
            "climatisation.bs.gone",
            "JOB_OPERATION_TIMED_OUT" -> MBBResourceGoneException()
            else -> null
        }
    }
    // endregion

    // region BadRequest
    internal fun getBadRequestException(errorCode: String?): MBBException? {
        // Each code maps to its own exception. The two vtan-invalid codes share
        // MBBVTanInvalidException, built with true for the plain code and false for the "-final"
        // variant.
        return when (errorCode) {
            "mobilekey.auth.vtan-expired" -> MBBVTanExpiredException()
            "mobilekey.auth.vtan-invalid" -> MBBVTanInvalidException(true)
            "mobilekey.auth.vtan-invalid-final" -> MBBVTanInvalidException(false)
            "mobilekey.bs.precondition.device-not-ready" -> MBBDeviceNotReadyException()
            "mobilekey.bs.mknutzer-notfound" -> MBBMkUserNotFoundException()
            "mobilekey.bs.precondition.accepted-permission-already-exists" -> MBBAcceptedPermissionAlreadyExistingException()
            "mobilekey.bs.precondition.mk-already-exists" -> MBBMobileKeyAlreadyExistingOnDeviceException()
            "mobilekey.bs.notallremovedforvin" -> MBBNotAllPermissionsRevokedException()
            "mobilekey.bs.precondition.no-free-mklicense" -> MBBNoUnusedLicenseAvailableException()
            "mobilekey.bs.precondition.cardlet-full" -> MBBCardletFullException()
            "mobilekey.bs.precondition.no-unused-permission" -> MBBNoUnusedPermissionAvailableException()
            else -> null
        }
    }
    // endregion

    // region NotFound
    internal fun getNotFoundException(errorCode: String?): MBBException? {
        // Only one code is recognised under NOT_FOUND; every other code returns null.
        return when (errorCode) {
            "mobilekey.bs.precondition.no-pending-permission" -> MBBNoPendingPermissionAvailableException()
            else -> null
        }
    }
    // endregion

    // region Unauthorized
    internal fun getUnauthorizedException(errorCode: String?): MBBException? {
        // "OTV.security.9007" is matched here, under FORBIDDEN and under BAD_GATEWAY, so it yields
        // MBBPermissionDeniedException for all three statuses.
        return when (errorCode) {
            "OTV.security.9007" -> MBBPermissionDeniedException()
            else -> null
        }
    }
    // endregion

    // region BadGateway
    internal fun getBadGatewayException(errorCode: String?): MBBException? {
        // Same single mapping as getUnauthorizedException, applied to BAD_GATEWAY responses.
        return when (errorCode) {
            "OTV.security.9007" -> MBBPermissionDeniedException()
            else -> null
        }
    }
    // endregion
}
