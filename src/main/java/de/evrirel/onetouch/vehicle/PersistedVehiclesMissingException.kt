/*
 * Signals that the stored vehicles are absent, as a deserialization failure.
 */
package de.evrirel.onetouch.vehicle

class PersistedVehiclesMissingException : VehiclesDeserializationException() {
    override val message : String?
        get() = "The stored vehicles could not be found in the storage"
}
