package de.evrirel.onetouch.util.loadables

import de.ixmevex.measurement.TimeMeasurement
import de.ixmevex.measurement.TimeUnit

/**
 * SYNC_REFRESH has the same measurement as FIVE_MINUTES, but it is a separate constant.
 */
enum class StalenessTimeout(val timeout: TimeMeasurement) {
    ONE_MINUTE(TimeMeasurement(1.0, 2)),
    ONE_HOUR(TimeMeasurement(1.0, 3)),
    FIVE_MINUTES(TimeMeasurement(5.0, 2)),
    ONE_DAY(TimeMeasurement(1.0, 4)),
    SYNC_REFRESH(TimeMeasurement(5.0, 2));

    fun getValue(@TimeUnit timeUnit: Int): Double {
        return timeout.getValue(timeUnit)
    }
}
