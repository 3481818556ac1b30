/*
 * Turns the vehicle status report stored in a refreshable vehicle service into observable values
 * for service, oil-service, AdBlue and oil-level tiles. After a refresh, didRefresh reads the
 * stored report and passes its service status through one update method per tile, and each method
 * writes a flag and a text into the observables. Time and distance pairs are formatted by
 * getServiceTileStatus, and AdBlue range is formatted by system-specific helpers. clearState and
 * didRefresh share those observables and are both synchronized, so a reset and an update never
 * interleave.
 */
package de.evrirel.onetouch.vehiclestatusreport

import de.evrirel.onetouch.R
import de.evrirel.onetouch.formatter.DistanceFormatter
import de.evrirel.onetouch.formatter.FormatterUtil
import de.evrirel.onetouch.observables.NotifyingObservableBoolean
import de.evrirel.onetouch.observables.NotifyingObservableDouble
import de.evrirel.onetouch.observables.NotifyingObservableString
import de.evrirel.onetouch.vehicle.Vehicle
import de.evrirel.onetouch.vehicle.services.DefaultRefreshableVehicleServiceViewModel
import de.ixmevex.logger.L
import de.ixmevex.mbb.status.ServiceStatus
import de.ixmevex.mbb.status.StatusReport
import de.ixmevex.mbb.status.VehicleStatusReportService
import de.ixmevex.mbb.status.Warning
import de.ixmevex.measurement.DistanceMeasurement
import de.ixmevex.measurement.DistanceUnit
import de.ixmevex.measurement.TimeMeasurement
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver
import de.ixmevex.utility.util.StringUtil
import kotlin.math.abs

/**
 * View model whose observables are recalculated from scratch on every refresh, so no value depends
 * on the one before it.
 */
