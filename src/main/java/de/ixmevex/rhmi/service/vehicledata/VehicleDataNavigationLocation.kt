/*
 * Holds a geographic position plus the time it was taken; the companion factory turns nullable raw
 * readings into a location, or null when coordinates are missing or invalid.
 */
package de.ixmevex.rhmi.service.vehicledata

import android.support.annotation.FloatRange

import de.ixmevex.utility.util.Timestamp

data class VehicleDataNavigationLocation(@field:FloatRange(from = -90.0, to = 90.0) val latitude: Double,
                                         @field:FloatRange(from = -180.0, to = 180.0) val longitude: Double,
                                         val altitude: Double) {

  /**
   * Declared in the class body, so data-class equals and hashCode ignore it, and copy resets it to
   * the current time.
   */
  var date: Timestamp = Timestamp.createFromNow()
    private set

  constructor(latitude: Double, longitude: Double, altitude: Double, date: Timestamp) : this(latitude, longitude, altitude) {
    this.date = date
  }

  companion object {

    internal fun create(latitude: Double?, longitude: Double?, altitude: Double? = null): VehicleDataNavigationLocation? {
      var location: VehicleDataNavigationLocation? = null
      if (latitude != null && longitude != null && isValid(latitude, longitude)) {
        location = VehicleDataNavigationLocation(latitude, longitude, altitude ?: 0.0, Timestamp.createFromNow())
      }
      return location
    }

    private fun isValid(latitude: Double, longitude: Double): Boolean {
      // Exactly 0.0 on either axis counts as no fix, so create(48.1, 0.0) returns null; NaN also
      // fails every comparison.
      return latitude != 0.0 && longitude != 0.0 && -90.0 <= latitude && latitude <= 90.0 && -180.0 <= longitude && longitude <= 180.0
    }
  }
}
