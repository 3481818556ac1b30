/*
 * Extensions that read roles-and-rights data from a vehicle's operation list: a service lookup, a
 * parameter check, the service status and a primary-user check. Each returns null or false when a
 * link in the chain is missing.
 */
package de.evrirel.onetouch.vehicle

import de.ixmevex.mbb.MBBVehicleService
import de.ixmevex.mbb.rolesandrights.Service
import de.ixmevex.mbb.rolesandrights.ServiceStatus

const val OPERATIONLIST_PARAMETER_IS_ENABLED = "1"

fun MBBVehicleService.rolesAndRightsService(): Service? {
    return vehicle.operationList?.getService(serviceId)
}

/**
 * Only a parameter value equal to the string "1" counts as enabled.
 */
fun Vehicle.isParameterEnabled(serviceId: String, parameterId: String): Boolean {
    // A missing parameter falls back to 0 and therefore counts as disabled
    return OPERATIONLIST_PARAMETER_IS_ENABLED == (getRolesAndRightsService(serviceId)?.getParameter(parameterId)?.value
        ?: 0)
}

fun Vehicle.getServiceStatus(serviceId: String): ServiceStatus? {
    return operationList?.getService(serviceId)?.serviceStatus
}

fun Vehicle.isPrimaryUser(): Boolean {
    // A null user-roles value, or a role other than "primary_user", gives false.
    return (userRolesLoadable.get() as de.ixmevex.audiconnector.Vehicle.UserRoles?)?.role == "primary_user"
}
