/*
 * Variant of the parent reader that subscribes to heading and location only and turns value
 * polling off.
 */
package de.ixmevex.rhmi.service.vehicledata

class VehicleDataHMISDKCLU23 : VehicleDataHMISDK() {
    override val navigationKeysToSubscribe: List<String>
        get() = listOf(
                "vehicleHeadingProperty",
                "locationProperty"
        )

    override val shouldPollValues: Boolean
        get() = false
}
