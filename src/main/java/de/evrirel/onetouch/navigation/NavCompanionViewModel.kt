/*
 * Drives the navigation companion screen by keeping one shared map view model and switching a
 * single Mode between default, search, route planning and active route. The init block builds the
 * child view models for route planning, search, search bar, POI details and active route around
 * that map model. Their start callbacks lead into startRoutePlanning or startActiveRoute, which
 * set the mode before handing work to the child. While a view is attached, four inner observers
 * listen to the children and either enter SEARCH or ask this class's own observers, through
 * popBackStack, which mode to return to. Refresh requests go to a compound of five managers taken
 * from the navigation context.
 */
package de.evrirel.onetouch.navigation

import de.evrirel.onetouch.R
import de.evrirel.onetouch.inappnotification.InAppNotificationManager
import de.evrirel.onetouch.map.viewmodel.MapViewViewModel
import de.evrirel.onetouch.map.viewmodel.MapViewViewModelFactory
import de.evrirel.onetouch.map.viewmodel.RouteMapViewViewModel
import de.evrirel.onetouch.navigation.carfinder.CarFinderManager
import de.evrirel.onetouch.navigation.contextmenu.ContextMenuViewModel
import de.evrirel.onetouch.navigation.detailcard.POIDetailsCardViewModel
import de.evrirel.onetouch.navigation.here.poimanager.FavoritePOIManager
import de.evrirel.onetouch.navigation.here.poimanager.RecentPOIManager
import de.evrirel.onetouch.navigation.here.poimanager.TourManager
import de.evrirel.onetouch.navigation.manager.SentDestinationsPOIManger
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel
import de.evrirel.onetouch.navigation.route.RouteViewModel
import de.evrirel.onetouch.navigation.route.Router
import de.evrirel.onetouch.navigation.route.active.ActiveRouteViewModel
import de.evrirel.onetouch.navigation.route.planning.RoutePlanningViewModel
import de.evrirel.onetouch.navigation.search.SearchViewModel
import de.evrirel.onetouch.navigation.search.mapsearch.MapSearchViewModel
import de.evrirel.onetouch.navigation.searchbar.SearchBarViewModel
import de.evrirel.onetouch.navigation.view.MapControllerViewModel
import de.evrirel.onetouch.progress.ProgressManager
import de.evrirel.onetouch.util.BackendExceptionUtil
import de.evrirel.onetouch.util.kotlin.AsyncCallbackResult
import de.evrirel.onetouch.util.kotlin.Fail
import de.evrirel.onetouch.util.kotlin.Success
import de.evrirel.onetouch.util.loadables.CompoundRefreshable
import de.evrirel.onetouch.util.loadables.Refreshable
import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.logger.L
import de.ixmevex.observing.NotifyObserverDelegate

class NavCompanionViewModel(val navigationContext: NavigationContext) : MapControllerViewModel<NavCompanionViewModel.Observer>(), Refreshable {

    /**
     * Starts at DEFAULT and is changed only through setMode; notifyImmediately replays it to each
     * observer as it is added.
     */
    private var mode: Mode = Mode.DEFAULT
    val routePlanningViewModel: RoutePlanningViewModel
    val searchBarViewModel: SearchBarViewModel
    private val contextMenuViewModel: ContextMenuViewModel

    val searchViewModel: MapSearchViewModel
    private val poiDetailsCardViewModel: POIDetailsCardViewModel

    private val searchOpenObserver = SearchOpenObserver()
    private val searchCloseObserver = SearchCloseObserver()
    private val closeRoutePlanningObserver = CloseRoutePlanningObserver()
    private val finishActiveRouteObserver = FinishActiveRouteObserver()
    val activeRouteViewModel: ActiveRouteViewModel
    /**
     * Holds the router of the latest request for an uncalculated route, so a newer request can
     * cancel it and viewDestroyed can shut it down; stays null until the first such request.
     */
    private var router: Router? = null

