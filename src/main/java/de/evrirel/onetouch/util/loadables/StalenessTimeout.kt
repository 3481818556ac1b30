/*
 * Names a set of fixed durations, each held as a TimeMeasurement. getValue passes the requested
 * unit to that measurement and returns the duration expressed in it.
 */
package de.evrirel.onetouch.util.loadables

import de.ixmevex.measurement.TimeMeasurement
import de.ixmevex.measurement.TimeUnit

enum class StalenessTimeout(val timeout: TimeMeasurement) {
    ONE_MINUTE(TimeMeasurement(1.0, TimeUnit.MINUTE)),
    ONE_HOUR(TimeMeasurement(1.0, TimeUnit.HOUR)),
    FIVE_MINUTES(TimeMeasurement(5.0, TimeUnit.MINUTE)),
    ONE_DAY(TimeMeasurement(1.0, TimeUnit.DAY)),
    SYNC_REFRESH(TimeMeasurement(5.0, TimeUnit.MINUTE));

    fun getValue(@TimeUnit timeUnit: Int): Double {
        return timeout.getValue(timeUnit)
    }
}
