/*
 * Drives a tour overview on a map. The init block creates the map view model, listens for route
 * edits and starts calculating the route, from the vehicle position when one is given. After each
 * route edit, the route is saved through the tour manager and the result is logged. When route
 * planning asks to start, observers get a StartActiveRouteEvent with the route and segment index.
 */
package de.evrirel.onetouch.navigation.context.tour

import de.evrirel.onetouch.event.Event
import de.evrirel.onetouch.map.viewmodel.MapViewViewModel
import de.evrirel.onetouch.map.viewmodel.MapViewViewModelFactory
import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.navigation.events.StartActiveRouteEvent
import de.evrirel.onetouch.navigation.poiviewmodel.VehiclePOIViewModel
import de.evrirel.onetouch.navigation.route.RouteViewModel
import de.evrirel.onetouch.navigation.route.planning.RoutePlanningViewModel
import de.evrirel.onetouch.navigation.view.MapControllerViewModel
import de.ixmevex.logger.L
import de.ixmevex.observing.NotifyObserverDelegate

class TourOverviewViewModel @JvmOverloads constructor(private val navigationContext: NavigationContext, private val routeViewModel: RouteViewModel, vehiclePOIViewModel: VehiclePOIViewModel? = null) : MapControllerViewModel<TourOverviewViewModel.Observer>()
{
    private val mapViewModel: MapViewViewModel
    val routePlanningViewModel: RoutePlanningViewModel
    private val routeEditObserver = RouteEditObserver()

    override fun getMapViewViewModel(): MapViewViewModel =
        mapViewModel

    init
    {
        // This must run before RoutePlanningViewModel is built, because its constructor takes
        // mapViewModel.
        mapViewModel = MapViewViewModelFactory.createMapViewViewModel(navigationContext)

        routeViewModel.addObserver(routeEditObserver)
        // The callback's third argument is ignored, and only the route and segment index go into
        // the event.
        routePlanningViewModel = RoutePlanningViewModel(navigationContext, mapViewModel) { routeViewModel, segmentIndex, _ ->
            notifyObservers(NotifyObserverDelegate { observer -> observer.postEvent(StartActiveRouteEvent(routeViewModel, segmentIndex)) })
        }

        // The vehicle overload is used only when a vehicle was passed. Through the JvmOverloads
        // constructor, Java callers can leave it out, and it defaults to null.
        if (vehiclePOIViewModel != null) {
            routePlanningViewModel.calculateRoute(routeViewModel, vehiclePOIViewModel)
        }
        else {
            routePlanningViewModel.calculateRoute(routeViewModel)
        }
    }

    private inner class RouteEditObserver : RouteViewModel.Observer
    {
        override fun routeUpdated()
        {
            navigationContext.tourManager.save(routeViewModel) { routeViewModelResult -> L.d("invoke() called with: routeViewModelResult = [%s]", routeViewModelResult) }
        }
    }

    interface Observer
    {
        fun postEvent(event: Event)
    }
}