    private val mapViewViewModel: MapViewViewModel = MapViewViewModelFactory.createMapViewViewModel(navigationContext)
    override fun getMapViewViewModel() = mapViewViewModel

    fun getMode(): Mode {
        return mode
    }

    /**
     * A call with the current mode does nothing, so map objects are kept and no observer hears
     * about it. Otherwise every map object is removed before the new mode is stored, so the new
     * mode starts on an empty map, and then all observers are told.
     */
    fun setMode(mode: Mode) {
        if (this.mode != mode) {
            mapViewViewModel.removeAllMapObjects()
            this.mode = mode
            notifyObservers(NotifyObserverDelegate { observer -> observer.modeChanged(getMode()) })
        }
    }

    private val compoundRefreshable: CompoundRefreshable

    init {
        // The planner gets startActiveRoute as its start callback, so a route started from
        // planning goes through the mode switch in this class.
        routePlanningViewModel = RoutePlanningViewModel(navigationContext, mapViewViewModel) { routeViewModel, segmentIndex, activeRouteMode -> startActiveRoute(routeViewModel, segmentIndex, activeRouteMode) }
        poiDetailsCardViewModel = POIDetailsCardViewModel(mapViewViewModel, navigationContext,  POIDetailsCardViewModel.StartRoutePlanningDelegate {
            startRoutePlanning(it)
        })
        contextMenuViewModel = ContextMenuViewModel(navigationContext)
        searchViewModel = navigationContext.getSearchViewModelFactory().createMapSearchViewModel(mapViewViewModel, POIDetailsCardViewModel.StartRoutePlanningDelegate {
            startRoutePlanning(it)
        })
        // The search bar needs the map model as RouteMapViewViewModel and the search model as
        // SearchViewModel; these casts throw ClassCastException if the factory returns other
        // types.
        searchBarViewModel = SearchBarViewModel(mapViewViewModel as RouteMapViewViewModel, contextMenuViewModel, searchViewModel as SearchViewModel, navigationContext, POIDetailsCardViewModel.StartRoutePlanningDelegate {
            startRoutePlanning(it)
        })

        activeRouteViewModel = ActiveRouteViewModel(mapViewViewModel, navigationContext)

        // Each manager from the context is cast to its concrete type so the compound below can
        // refresh all five together.
        val carFinderViewModel = navigationContext.getCarFinderManager() as CarFinderManager
        val sentDestinationsPOIManger = navigationContext.getSentDestinationsPOIManager() as SentDestinationsPOIManger
        val tourManager = navigationContext.getTourManager() as TourManager
        val recentPOIManager = navigationContext.getRecentPOIManager() as RecentPOIManager
        val favoritePOIManager = navigationContext.getFavoritePOIManager() as FavoritePOIManager
        compoundRefreshable = CompoundRefreshable("NavCompanionViewModel", carFinderViewModel, sentDestinationsPOIManger, tourManager, recentPOIManager, favoritePOIManager)
    }

    /**
     * Used by the three StartRoutePlanningDelegate lambdas in init, so planning started from the
     * details card, search or search bar always uses VEHICLE mode.
     */
    private fun startRoutePlanning(poiViewModel: POIViewModel) {
        startRoutePlanning(poiViewModel, RoutePlanningViewModel.Mode.VEHICLE)
    }

    fun startRoutePlanning(poiViewModel: POIViewModel, routePlanningMode: RoutePlanningViewModel.Mode) {
        setMode(Mode.ROUTE_PLANNING)
        routePlanningViewModel.startPlanning(poiViewModel, routePlanningMode)
    }

    /**
     * Unlike the POI overload, this one asks the planner to calculate a route it is given rather
     * than start planning toward a POI.
     */
    fun startRoutePlanning(routeViewModel: RouteViewModel, routePlanningMode: RoutePlanningViewModel.Mode) {
        setMode(Mode.ROUTE_PLANNING)
        routePlanningViewModel.calculateRoute(routeViewModel, routePlanningMode)
    }

