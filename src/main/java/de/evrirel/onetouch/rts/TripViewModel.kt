/*
 * Wraps a single Trip as data-binding observables so it can be shown as an entry in a date list.
 * The init block first creates each observable with its formatting arguments, then copies the
 * trip's ID, mileages, timestamp, travel time, report reason, speed and consumptions into them. It
 * also stores two support flags passed in by the caller. getFormattedMetricForType reads one of
 * these observables back as text for a metric type. The DateListEntry overrides expose the stored
 * timestamp and its formatted form as the title, with an empty message, no error state and icon 0.
 */
package de.evrirel.onetouch.rts

import android.content.Context
import android.databinding.ObservableBoolean

import de.evrirel.onetouch.fragment.DateListEntry
import de.evrirel.onetouch.observables.NotifyingObservableBoolean
import de.evrirel.onetouch.observables.ObservableDistance
import de.evrirel.onetouch.observables.ObservableDuration
import de.evrirel.onetouch.observables.ObservableTime
import de.evrirel.onetouch.util.OneTouchDateUtils
import de.ixmevex.mbb.remotetripstatistics.Trip
import de.ixmevex.quartettappkit.databinding.ObservableString
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel
import de.ixmevex.utility.util.Timestamp

/**
 * The two Boolean parameters only fill the matching ObservableBoolean fields; they do not change
 * which trip values are loaded.
 */
class TripViewModel(trip: Trip, isZeroEmissionDistanceSupported: Boolean, isFuelConsumptionSupported: Boolean) : DefaultViewModel(), DateListEntry {

    val id: String
    val startMileage: ObservableDistance
    val drivenMileage: ObservableDistance
    val zeroEmissionDistance: ObservableDistance
    val averageFuelConsumption: ObservableRtsFuelConsumption
    val time: ObservableTime
    val travelTime: ObservableDuration
    val averageElectricConsumption: ObservableRtsEnergyConsumption
    val averageSpeed: ObservableRtsSpeed
    val reportReason: ObservableString
    val isZeroEmissionDistanceSupported: ObservableBoolean
    val isFuelConsumptionSupported: ObservableBoolean
    val isExpanded: NotifyingObservableBoolean

    /**
     * Returns the Timestamp held by the time observable, which init sets from trip.getTimestamp(),
     * so the entry is dated by the trip itself.
     */
    override fun getTimestamp(): Timestamp?
        = time.getBaseObject()

    /**
     * Every observable is built before any value is set. Each val is assigned exactly once here,
     * and the set() calls below need the instances to exist.
     */
    init {
        startMileage = ObservableDistance(53)
        drivenMileage = ObservableDistance(53)
        zeroEmissionDistance = ObservableDistance(53)
        averageFuelConsumption = ObservableRtsFuelConsumption(22)
        time = ObservableTime(true, true, OneTouchDateUtils.TimeFormat.SHORT_DATE_WITH_YEAR_AND_WEEKDAY)
        // DURATION_UNIT_COUNT is passed as both the first and third argument, with
        // DURATION_FORMAT_FLAGS as the default flags for this duration.
        travelTime = ObservableDuration(DURATION_UNIT_COUNT, 3, DURATION_UNIT_COUNT, DURATION_FORMAT_FLAGS)
        averageElectricConsumption = ObservableRtsEnergyConsumption(22)
        averageSpeed = ObservableRtsSpeed(21)
        reportReason = ObservableString()
        this.isZeroEmissionDistanceSupported = ObservableBoolean()
        this.isFuelConsumptionSupported = ObservableBoolean()
        isExpanded = NotifyingObservableBoolean()

        id = trip.getTripID()

        startMileage.set(trip.getStartMileage())
        drivenMileage.set(trip.getMileage())

        time.set(trip.getTimestamp())
        travelTime.set(trip.getTraveltime())

        reportReason.set(trip.getReportReason())
        averageSpeed.set(trip.getAverageSpeed())

        averageElectricConsumption.set(trip.getAverageElectricEngineConsumption())
        averageFuelConsumption.set(trip.getAverageFuelConsumption())

        this.isFuelConsumptionSupported.set(isFuelConsumptionSupported)
        this.isZeroEmissionDistanceSupported.set(isZeroEmissionDistanceSupported)

        // The zero-emission distance is loaded even when isZeroEmissionDistanceSupported is false;
        // the flag is only stored next to it for the binding to use.
        zeroEmissionDistance.set(trip.getZeroEmissionDistance())
    }

    /**
     * Chooses the observable for metricType and formats it with one of two flag values per family
     * (distance and speed, consumption, duration), depending on withUnits. For example,
     * TRAVEL_TIME with withUnits = false calls travelTime.get(DURATION_FORMAT_FLAGS_NO_UNIT).
     * Metric types not listed throw NoWhenBranchMatchedException rather than returning null.
     */
    fun getFormattedMetricForType(metricType: RTSService.MetricType, withUnits: Boolean = true): String? {
        // format flag bit masks passed to the observables' get(), with or without the unit
        val defaultFormatFlags = if (withUnits) 53 else 37
        val consumptionFormatFlags = if (withUnits) 22 else 6
        val formatFlags = if (withUnits) DURATION_FORMAT_FLAGS else DURATION_FORMAT_FLAGS_NO_UNIT
        val value: String?
        when (metricType) {
            RTSService.MetricType.MILEAGE_ZERO_EMISSION -> value = zeroEmissionDistance.get(defaultFormatFlags)
            RTSService.MetricType.FUEL_CONSUMPTION -> value = averageFuelConsumption.get(consumptionFormatFlags)
            RTSService.MetricType.ELECTRIC_CONSUMPTION -> value = averageElectricConsumption.get(consumptionFormatFlags)
            RTSService.MetricType.DRIVEN_MILEAGE -> value = drivenMileage.get(defaultFormatFlags)
            RTSService.MetricType.AVERAGE_SPEED -> value = averageSpeed.get(defaultFormatFlags)
            RTSService.MetricType.TRAVEL_TIME -> value = travelTime.get(formatFlags)
            else -> throw NoWhenBranchMatchedException()
        }
        return value
    }

    /**
     * The title is the trip time rendered in the SHORT_DATE_WITH_YEAR_AND_WEEKDAY format chosen in
     * init; context is not used.
     */
    override fun getTitle(context: Context): String? {
        return time.get()
    }

    /**
     * Returns an empty string rather than null, so a list entry for a trip has no message text.
     */
    override fun getMessage(context: Context): String {
        return ""
    }

    override fun isErrorMessage(): Boolean {
        return false
    }

    override fun getIcon(): Int {
        return 0
    }

    companion object {
        private const val DECIMAL_FORMAT_FLAGS = 20
        private const val DECIMAL_FORMAT_FLAGS_WITHOUT_UNIT = 4

        private const val DURATION_FORMAT_FLAGS = 18
        private const val DURATION_FORMAT_FLAGS_NO_UNIT = 34
        private const val DURATION_UNIT_COUNT = 2
    }
}
