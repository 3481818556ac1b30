package de.evrirel.onetouch.vehicle

/**
 * Audi specific operation IDs.
 */
object AudiOperationId {

    /**
     * The Operation ID for getting the vehicle tracking configuration.
     */
    const val VEHICLE_TRACKING_GET_CONFIGURATION = "G_VTSCONFIGURATION"
}