    override fun viewAttached() {
        super.viewAttached()

        // Registered here and removed in viewDetached, so child events change the mode only while
        // a view is attached.
        searchBarViewModel.addObserver(searchOpenObserver)
        searchViewModel.addObserver(searchCloseObserver)
        routePlanningViewModel.addObserver(closeRoutePlanningObserver)
        activeRouteViewModel.addObserver(finishActiveRouteObserver)
    }

    override fun viewDetached() {
        super.viewDetached()

        searchBarViewModel.removeObserver(searchOpenObserver)
        searchViewModel.removeObserver(searchCloseObserver)
        routePlanningViewModel.removeObserver(closeRoutePlanningObserver)
        activeRouteViewModel.removeObserver(finishActiveRouteObserver)
    }

    override fun notifyImmediately(observer: Observer) {
        observer.modeChanged(mode)
    }

    enum class Mode {
        DEFAULT,
        SEARCH,
        ROUTE_PLANNING,
        ACTIVE_ROUTE
    }

    /**
     * A route that is not yet calculated is first calculated by a new Router, and the first result
     * is passed back into this method. A calculated route is either started locally in
     * ACTIVE_ROUTE mode or, when the chosen segment's transitType is "CAR", handed to the tour
     * manager behind a progress overlay. segmentIndex must be a valid index into the route's
     * segment list.
     */
    fun startActiveRoute(routeViewModel: RouteViewModel,
                         segmentIndex: Int,
                         activeRouteMode: ActiveRouteViewModel.Mode) {
        var transitType: String? = null

        // transitType stays null when the route has no segment list or no entry at segmentIndex,
        // and that leads to the local branch below.
        if (routeViewModel.isCalculated) {
            val routeSegmentViewModels = routeViewModel.getRouteSegmentViewModels()
            if (routeSegmentViewModels != null) {
                val routeSegmentViewModel = routeSegmentViewModels[segmentIndex]
                if (routeSegmentViewModel != null) {
                    transitType = routeSegmentViewModel.transitType
                }
            }

            // For example, a segment with transitType "CAR" takes the handover branch, while null
            // or any other value switches to ACTIVE_ROUTE and starts the route here.
            if (transitType != "CAR") {
                setMode(Mode.ACTIVE_ROUTE)
                activeRouteViewModel.startRoute(routeViewModel, segmentIndex, activeRouteMode)
            } else {
                ProgressManager.getInstance().showProgress(getString(R.string.navigation_tour_handover_progress_overlay_message, routeViewModel.name.valueOrEmpty))
                navigationContext.getTourManager().setActiveRoute(true, routeViewModel, object: AsyncCallback<RouteViewModel, Exception> {
                    override fun onSuccess(result: RouteViewModel?) {
                        val callbackResult = Success<RouteViewModel, Exception>(result)
                        ProgressManager.getInstance().hideProgress()
                        L.d("onSuccess() called with: routeViewModel = [%s]", routeViewModel)
                        // A successful handover leaves the companion in DEFAULT and does not enter
                        // ACTIVE_ROUTE.
                        this@NavCompanionViewModel.setMode(Mode.DEFAULT)
                    }

                    override fun onError(error: Exception?) {
                        // When handleTokenExceptions returns true, this callback does nothing
                        // further.
                        if (!BackendExceptionUtil.handleTokenExceptions(error)) {
                            val callbackResult: AsyncCallbackResult<*, *> = Fail<RouteViewModel, Exception>(error)
                            ProgressManager.getInstance().hideProgress()
                            when (callbackResult) {
                                is Success<*, *> -> {
                                    L.d("onSuccess() called with: routeViewModel = [%s]", routeViewModel)
                                    this@NavCompanionViewModel.setMode(Mode.DEFAULT)
                                }

                                is Fail<*, *> -> {
                                    L.d("onError() called with: e = [%s]", callbackResult.error)
                                    // The error banner for a failed handover uses the tour
                                    // handover title.
                                    InAppNotificationManager.getInstance().addNotification(BackendExceptionUtil.getErrorNotification(applicationContext, callbackResult.error as Throwable, R.string.navigation_tour_handover_error_banner_title))
                                }
                            }
                        }
                    }
                })
            }
        } else {
            ProgressManager.getInstance().showProgress(getString(R.string.navigationtourplanning_calculate_route))
            // Cancels any earlier calculation before replacing the router, so only the newest
            // request can start a route.
            router?.cancel()

            router = Router()
            router?.calculateRoute(routeViewModel, callback = object : AsyncCallback<List<RouteViewModel>, Throwable> {
                override fun onSuccess(result: List<RouteViewModel>?) {
                    val callbackResult = Success<List<RouteViewModel>, Throwable>(result)
                    ProgressManager.getInstance().hideProgress()

                    // Takes the first calculated route and calls this method again, so the
                    // calculated branch above picks the segment and mode; a null result starts
                    // nothing.
                    result?.let { startActiveRoute(it.first(), segmentIndex, activeRouteMode) }
                }

                override fun onError(error: Throwable?) {
                    if (!BackendExceptionUtil.handleTokenExceptions(error)) {
                        val callbackResult: AsyncCallbackResult<*, *> = Fail<List<RouteViewModel>, Throwable>(error)
                        ProgressManager.getInstance().hideProgress()

                        when (callbackResult) {
                            is Success<*, *> -> (callbackResult.result as List<RouteViewModel>?)?.let { startActiveRoute(it.first(), segmentIndex, activeRouteMode)  }
                            is Fail<*, *> -> InAppNotificationManager.getInstance().addNotification(BackendExceptionUtil.getErrorNotification(applicationContext, callbackResult.error as Throwable, R.string.general_unknown_error_title))
                        }
                    }
                }
            })
        }
    }

