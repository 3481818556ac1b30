/*
 * Turns the raw property values in the inherited values map into typed navigation data: vehicle
 * location, heading, whether guidance is active, stop-overs, destinations and ETAs. It names the
 * keys to subscribe to and, only while guidance reads as active, the keys to poll, so the poll
 * list depends on the guidance state already received. Each getter parses on every read, and
 * returns null, an empty list or false when a key is missing or has another type.
 */
package de.ixmevex.rhmi.service.vehicledata

import de.ixmevex.measurement.DistanceMeasurement
import de.ixmevex.measurement.DistanceUnit
import de.ixmevex.utility.util.Timestamp

open class VehicleDataHMISDK : VehicleDataContainer(), VehicleDataProvider {
    override val navigationKeysToSubscribe: List<String>
        get() = listOf(
                "vehicleHeadingProperty",
                "guidanceStateProperty",
                "locationProperty"
        )

    override val shouldPollValues: Boolean
        get() = true

    /**
     * Until a guidance state arrives and reads nonzero, this list is empty, so destinations and
     * ETAs are not polled.
     */
    override val navigationKeysToPoll: List<String>
        get() = if (!navigationGuidanceActive) {
            emptyList()
        }
        else {
            listOf(
                    "nextDestinationTravelDataProperty",
                    "finalDestinationTravelDataProperty",
                    "stopOverListProperty",
                    "finalDestinationProperty"
            )
        }

    override val location: VehicleDataNavigationLocation?
        get() = parseLocation(values["locationProperty"])

    override val heading: VehicleDataNavigationHeading?
        get() {
            // The heading must be stored as an Int, so a Long or Double value gives null.
            val vehicleHeadingProperty = values["vehicleHeadingProperty"] as? Map<*, *> ?: return null
            val heading = vehicleHeadingProperty["heading"] as? Int ?: return null
            return VehicleDataNavigationHeading(heading)
        }

    override val navigationGuidanceActive: Boolean
        get() {
            val guidanceStateContainer = values["guidanceStateProperty"] as? Map<*, *> ?: return false
            val state = guidanceStateContainer["guidanceState"] as? Int ?: return false
            // Any nonzero state counts as active, and a missing or mistyped property counts as
            // inactive.
            return state != 0
        }

    override val stopOvers: List<VehicleDataNavigationDestination>
        get() {
            // The stop-overs must arrive as an Array, so a List gives an empty result. Entries
            // that fail to parse are dropped, which keeps their order but can shorten the list.
            val array = values["stopOverListProperty"] as? Array<*> ?: return emptyList()
            return array.mapNotNull { parseDestination(it) }
        }

    override val nextDestinationETA: VehicleDataNavigationETA?
        get() = parseEta(values["nextDestinationTravelDataProperty"])

    override val finalDestination: VehicleDataNavigationDestination?
        get() = parseDestination(values["finalDestinationProperty"])

    override val finalDestinationETA: VehicleDataNavigationETA?
        get() = parseEta(values["finalDestinationTravelDataProperty"])

    /**
     * Both validity flags must be present and true, or the result is null. For example, distance
     * 1500 and a Long eta give 1500 meters and Timestamp.from(eta).
     */
    private fun parseEta(travelDataContainer: Any?): VehicleDataNavigationETA? {
        val map = (travelDataContainer as? Map<*, *>) ?: return null

        if (!(map["distanceValid"] as? Boolean ?: return null)) {
            return null
        }

        val distance = map["distance"] as? Int ?: return null

        if (!(map["etaValid"] as? Boolean ?: return null)) {
            return null
        }

        val eta = map["eta"] as? Long ?: return null

        val measurement = DistanceMeasurement(distance.toDouble(), DistanceUnit.METER)
        val estimatedTimeOfArrival = Timestamp.from(eta)

        return VehicleDataNavigationETA(measurement, estimatedTimeOfArrival)
    }

    /**
     * Latitude and longitude are required as Double values, while a missing or mistyped altitude
     * is passed on as null.
     */
    private fun parseLocation(addressContainer: Any?): VehicleDataNavigationLocation? {
        val map = addressContainer as? Map<*, *> ?: return null
        val latitude = map["latitude"] as? Double ?: return null
        val longitude = map["longitude"] as? Double ?: return null

        return VehicleDataNavigationLocation.create(
                latitude,
                longitude,
                map["altitude"] as? Double
        )
    }

    private fun parseDestination(addressContainer: Any?): VehicleDataNavigationDestination? {
        // The location is read from the same map as the address fields, so a destination without
        // valid coordinates is discarded.
        val location = parseLocation(addressContainer) ?: return null
        val map = addressContainer as? Map<*, *> ?: return null

        return VehicleDataNavigationDestination(
                location = location,
                street = map["street"] as? String,
                houseNumber = map["housenumber"] as? String,
                zip = map["zip"] as? String,
                city = map["city"] as? String,
                state = map["state"] as? String,
                country = map["country"] as? String,
                formattedString = map["formattedString"] as? String
        )
    }
}
