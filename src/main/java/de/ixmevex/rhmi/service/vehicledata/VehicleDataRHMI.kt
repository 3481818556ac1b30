/*
 * Reads navigation values from a string-keyed map inherited from VehicleDataContainer. Each getter
 * recomputes from the map on every read, giving null, false or empty when a key is absent or has
 * the wrong type. The stop-over and next ETA appear only while stopoverActive is true, but the
 * final destination is not gated. Each ETA pairs a kilometre distance with an arrival time taken
 * from the current clock.
 */
package de.ixmevex.rhmi.service.vehicledata

import de.ixmevex.measurement.DistanceMeasurement
import de.ixmevex.measurement.DistanceUnit
import de.ixmevex.utility.util.Timestamp

import java.util.concurrent.TimeUnit

class VehicleDataRHMI : VehicleDataContainer(), VehicleDataProvider {

  /**
   * Keys this class reads; destination keys come in groups of lat, lon, street, number and city.
   */
  override val navigationKeysToSubscribe: List<String>
    get() = listOf(
        "stopoverActive", "destDist", "destTime",
        "finalDestDist", "finalDestTime",
        "heading",
        "navGuidanceActive",
        "lat", "lon",
        "destLat", "destLon",    "destStreet", "destStreetNr", "destCity",
        "finalDestLat", "finalDestLon", "finalDestStreet", "finalDestStreetNr", "finalDestCity"
    )

  /**
   * Polling is off and the poll list is empty, so only subscribed keys supply values.
   */
  override val shouldPollValues: Boolean
    get() = false

  override val navigationKeysToPoll: List<String>
    get() = listOf()

  override val navigationGuidanceActive: Boolean
    get() = values["navGuidanceActive"] as? Boolean ?: false

  override val heading: VehicleDataNavigationHeading?
    get() {
      // A value of any other type, such as a Double, gives no heading instead of a converted one.
      val heading = values["heading"] as? Int
      return if (heading != null)
        VehicleDataNavigationHeading(heading)
      else
        null
    }

  /**
   * Altitude is not read, so create fills it with 0.0.
   */
  override val location: VehicleDataNavigationLocation?
    get() = VehicleDataNavigationLocation.create(
        values["lat"] as? Double,
        values["lon"] as? Double,
        null)

  /**
   * listOfNotNull gives at most one stop-over, and none when create returns null.
   */
  override val stopOvers: List<VehicleDataNavigationDestination>
    get() = if (isStopOverActive()) listOfNotNull(VehicleDataNavigationDestination.create(
        values["destLat"] as? Double,
        values["destLon"] as? Double,
        street = values["destStreet"] as? String,
        housenumber = values["destStreetNr"] as? String,
        city = values["destCity"] as? String))
    else
        listOf()

  /**
   * Distance must be a Double in kilometres and time a non-negative Int in seconds; a destTime of
   * 90 gives now plus 90,000 ms, while -1 gives null.
   */
  override val nextDestinationETA: VehicleDataNavigationETA?
    get() = if (isStopOverActive()) {
      (values["destDist"] as? Double)?.let { dist ->
        values["destTime"]?.let { time ->
          (time as? Int)?.takeIf { it >= 0 }?.let { seconds ->
            VehicleDataNavigationETA(
                DistanceMeasurement(dist, DistanceUnit.KILOMETER),
                Timestamp.from(System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(seconds.toLong())))
          }
        }
      }
    } else
      null

  /**
   * Follows the same rules as the next ETA, but without the stop-over gate.
   */
  override val finalDestinationETA: VehicleDataNavigationETA?
    get() = (values["finalDestDist"] as? Double)?.let { dist ->
      values["finalDestTime"]?.let { time ->
        (time as? Int)?.takeIf { it >= 0 }?.let { seconds ->
          VehicleDataNavigationETA(
              DistanceMeasurement(dist, DistanceUnit.KILOMETER),
              Timestamp.from(System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(seconds.toLong())))
        }
      }
    }

  override val finalDestination: VehicleDataNavigationDestination?
    get() = VehicleDataNavigationDestination.create(
        values["finalDestLat"] as? Double,
        values["finalDestLon"] as? Double,
        street = values["finalDestStreet"] as? String,
        housenumber = values["finalDestStreetNr"] as? String,
        city = values["finalDestCity"] as? String)

    private fun isStopOverActive(): Boolean
        = (values["stopoverActive"] as? Boolean) ?: false
}