    /**
     * Forwards the trigger and callback to the compound of the five managers built in init.
     */
    override fun refresh(refreshTrigger: Refreshable.RefreshTrigger, refreshRequestCallback: Refreshable.RefreshRequestCallback?) {
        compoundRefreshable.refresh(refreshTrigger, refreshRequestCallback)
    }

    private fun popBackStack() {
        // Each observer returns the mode to go back to, and setMode is applied with each answer in
        // turn. With no observers the mode stays unchanged. For example, in SEARCH an observer
        // that answers DEFAULT clears the map and switches to DEFAULT.
        notifyObservers(NotifyObserverDelegate { observer -> setMode(observer.popBackStack()) })
    }

    /**
     * Opening search switches straight to SEARCH, while closing search, planning or an active
     * route all return through popBackStack.
     */
    private inner class SearchOpenObserver : SearchBarViewModel.Observer {

        override fun openSearch() {
            setMode(Mode.SEARCH)
        }
    }

    private inner class SearchCloseObserver : SearchViewModel.Observer() {

        override fun closeSearch() {
            popBackStack()
        }
    }

    private inner class CloseRoutePlanningObserver : RoutePlanningViewModel.Observer() {
        override fun closeRoutePlanning() {
            popBackStack()
        }
    }

    private inner class FinishActiveRouteObserver : ActiveRouteViewModel.Observer() {
        override fun finishActiveRoute() {
            popBackStack()
        }
    }

    override fun viewDestroyed() {
        // Shuts down the current router, if any, before the base class handles destruction.
        router?.shutdown()
        super.viewDestroyed()
    }

    /**
     * Implemented by the view layer: modeChanged reports each new mode, and popBackStack returns
     * the mode to go back to when a child view closes.
     */
    interface Observer {

        fun modeChanged(mode: Mode)
        fun popBackStack() : Mode
    }
}
