/*
 * Plans a route from an origin to a destination and keeps the map and observers in step with it.
 * An origin comes from the user's position or, failing that, the next car, and is wrapped with the
 * destination in a RouteViewModel. calculateRoute stores the state, draws the via points and
 * vehicle at once, then starts a Router whose callback keeps the first returned route and redraws
 * it. In VEHICLE mode a vehicle POI is always supplied, made up at the origin when no car is
 * found, and route edits or a newly placed vehicle feed back into calculateRoute. viewAttached
 * redraws what was stored and viewDetached shuts the running Router down.
 */
package de.evrirel.onetouch.navigation.route.planning

import android.databinding.ObservableBoolean
import de.evrirel.onetouch.R
import de.evrirel.onetouch.event.EventHandler
import de.evrirel.onetouch.inappnotification.InAppNotificationManager
import de.evrirel.onetouch.inappnotification.listeners.OnNotificationFunctionLinkClickListener
import de.evrirel.onetouch.inappnotification.notificationtypes.FunctionLink
import de.evrirel.onetouch.inappnotification.notificationtypes.InformationNotificationViewModel
import de.evrirel.onetouch.map.viewmodel.MapViewViewModel
import de.evrirel.onetouch.map.viewmodel.RouteMapViewViewModel
import de.evrirel.onetouch.navigation.MyLocationUtil
import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.navigation.carfinder.CarFinderManager
import de.evrirel.onetouch.navigation.manager.MBBServicePOIManager
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel
import de.evrirel.onetouch.navigation.poiviewmodel.VehiclePOIViewModel
import de.evrirel.onetouch.navigation.route.Origin
import de.evrirel.onetouch.navigation.route.RouteViewModel
import de.evrirel.onetouch.navigation.route.Router
import de.evrirel.onetouch.navigation.route.active.ActiveRouteViewModel
import de.evrirel.onetouch.navigation.route.edit.RouteEditViewModel
import de.evrirel.onetouch.navigation.route.edit.SetVehicleLocationViewModel
import de.evrirel.onetouch.navigation.search.SearchViewModelFactory
import de.evrirel.onetouch.util.BackendExceptionUtil
import de.evrirel.onetouch.util.userFacingString
import de.evrirel.onetouch.util.kotlin.AsyncCallbackResult
import de.evrirel.onetouch.util.kotlin.Fail
import de.evrirel.onetouch.util.kotlin.Success
import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.logger.L
import de.ixmevex.observing.NotifyObserverDelegate
import de.ixmevex.quartettappkit.databinding.ObservableString
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel

/**
 * Construction throws a RuntimeException unless mapViewViewModel is a RouteMapViewViewModel;
 * startNavigationDelegate receives the route, a segment index and the active-route mode from
 * startNavigation.
 */
class RoutePlanningViewModel(val navigationContext: NavigationContext, mapViewViewModel: MapViewViewModel, private val startNavigationDelegate: (RouteViewModel, Int, ActiveRouteViewModel.Mode) -> Unit) : DefaultObservableViewModel<RoutePlanningViewModel.Observer>() {

    /**
     * Set to the input RouteViewModel when a calculation starts, then replaced by the first route
     * in the Router's result.
     */
    var route: RouteViewModel? = null
        private set

    val mapViewViewModel : RouteMapViewViewModel

    /**
     * Becomes true when a calculation starts and false when it succeeds or fails; calculationError
     * is cleared at start and on success, and holds a user-facing message on failure.
     */
    val isCalculatingRoute = ObservableBoolean(false)
    val calculationError = ObservableString()

    var origin: Origin? = null
        private set

    var destination: POIViewModel? = null
        private set

    var vehicle : VehiclePOIViewModel? = null
        private set

    var mode: Mode? = null
        private set

    /**
     * Kept only so viewDetached can shut the last started Router down.
     */
    private var router : Router? = null
    /**
     * Via points of the current route plus the vehicle, if any; rebuilt on each calculation and
     * redrawn on viewAttached.
     */
    private val poiViewModels = arrayListOf<POIViewModel>()

    private val routeEditViewModelObserver: RouteEditObserver
    private val searchViewModelFactory: SearchViewModelFactory

    /**
     * Assigned only when the no-park-position notification's link is clicked.
     */
    internal var setVehicleLocationObserver: SetVehicleLocationObserver? = null

