/*
 * Base for service appointment requests that maps two BAD_REQUEST error codes to specific
 * exceptions and passes every other error to the parent's mapping.
 */
package de.ixmevex.mbb.serviceappointment

import de.ixmevex.httpclient.HttpStatus
import de.ixmevex.mbb.MBBJsonServerError
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest
import de.ixmevex.mbb.Vehicle
import de.ixmevex.mbb.exceptions.MBBException

abstract class ServiceAppointmentRequest<Result>(scope: String, vehicle: Vehicle) :
    MBBVehicleAuthorizedRequest<Result>(scope, vehicle) {

    override fun getConnectorError(error: MBBJsonServerError): MBBException? {
        // Only a 400 status is inspected, so a matching code under any other status still falls
        // through to the parent.
        return when {
            error.httpStatus == HttpStatus.BAD_REQUEST -> when (error.errorCode) {
                "OTV.business.1002" -> UnknownVinException()
                "OTV.business.1006" -> InvalidServicePartnerException()
                else -> super.getConnectorError(error)
            }
            else -> super.getConnectorError(error)
        }
    }
}
