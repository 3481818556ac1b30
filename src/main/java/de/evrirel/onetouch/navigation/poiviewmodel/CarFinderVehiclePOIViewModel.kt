/*
 * Puts a vehicle on the map at the car finder's service location, titled by vehicle name or csid.
 * Attaching the view attaches the VSR metrics and car-finder view models and registers one
 * observer, whose location callbacks rewrite geoCoordinate. Detaching detaches the VSR and
 * car-finder view models and removes that observer. The range, fuel and parking properties read
 * from those child view models on each access.
 */
package de.evrirel.onetouch.navigation.poiviewmodel

import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.navigation.carfinder.CarFinderViewModel
import de.evrirel.onetouch.vehicle.VehicleViewModel
import de.ixmevex.quartettappkit.databinding.ObservableString

/**
 * ViewModel that handles the VehicleLocation on the map.
 */
class CarFinderVehiclePOIViewModel(
        val vehicleViewModel: VehicleViewModel,
        navigationContext: NavigationContext?) : VehiclePOIViewModel(vehicleViewModel.csid,
        vehicleViewModel.vehicleNameNonNull(),
        vehicleViewModel.createVehicleCoordinate(), navigationContext) {

    /**
     * One instance is kept so that viewDetached removes the same observer object that viewAttached
     * added.
     */
    private val carFinderObserver = CarFinderObserver()

    val subTitle: String?
        get() = vehicleViewModel.vehicle.audiVehicle.modelDescription

    override fun viewAttached() {
        super.viewAttached()

        vehicleViewModel.getVsrViewModel()?.vsrMetricsViewModel?.viewAttached()

        vehicleViewModel.getCarFinderViewModel()?.viewAttached()

        vehicleViewModel.getCarFinderViewModel()?.addObserver(carFinderObserver, true)
    }

    override fun viewDetached() {
        super.viewDetached()

        vehicleViewModel.getVsrViewModel()?.viewDetached()
        vehicleViewModel.getCarFinderViewModel()?.viewDetached()

        vehicleViewModel.getCarFinderViewModel()?.removeObserver(carFinderObserver)
    }

    private fun updateCarFinder() {
        // If the car finder or its service location is missing, the coordinate is set to null
        // rather than left at its old value.
        this.geoCoordinate.set(vehicleViewModel.getCarFinderViewModel()?.carFinderLocationFromService?.coordinate?.toCoordinate())
    }

    /**
     * When the VSR metrics are missing, each access returns a new empty ObservableString, so a
     * binding made to it stays empty even after metrics appear.
     */
    val range: ObservableString
        get() = vehicleViewModel.getVsrViewModel()?.vsrMetricsViewModel?.formattedTotalRange ?: ObservableString()

    val fuelLevel: ObservableString
        get() = vehicleViewModel.getVsrViewModel()?.vsrMetricsViewModel?.formattedFuelLevel ?: ObservableString()

    val parkingDuration: ObservableString
        get() = vehicleViewModel.carFinderViewModel?.parkingDuration ?: ObservableString()

    val parkingTime: ObservableString
        get() = vehicleViewModel.carFinderViewModel?.parkingTime ?: ObservableString()

    /**
     * Inner so the callback can reach updateCarFinder on the owning POI view model.
     */
    private inner class CarFinderObserver : CarFinderViewModel.Observer {
        override fun carFinderLocationChanged() {
            updateCarFinder()
        }
    }
}