    init {
        if (mapViewViewModel is RouteMapViewViewModel) {
            this.mapViewViewModel = mapViewViewModel
        } else {
            throw RuntimeException("Cannot show Routes with the mapController $mapViewViewModel")
        }

        routeEditViewModelObserver = RouteEditObserver()
        searchViewModelFactory = navigationContext.searchViewModelFactory
    }



    /**
     * Uses the user's position as origin; only when that is missing and the provider status is not
     * POSITION_AVAILABLE is the status notified and the next car tried instead. If still no
     * origin, observers get a RouteEditViewModel holding only the destination.
     */
    fun startPlanning(destination: POIViewModel, mode: Mode = Mode.VEHICLE) {
        val locationProvider = navigationContext.locationProvider
        val locationStatus = MyLocationUtil.getStatusOfLocationProvider(applicationContext, locationProvider)

        var origin: Origin? = Origin.fromMyLocation(navigationContext)
        if (origin == null) {
            if (locationStatus != MyLocationUtil.MyLocationStatus.POSITION_AVAILABLE) {
                MyLocationUtil.showNotificationOfMyLocationStatus(applicationContext, locationStatus)
                val carFinderManager = navigationContext.carFinderManager
                val car = carFinderManager.getNextCar()
                if (car != null) {
                    origin = Origin.fromPOI(car, navigationContext)
                }
            }
        }

        if (origin != null) {
            startPlanning(origin, destination, mode)
        } else {
            L.d("calculateRoute: Show RouteEdit, because no vehicle and no user position was found")
            notifyObservers(NotifyObserverDelegate<Observer> { observer ->
                observer.showRouteEdit(RouteEditViewModel(searchViewModelFactory, null, null, destination, navigationContext))
            })
        }
    }

    /**
     * Shows an in-app notification whose link opens the set-vehicle-location screen for the given
     * vehicle.
     */
    private fun showNoParkPositionInfoNotification(vehiclePOIViewModel: VehiclePOIViewModel) {
        val notificationViewModel = InformationNotificationViewModel(
                getString(R.string.navigationtourplanning_notification_no_parkposition_title),
                getString(R.string.navigationtourplanning_notification_no_parkposition_subtitle),
                FunctionLink(getString(R.string.navigationtourplanning_notification_no_parkposition_function_link),
                        object : OnNotificationFunctionLinkClickListener {
                            override fun onClicked(eventHandler: EventHandler?) {
                                // The delegate runs once per observer, so each gets its own
                                // SetVehicleLocationViewModel and the field keeps the observer
                                // made last.
                                notifyObservers(NotifyObserverDelegate<Observer> { observer ->
                                    val viewModel = SetVehicleLocationViewModel(vehiclePOIViewModel, navigationContext)
                                    setVehicleLocationObserver = SetVehicleLocationObserver()
                                    viewModel.addObserver(setVehicleLocationObserver!!)
                                    observer.showSetVehicleLocation(viewModel)
                                })
                            }
                        }
                ))
        InAppNotificationManager.getInstance().addNotification(notificationViewModel)
    }

    /**
     * Recalculates the current route with the vehicle the user placed, in the default VEHICLE
     * mode; does nothing when no route exists.
     */
    inner class SetVehicleLocationObserver : SetVehicleLocationViewModel.Observer {
        override fun onPositionSelected(vehiclePOIViewModel: VehiclePOIViewModel) {
            val routeViewModel = route
            if (routeViewModel != null) {
                calculateRoute(routeViewModel, vehiclePOIViewModel)
            }
        }
    }

    fun startPlanning(origin: Origin, destination: POIViewModel, mode: Mode = Mode.VEHICLE) {
        val routeViewModel = RouteViewModel(origin, destination)
        calculateRoute(routeViewModel, mode);
    }

    /**
     * In VEHICLE mode a vehicle is always resolved, the next car or a temporary one; LAST_MILE
     * passes no vehicle.
     */
    fun calculateRoute(routeViewModel: RouteViewModel,
                       mode: Mode = Mode.VEHICLE) {
        var vehicle: VehiclePOIViewModel? = null

        L.d("calculateRoute() called with: routeViewModel = [%s]", routeViewModel)
        val carFinderManager = navigationContext.carFinderManager

        if (mode === Mode.VEHICLE) {
            vehicle = carFinderManager.getNextCar()
            if (vehicle == null) {
                L.w("calculateRoute: No vehicle found, set to user position")
                vehicle = createTmpVehicle(carFinderManager, routeViewModel)
            }
        }

        calculateRoute(routeViewModel, vehicle, mode)
    }

