/*
 * Holds a destination as a required location plus optional address text. Only code in the same
 * module can call the constructor. The factory builds the location first and returns null if that
 * fails, so callers that use it never get a destination without coordinates.
 */
package de.ixmevex.rhmi.service.vehicledata

data class VehicleDataNavigationDestination internal constructor(
        val location: VehicleDataNavigationLocation,
        val street: String?,
        val houseNumber: String?,
        val zip: String?,
        val city: String?,
        val state: String?,
        val country: String?,
        val formattedString: String?
) {
    companion object {
        /**
         * Every argument is nullable, and create only returns non-null when
         * VehicleDataNavigationLocation.create accepts the coordinates.
         */
        @Suppress("MaxLineLength", "LongParameterList")
        internal fun create(
                latitude: Double?,
                longitude: Double?,
                altitude: Double? = null,
                street: String? = null,
                housenumber: String? = null,
                zip: String? = null,
                city: String? = null,
                state: String? = null,
                country: String? = null,
                formattedString: String? = null
        ): VehicleDataNavigationDestination? =
                VehicleDataNavigationLocation.create(latitude, longitude, altitude)?.let {
                    // The arguments are matched by position, so housenumber fills houseNumber.
                    VehicleDataNavigationDestination(
                            it,
                            street,
                            housenumber,
                            zip,
                            city,
                            state,
                            country,
                            formattedString
                    )
                }
    }
}
