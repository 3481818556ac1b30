/*
 * Shows a vehicle's recorded trips for one trip type and one metric, keeping the chosen settings
 * in step with the service and rebuilding the trip list whenever data arrives. Two property
 * callbacks copy the selected trip type and metric into formatted labels and into the service. A
 * trip type change also reloads the trips. A refresh from the base class calls didRefresh, which
 * rebuilds the sorted list and lastTrip, reusing existing trip view models by id. Deleting trips
 * goes through the service asynchronously, and the trips leave the list on the UI thread only
 * after the service reports success.
 */
package de.evrirel.onetouch.rts

import android.databinding.Observable
import android.databinding.ObservableBoolean
import de.evrirel.onetouch.OneTouchApplication
import de.evrirel.onetouch.R
import de.evrirel.onetouch.fragment.EditModeViewModel
import de.evrirel.onetouch.observables.NotifyingObservableField
import de.evrirel.onetouch.observables.NotifyingObservableString
import de.evrirel.onetouch.observables.ObservableArrayList
import de.evrirel.onetouch.util.BackendExceptionUtil
import de.evrirel.onetouch.util.kotlin.Fail
import de.evrirel.onetouch.util.kotlin.Success
import de.evrirel.onetouch.util.kotlin.onPropertyChanged
import de.evrirel.onetouch.vehicle.Vehicle
import de.evrirel.onetouch.vehicle.isParameterEnabled
import de.evrirel.onetouch.vehicle.services.DefaultRefreshableVehicleServiceViewModel
import de.evrirel.onetouch.vehicle.services.DefaultServiceRequestSendingViewModel
import de.evrirel.onetouch.vehicle.services.ServiceRequestSendingViewModel
import de.evrirel.onetouch.vehicle.services.completeRequestWithResult
import de.ixmevex.mbb.exceptions.MBBException
import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.logger.L
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver

class RTSViewModel(vehicle: Vehicle, service: RTSService) : DefaultRefreshableVehicleServiceViewModel<EmptyViewModelObserver, RTSService>(vehicle, service), EditModeViewModel {

    /**
     * Filled newest first by reloadTrips, and lastTrip mirrors its first element.
     */
    val trips = ObservableArrayList<TripViewModel>()
    val lastTrip = NotifyingObservableField<TripViewModel>()
    val selectedMetricType = NotifyingObservableField<RTSService.MetricType>()
    val selectedTripType = NotifyingObservableString()
    val formattedSelectedTripType = NotifyingObservableString()
    val formattedSelectedMetricType = NotifyingObservableString()
    /**
     * Joins the two formatted labels as "type, metric"; a label that is not set yet shows up as
     * "null" in the string template.
     */
    val formattedSelectedSettings = NotifyingObservableString()

    private val isInEditMode = ObservableBoolean()

    val isZeroEmissionDistanceSupported: Boolean
    val isFuelConsumptionSupported: Boolean

    private val metricTypeChangedCallback : Observable.OnPropertyChangedCallback
    private val tripTypeChangedCallback: Observable.OnPropertyChangedCallback

    val deleteTripsRequestSendingViewModel: ServiceRequestSendingViewModel<RTSService>

    init {
        // Both flags are read once at construction and passed to every TripViewModel created
        // later.
        isZeroEmissionDistanceSupported = vehicle.isParameterEnabled(service.serviceId, "zeroEmissionDistanceSupported")
        isFuelConsumptionSupported = vehicle.isParameterEnabled(service.serviceId, "fuelConsumptionSupported")

        // A null selection is skipped, so the labels and the service keep their previous metric.
        metricTypeChangedCallback = onPropertyChanged { selectedMetricType.get()?.let {
            formattedSelectedMetricType.set(formatMetricType(it))
            formattedSelectedSettings.set("${formattedSelectedTripType.get()}, ${formattedSelectedMetricType.get()}")
            service.selectedMetricType = it
        }
        }

        // Unlike the metric callback, this one also reloads, because the trip list itself depends
        // on the trip type.
        tripTypeChangedCallback = onPropertyChanged { selectedTripType.get()?.let {
            formattedSelectedTripType.set(formatTripType(it))
            formattedSelectedSettings.set("${formattedSelectedTripType.get()}, ${formattedSelectedMetricType.get()}")
            service.selectedTripType = it
            reloadTrips()
        }
        }

        // The selections are seeded from the service before the callbacks are attached, so these
        // set calls do not run the callbacks.
        selectedTripType.set(service.selectedTripType)
        selectedMetricType.set(service.selectedMetricType)
        selectedMetricType.addOnPropertyChangedCallback(metricTypeChangedCallback, true)
        selectedTripType.addOnPropertyChangedCallback(tripTypeChangedCallback, true)

        deleteTripsRequestSendingViewModel = DefaultServiceRequestSendingViewModel(service)
    }

    /**
     * Any value other than "shortTerm", including unknown ones, gets the long-term label.
     */
    private fun formatTripType(selectedTripType: String) : String {
        return when (selectedTripType) {
            "shortTerm" -> getString(R.string.rts_memory_shortterm)
            else -> getString(R.string.rts_memory_longterm)
        }
    }

