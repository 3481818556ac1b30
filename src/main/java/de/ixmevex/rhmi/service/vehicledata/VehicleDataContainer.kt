/*
 * Accumulates values; later updates overwrite earlier entries with the same key.
 */
package de.ixmevex.rhmi.service.vehicledata

open class VehicleDataContainer {
    val values = mutableMapOf<String, Any>()
    fun update(values: Map<String, Any>) {
        this.values += values
    }
}