open class VSRServiceControlViewModel(
        vehicle: Vehicle,
        service: VehicleStatusReportService)
    : DefaultRefreshableVehicleServiceViewModel<EmptyViewModelObserver, VehicleStatusReportService>(vehicle, service) {

    /**
     * Each tile has an overdue flag that selects its warning style and an info text where "--"
     * means that no data is present.
     */
    val serviceIsOverdue = NotifyingObservableBoolean()
    val serviceInfoText = NotifyingObservableString()
    val oilServiceIsOverdue = NotifyingObservableBoolean()
    val oilServiceInfoText = NotifyingObservableString()
    val hasAdblue = NotifyingObservableBoolean()
    val adblueIsOverdue = NotifyingObservableBoolean()
    val adblueInfoText = NotifyingObservableString()
    /**
     * Dipstick reading from the report, or 0.0 when the report has no oil status.
     */
    val oilLevelPercentage = NotifyingObservableDouble()
    val oilInfoSupported = NotifyingObservableBoolean()

    /**
     * Open so that a subclass can force the metric or imperial AdBlue formatting.
     */
    protected open val targetSystem: FormatterUtil.TargetSystem
        get() = FormatterUtil.getTargetSystem()

    /**
     * Initial data counts as present as soon as any report is stored, even when its service status
     * is empty.
     */
    override fun updateHasInitialData() {
        hasInitialData().set(service.storedReport != null)
    }

    @Synchronized
    override fun didRefresh() {
        val storedReport = service.storedReport
        // A missing stored report is passed on as null, and every update method then falls back to
        // its placeholder values.
        val statusReport = if (storedReport != null) storedReport.statusReport else null
        updateWithStatusReport(statusReport)
        updateOilInfoSupported()
    }

    /**
     * The service-tile updates get only the report's service status, while the oil level needs the
     * whole report.
     */
    private fun updateWithStatusReport(statusReport: StatusReport?) {
        val serviceStatus = statusReport?.service

        updateNextService(serviceStatus)
        updateNextOilService(serviceStatus)
        updateAdblueService(serviceStatus)
        updateOilLevelPercentage(statusReport)
    }

    private fun updateOilInfoSupported() {
        val oilInfoSupportedParameter = getOperationListParameter("oilInfoSupported")
        val oilInfoSupported = oilInfoSupportedParameter?.value ?: "1" // without a parameter, oil info counts as supported

        this.oilInfoSupported.set("1" == oilInfoSupported)
    }

    /**
     * Restores the same defaults a refresh produces for an empty report, with oil info reported as
     * supported as when the parameter is missing.
     */
    @Synchronized
    override fun clearState() {
        serviceIsOverdue.set(false)
        serviceInfoText.set(null as String?)
        oilServiceIsOverdue.set(false)
        oilServiceInfoText.set(null as String?)
        hasAdblue.set(false)
        adblueIsOverdue.set(false)
        adblueInfoText.set(null as String?)
        oilLevelPercentage.set(0.0)
        oilInfoSupported.set(true)
    }

    /**
     * A tile is built only when both time and distance are present, so a report that holds only
     * one of them still shows "--" and is not overdue.
     */
    fun updateNextService(serviceStatus: ServiceStatus?) {
        val serviceWarning = serviceStatus?.serviceWarning
        val nextServiceTime = serviceStatus?.nextServiceTime
        val nextServiceDistance = serviceStatus?.nextServiceDistance

        val tileStatus = if (nextServiceTime != null && nextServiceDistance != null) {
            getServiceTileStatus(nextServiceTime, nextServiceDistance, serviceWarning)
        } else {
            ServiceTileStatus(false, "--")
        }

        serviceIsOverdue.set(tileStatus.isOverdue)
        serviceInfoText.set(tileStatus.infoText)
    }

    fun updateNextOilService(serviceStatus: ServiceStatus?) {
        val oilServiceWarning = serviceStatus?.oilServiceWarning
        val nextOilServiceTime = serviceStatus?.nextOilServiceTime
        val nextOilServiceDistance = serviceStatus?.nextOilServiceDistance

        val tileStatus = if (nextOilServiceTime != null && nextOilServiceDistance != null) {
            getServiceTileStatus(nextOilServiceTime, nextOilServiceDistance, oilServiceWarning)
        } else {
            ServiceTileStatus(false, "--")
        }

        oilServiceIsOverdue.set(tileStatus.isOverdue)
        oilServiceInfoText.set(tileStatus.infoText)
    }

    /**
     * The distance text is formatted in the formatter's own unit, but the overdue case choice uses
     * whole kilometers and days, with negative values meaning the due point has passed. The texts
     * and plural forms come from Android resources.
     */
    private fun getServiceTileStatus(nextServiceTime: TimeMeasurement, nextServiceDistance: DistanceMeasurement, serviceWarning: Warning?): ServiceTileStatus {
        val distanceFormatter = getDistanceFormatter(nextServiceDistance)
        val formattedServiceDistanceWithUnit = distanceFormatter.getFormattedValue(81)

        // unit 0: kilometers, unit 4: days
        val serviceDistanceInKilometers = nextServiceDistance.getValue(0).toInt()
        val serviceTimeInDays = nextServiceTime.getValue(4).toInt()

        // The plural resources take the count as a positive number, so -3 days is shown as 3.
        val positiveServiceTimeInDays = abs(serviceTimeInDays)

        val isOverdue: Boolean
        val infoText: String?

        when {
            // Only the warning value "2" marks a tile as overdue. Any other value or a null
            // warning falls through to the "due in" text, even when the numbers are negative.
            WARNING_IS_OVERDUE_VALUE == serviceWarning?.value -> {
                isOverdue = true

                // The cases are checked in order, for example -150 km and -3 days gives the
                // days-and-distance text with 3, while -150 km and 0 days misses the first three
                // cases and yields "due today".
                when {
                    serviceDistanceInKilometers < 0 && serviceTimeInDays < 0 -> {
                        infoText = String.format(applicationContext.resources.getQuantityString(R.plurals.vsr_service_due_since_days_and_kilometers, serviceTimeInDays),
                                positiveServiceTimeInDays, formattedServiceDistanceWithUnit)
                    }

                    serviceDistanceInKilometers < 0 && serviceTimeInDays > 0 -> {
                        infoText = String.format(getString(R.string.vsr_service_due_since_kilometers), formattedServiceDistanceWithUnit)
                    }

                    serviceDistanceInKilometers > 0 && serviceTimeInDays < 0 -> {
                        infoText = String.format(applicationContext.resources.getQuantityString(R.plurals.vsr_service_due_since_days_count, serviceTimeInDays),
                                positiveServiceTimeInDays)
                    }

                    // Reached when the distance is exactly zero and the earlier sign combinations
                    // did not match, so a zero distance takes precedence over a zero day count.
                    serviceDistanceInKilometers == 0 -> {
                        infoText = getString(R.string.vsr_service_due_now)
                    }

                    serviceTimeInDays == 0 -> {
                        infoText = getString(R.string.vsr_service_due_today)
                    }
                    else -> {
                        // An overdue warning with a distance and a day count that are both
                        // positive leaves the tile overdue but without text.
                        infoText = null
                        L.w("getServiceTileStatus(): Invalid VSR state - service warning is overdue but kilometer value (%s) and day value (%s) are in the future!", serviceDistanceInKilometers, serviceTimeInDays)
                    }
                }
            }

            else -> {
                isOverdue = false

                // With 30 days and a formatted distance, the plural text for 30 forms the first
                // line and the distance forms the second.
                val daysTextLine = String.format(applicationContext.resources.getQuantityString(R.plurals.vsr_service_due_in_count, serviceTimeInDays), serviceTimeInDays)

                infoText = StringUtil.concatStringsWithSeparator("\n", daysTextLine, formattedServiceDistanceWithUnit)
            }
        }

        return ServiceTileStatus(isOverdue, infoText)
    }

    /**
     * A null AdBlue range hides the AdBlue tile through hasAdblue and leaves the text as "--".
     */
    fun updateAdblueService(serviceStatus: ServiceStatus?) {
        val adBlueDistance = serviceStatus?.adBlueRange

        var adblueIsOverdue = false
        var adblueInfoText = "--"
        val hasAdblue = adBlueDistance != null

        if (adBlueDistance != null) {
            adblueInfoText = getAdblueInfoText(adBlueDistance)
            adblueIsOverdue = isAdblueDistanceOverdue(adBlueDistance)
        }

        this.hasAdblue.set(hasAdblue)
        this.adblueIsOverdue.set(adblueIsOverdue)
        this.adblueInfoText.set(adblueInfoText)
    }

    /**
     * A range of zero or below replaces the range with a single warning string. Otherwise the
     * formatted range and a range label are joined on two lines.
     */
    private fun getAdblueInfoText(adBlueDistance: DistanceMeasurement): String {
        return if (isAdblueDistanceOverdue(adBlueDistance)) {
            applicationContext.getString(R.string.vsr_service_adblue_warning)
        } else {
            // Any target system other than Metric is formatted in miles.
            val formattedAdblueDistance = when (targetSystem) {
                FormatterUtil.TargetSystem.Metric -> getFormattedAdblueDistanceInMetricSystem(adBlueDistance)
                else -> getFormattedAdblueDistanceInImperialSystem(adBlueDistance)
            }

            StringUtil.concatStringsWithSeparator("\n", formattedAdblueDistance, getString(R.string.vsr_service_adblue_range))
        }
    }

    private fun getFormattedAdblueDistanceInMetricSystem(adBlueDistance: DistanceMeasurement): String {
        // unit 0: kilometers
        val adBlueDistanceInKilometers = adBlueDistance.getValue(0)
        val distanceFormatter = getDistanceFormatter(adBlueDistance)

        // Ranges above the cap are shown as the capped value with a "> " prefix, for example 3000
        // km becomes "> " followed by the formatted 2400 km. Ranges at or below the cap are
        // formatted directly.
        return if (adBlueDistanceInKilometers > ADBLUE_MAX_ACCURACY_IN_KILOMETERS) {
            val maxAccuracyAdBlueDistance = DistanceMeasurement(ADBLUE_MAX_ACCURACY_IN_KILOMETERS.toDouble(), DistanceUnit.KILOMETER)
            val formatter = getDistanceFormatter(maxAccuracyAdBlueDistance)
            val maxAccuracyFormattedValue = formatter.getFormattedValue(17)
            String.format(DISTANCE_FORMAT_GREATER, maxAccuracyFormattedValue)
        } else {
            distanceFormatter.getFormattedValue(17)
        }
    }

    /**
     * Mirrors the metric helper, with a cap of 1500 miles.
     */
    private fun getFormattedAdblueDistanceInImperialSystem(adBlueDistance: DistanceMeasurement): String {
        // unit 2: miles
        val adBlueDistanceInMiles = adBlueDistance.getValue(2)
        val distanceFormatter = getDistanceFormatter(adBlueDistance)

        return if (adBlueDistanceInMiles > ADBLUE_MAX_ACCURACY_IN_MILES) {
            val maxAccuracyAdBlueDistance = DistanceMeasurement(ADBLUE_MAX_ACCURACY_IN_MILES.toDouble(), DistanceUnit.MILE)
            val formatter = getDistanceFormatter(maxAccuracyAdBlueDistance)
            val maxAccuracyFormattedValue = formatter.getFormattedValue(17)
            String.format(DISTANCE_FORMAT_GREATER, maxAccuracyFormattedValue)
        } else {
            distanceFormatter.getFormattedValue(17)
        }
    }

    /**
     * Compares the value in kilometers with zero, which gives the same result as any other unit
     * because the comparison only looks at the sign.
     */
    private fun isAdblueDistanceOverdue(adBlueDistance: DistanceMeasurement): Boolean {
        val anyDistanceUnit = 0
        return adBlueDistance.getValue(anyDistanceUnit) <= 0
    }

    fun updateOilLevelPercentage(statusReport: StatusReport?) {
        val oilStatus = statusReport?.oilStatus
        // Both a missing report and a missing oil status give 0.0.
        val oilLevelPercentage = oilStatus?.currentDipstickPercentage ?: 0.0
        this.oilLevelPercentage.set(oilLevelPercentage)
    }

    /**
     * Open so that a subclass or test can supply its own formatter for every distance built here.
     */
    open protected fun getDistanceFormatter(distanceMeasurement: DistanceMeasurement): DistanceFormatter {
        return DistanceFormatter(distanceMeasurement, false)
    }

    companion object {
        private val PARAMETER_OIL_INFO_SUPPORTED = "1"
        private val DISTANCE_FORMAT_GREATER = "> %s"

        /**
         * Caps above which the AdBlue range is shown only as "more than" the cap, one per unit
         * system.
         */
        private val ADBLUE_MAX_ACCURACY_IN_KILOMETERS = 2400
        private val ADBLUE_MAX_ACCURACY_IN_MILES = 1500

        private val WARNING_IS_OVERDUE_VALUE = "2"
    }

    /**
     * Holds the overdue flag and text that the two service update methods copy into their
     * observables.
     */
    private class ServiceTileStatus(
            val isOverdue: Boolean,
            val infoText: String?)
}