    private fun createTmpVehicle(carFinderManager: CarFinderManager, routeViewModel: RouteViewModel): VehiclePOIViewModel {
        val managers = carFinderManager.poiManagers

        if (managers.size > 0) {
            val firstManager = carFinderManager.poiManagers[0] as MBBServicePOIManager
            val firstVehicle = firstManager.vehicle
            val vehicleId = "tmp_" + firstVehicle.csid
            val vehicleTitle = firstVehicle.vehicleName.get()
            val vehicleViewModel = VehiclePOIViewModel(vehicleId, vehicleTitle, routeViewModel.origin.coordinate,
                    navigationContext)
            showNoParkPositionInfoNotification(vehicleViewModel)
            return vehicleViewModel
        } else {
            L.w("calculateRoute: No vehicle found")
            return VehiclePOIViewModel("tmp_", routeViewModel.titleForTmpVehicle,
                    routeViewModel.origin.coordinate, navigationContext)
        }
    }

    /**
     * Publishes the route to the map and observers before the calculation so the via points show
     * at once, then starts a new Router for it.
     */
    fun calculateRoute(routeViewModel: RouteViewModel,
                       vehicle: VehiclePOIViewModel?,
                       mode: Mode = Mode.VEHICLE) {
        this.mode = mode
        this.origin = routeViewModel.origin
        this.destination = routeViewModel.destination
        this.vehicle = vehicle

        L.d("calculateRoute(): origin = [%s], destination = [%s]", origin, destination)

        route = routeViewModel

        // Cleared first so points from an earlier route are never drawn next to the new one.
        poiViewModels.clear()
        poiViewModels.addAll(routeViewModel.getViaPoints())
        if (vehicle != null) {
            poiViewModels.add(vehicle)
        }
        mapViewViewModel.updatePOIViewModels(poiViewModels)
        notifyObservers { observer ->
            observer.onRoutesChanged(routeViewModel)
        }

        // Resets the error from a previous attempt before flagging progress.
        calculationError.set(null)
        isCalculatingRoute.set(true)

        val router = Router()
        // LAST_MILE starts at the last via-point index, e.g. 3 via points give segment 2; every
        // other mode starts at 0.
        router.calculateRoute(routeViewModel, vehicle, mode, if (mode === Mode.LAST_MILE) routeViewModel.getViaPoints().size - 1 else 0, object : AsyncCallback<List<RouteViewModel>, Throwable> {
            override fun onSuccess(result: List<RouteViewModel>?) {
                val asyncCallbackResult = Success<List<RouteViewModel>, Throwable>(result)
                L.d("onCompleted() called with: routeViewModels = [%s]", asyncCallbackResult.result)

                isCalculatingRoute.set(false)
                calculationError.set(null)
                // Only the first returned route is kept; a null result leaves route null and
                // nothing is redrawn.
                route =  (asyncCallbackResult.result as List<*>?)?.get(0) as RouteViewModel?
                if (route != null) {
                    val r = route!!
                    mapViewViewModel.updateRoutes(listOf(r), r)
                    notifyObservers { observer ->
                        observer.onRoutesChanged(r)
                    }
                }
            }

            override fun onError(error: Throwable?) {
                // When the token handler reports the error as handled, the method returns without
                // touching the observable state.
                if (BackendExceptionUtil.handleTokenExceptions(error)) {
                    return
                }
                val asyncCallbackResult: AsyncCallbackResult<List<RouteViewModel>, Throwable> = Fail(error)
                // The result is built as Fail here, so the Fail branch is the one taken on this
                // path.
                when (asyncCallbackResult) {
                    is Success -> {
                        L.d("onCompleted() called with: routeViewModels = [%s]", asyncCallbackResult.result)
                        isCalculatingRoute.set(false)
                        calculationError.set(null)
                        route =  asyncCallbackResult.result?.get(0)
                        if (route != null) {
                            val r = route!!
                            mapViewViewModel.updateRoutes(listOf(r), r)
                            notifyObservers { observer ->
                                observer.onRoutesChanged(r)
                            }
                        }
                    }
                    is Fail -> {
                        isCalculatingRoute.set(false)
                        // The message shown comes from the throwable's userFacingString.
                        calculationError.set((asyncCallbackResult.error as Throwable).userFacingString)
                        L.w("onError: Error while route calculation")
                    }
                }
            }
        })
        // The reference is stored after the calculation has been started.
        this.router = router
    }