    override fun updateHasInitialData() {
        // A null list counts as empty; for example, long-term null and short-term holding one trip
        // still gives hasTrips true.
        val longTermTripsAreEmpty = service.longTermTrips?.isEmpty() ?: true
        val shortTermTripsAreEmpty = service.shortTermTrips?.isEmpty() ?: true

        val hasTrips = !longTermTripsAreEmpty || !shortTermTripsAreEmpty
        hasInitialData().set(hasTrips)
    }

    override fun didRefresh() {
        reloadTrips()
    }

    private fun reloadTrips() {
        val currentTripType = selectedTripType.get()
        if(currentTripType != null) {
            val zeroEmissionDistanceSupported = isZeroEmissionDistanceSupported
            // A snapshot is taken before clearing, so view models whose id matches a returned
            // trip's tripID keep the same instance instead of being recreated.
            val oldTrips = trips.toList()
            trips.clear()

            // If the service returns null for this type, trips stays empty and lastTrip keeps its
            // previous value.
            service.getTrips(currentTripType)?.let {
                // Newest trips first; view models of trips that are still present are reused
                trips.addAll(it.sortedByDescending { it.timestamp }
                        .map { trip ->
                            oldTrips.find { it.id == trip.tripID }
                                    ?: TripViewModel(trip, zeroEmissionDistanceSupported, isFuelConsumptionSupported)
                        }
                )
                // The first element is the newest trip; an empty result sets null.
                lastTrip.set(trips.firstOrNull())
            }
        }
    }

    fun deleteTrips(tripsToDelete : List<TripViewModel>){
        deleteTripsRequestSendingViewModel.isLoading.set(true)
        val tripIdsToDelete = tripsToDelete.map { it.id }

        val tripType = selectedTripType.get()
        if (tripType != null) {
            // The callback may run off the main thread, so both outcomes are posted to the UI
            // thread before touching observables.
            service.deleteTrips(tripIdsToDelete, tripType, object : AsyncCallback<Void, MBBException> {
                override fun onSuccess(result: Void?) {
                    val kotlinResult = Success<Void, MBBException>(result)
                    postOnUIThread(Runnable {
                        deleteTripsRequestSendingViewModel.completeRequestWithResult(kotlinResult)
                        // Removes the same TripViewModel objects the caller passed in, so the list
                        // changes only after the backend confirms the deletion.
                        trips.removeAll(tripsToDelete)
                    })
                }

                override fun onError(error: MBBException?) {
                    // When token handling reports the error as handled, no completion is posted
                    // for this request.
                    if (!BackendExceptionUtil.handleTokenExceptions(error)) {
                        val kotlinResult = Fail<Void, MBBException>(error)
                        postOnUIThread(Runnable {
                            deleteTripsRequestSendingViewModel.completeRequestWithResult(kotlinResult)
                        })
                    }
                }
            })
        } else {
            L.w("deleteTrips(): Could not delete trips (${tripIdsToDelete.joinToString(", ")}) since selectedTripType is null")
        }
    }

    /**
     * Resets the list and labels but keeps selectedTripType, selectedMetricType and
     * formattedSelectedSettings.
     */
    override fun clearState() {
        trips.clear()
        lastTrip.set(null)
        formattedSelectedMetricType.set(null)
        formattedSelectedTripType.set(null)
        hasInitialData().set(false)
    }

    override fun getIsInEditMode() = isInEditMode

    companion object {
        @JvmStatic
        fun getFormattedOverviewSubheader(metricType : RTSService.MetricType?) : String{
            val metricTypeText = formatMetricType(metricType)
            val metricUnit = formatMetricUnit(metricType)
            return "$metricTypeText: $metricUnit"
        }

        @JvmStatic
        private fun formatMetricUnit(metricType : RTSService.MetricType?) : String? {
            val context = OneTouchApplication.getAppContext()

            return when(metricType) {
                RTSService.MetricType.ELECTRIC_CONSUMPTION -> RtsMetrics.getEnergyConsumptionUnit(context)
                RTSService.MetricType.FUEL_CONSUMPTION -> RtsMetrics.getFuelConsumptionUnit(context)
                // Both distance metrics share the same unit.
                RTSService.MetricType.DRIVEN_MILEAGE, RTSService.MetricType.MILEAGE_ZERO_EMISSION -> RtsMetrics.getDistanceUnit(context)
                RTSService.MetricType.TRAVEL_TIME -> RtsMetrics.getTimeUnit(context)
                RTSService.MetricType.AVERAGE_SPEED -> RtsMetrics.getSpeedUnit(context)
                else -> null
            }
        }

        @JvmStatic
        private fun formatMetricType(metricType : RTSService.MetricType?) : String? {
            val context = OneTouchApplication.getAppContext()

            return when(metricType) {
                RTSService.MetricType.ELECTRIC_CONSUMPTION -> context.getString(R.string.rts_metric_electric)
                RTSService.MetricType.FUEL_CONSUMPTION -> context.getString(R.string.rts_metric_fuel)
                RTSService.MetricType.DRIVEN_MILEAGE -> context.getString(R.string.rts_metric_mileage)
                RTSService.MetricType.MILEAGE_ZERO_EMISSION -> context.getString(R.string.rts_metric_mileage_zero_emission)
                RTSService.MetricType.TRAVEL_TIME -> context.getString(R.string.rts_metric_traveltime)
                RTSService.MetricType.AVERAGE_SPEED -> context.getString(R.string.rts_metric_speed)
                else -> null
            }
        }
    }
}
