/*
 * Wraps an integer heading; its 0 to 360 annotation is a lint hint and is not checked at runtime.
 */
package de.ixmevex.rhmi.service.vehicledata

import android.support.annotation.IntRange

data class VehicleDataNavigationHeading(@field:IntRange(from = 0, to = 360) val heading: Int)