    /**
     * Clears any selection and redraws the stored POIs; the route is drawn only once it is
     * calculated, then told the view is attached.
     */
    override fun viewAttached() {
        mapViewViewModel.selectPOI(null)
        mapViewViewModel.updatePOIViewModels(poiViewModels)
        if (route != null && route!!.isCalculated) {
            mapViewViewModel.updateRoutes(listOf(route as RouteViewModel), route!!)
        }
        route?.viewAttached()
    }

    /**
     * Stops the Router and drops it, so a later detach does not shut it down twice.
     */
    override fun viewDetached() {
        route?.viewDetached()
        router?.shutdown()
        router = null
    }

    /**
     * Clears markers and routes from the map before observers close the screen.
     */
    fun closeRoutePlanning() {
        mapViewViewModel.removeAllMarkers()
        mapViewViewModel.removeRoutes()
        notifyObservers { observer ->
            observer.closeRoutePlanning()
        }
    }

    /**
     * Uses the same segment rule as calculateRoute; before any calculation mode is null and
     * FIRST_MILE is used.
     */
    fun startNavigation(routeViewModel: RouteViewModel) {
        val segmentIndex = if (mode === Mode.LAST_MILE) routeViewModel.getViaPoints().size - 1 else 0
        startNavigationDelegate(routeViewModel, segmentIndex, mode?.toActiveRouteMode() ?: ActiveRouteViewModel.Mode.FIRST_MILE)
    }

    /**
     * Returns null when no route exists; otherwise seeds the editor with the current origin,
     * vehicle and via points and attaches the observer that recalculates when editing finishes.
     */
    fun createRouteEditViewModel(): RouteEditViewModel? =  route?.let { RouteEditViewModel(searchViewModelFactory, origin, vehicle, it.getViaPoints(), navigationContext).apply {
        addObserver(routeEditViewModelObserver)
    } }

    /**
     * Every callback is a no-op by default, so an observer overrides only the ones it needs.
     */
    open class Observer {
        open fun onRoutesChanged(routeViewModels : RouteViewModel){}
        open fun closeRoutePlanning(){}
        open fun showSetVehicleLocation(setVehicleLocationViewModel: SetVehicleLocationViewModel){}
        open fun showRouteEdit(routeEditViewModel: RouteEditViewModel){}
    }

    /**
     * VEHICLE resolves a vehicle before routing and starts navigation at segment 0; LAST_MILE
     * routes without a vehicle from the last via point.
     */
    enum class Mode {
        LAST_MILE, VEHICLE
    }

    /**
     * Updates the stored route in place with the edited origin and via points, then recalculates
     * it in the default VEHICLE mode with the chosen vehicle.
     */
    private inner class RouteEditObserver: RouteEditViewModel.Observer() {
        override fun onEditingFinished(origin: Origin, vehiclePOIViewModel: VehiclePOIViewModel, viaPoints: List<POIViewModel>) {
            route?.updateRoute(origin, viaPoints)
            route?.let { calculateRoute(it, vehiclePOIViewModel) }
        }

    }
}

/**
 * A my-location origin uses the localized my-location title; otherwise the origin POI's title,
 * falling back to its formatted address when the POI or title is null.
 */
val RouteViewModel.titleForTmpVehicle: String
    get() = if (origin.isMyLocation) {
        getString(R.string.navigationtourplanning_edit_my_location_title)
    } else {
        origin.originPOI?.title?.valueOrEmpty ?: origin.formattedAddress.valueOrEmpty
    }

/**
 * VEHICLE planning becomes FIRST_MILE navigation and LAST_MILE stays LAST_MILE.
 */
fun RoutePlanningViewModel.Mode.toActiveRouteMode(): ActiveRouteViewModel.Mode =
    when (this) {
        RoutePlanningViewModel.Mode.VEHICLE -> ActiveRouteViewModel.Mode.FIRST_MILE
        RoutePlanningViewModel.Mode.LAST_MILE -> ActiveRouteViewModel.Mode.LAST_MILE
    }
