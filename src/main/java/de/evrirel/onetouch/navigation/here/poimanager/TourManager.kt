/*
 * Keeps the HERE RouteProvider's stored multimodal routes in step with RouteViewModels, and
 * handles listing, deleting, saving, reordering and activating them. Reads rebuild the view models
 * on each call, with the current location as origin and segment destinations as via points. A
 * successful write goes to RouteProvider and then forces a refresh through AutomotiveSdkManager.
 * delete and save turn an IOException into a NavFail result, while resort and setActiveRoute catch
 * any Exception and log it. setActiveRoute runs on WorkerHandler and reports only through its
 * optional callback.
 */
package de.evrirel.onetouch.navigation.here.poimanager

import android.databinding.ObservableBoolean

import com.here.automotive.sdk.mobile.provider.RouteProvider
import com.here.automotive.sdk.mobile.route.RouteBuilder
import com.here.automotive.sdk.mobile.route.RouteOptions
import com.here.automotive.sdk.mobile.route.RouteTag
import com.here.automotive.sdk.mobile.route.TransportationMode

import de.evrirel.onetouch.backend.WorkerHandler
import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.navigation.here.AutomotiveSdkManager
import de.evrirel.onetouch.navigation.manager.NavFail
import de.evrirel.onetouch.navigation.manager.NavResult
import de.evrirel.onetouch.navigation.manager.NavSingleResult
import de.evrirel.onetouch.navigation.manager.NavigationObjectManager
import de.evrirel.onetouch.navigation.manager.ResortableManager
import de.evrirel.onetouch.navigation.poiviewmodel.HerePOIViewModel
import de.evrirel.onetouch.navigation.route.Origin
import de.evrirel.onetouch.navigation.route.RouteViewModel
import de.evrirel.onetouch.util.loadables.RefreshResult
import de.evrirel.onetouch.util.loadables.Refreshable
import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.logger.L

import java.io.IOException

/**
 * Manage routes
 */
class TourManager(navigationContext: NavigationContext) : NavigationObjectManager<RouteViewModel, RouteViewModel>(navigationContext), ResortableManager<RouteViewModel> {

    /**
     * Builds one RouteViewModel per stored route. Via points are the destinations of segments 1 to
     * size-1, so segment 0's destination is left out. For example, 3 segments give via points from
     * segments 1 and 2. With zero or one segment the range is empty.
     */
    override fun getElements(): List<RouteViewModel>
        {
            val multimodalRoutes = RouteProvider.getAll()
            val routeViewModels = multimodalRoutes.map { route ->
                val segments = route.segments
                val viaPoints = IntRange(1, segments.size - 1)
                        .map { i -> HerePOIViewModel.fromPlace(segments[i].destination, navigationContext) }
                RouteViewModel(route, Origin.fromMyLocation(navigationContext)!!, viaPoints)
            }
            return routeViewModels
        }

    /**
     * Enabled state follows the context's nav-sync flag, not any route data.
     */
    override val isEnabled: ObservableBoolean
        get() = navigationContext.isNavSyncEnabled

    /**
     * Only a view model backed by a stored route can be deleted. Without a multimodalRoute,
     * NavFail is returned and the provider is untouched. On success the result's new object is
     * null.
     */
    override suspend fun delete(navigationObject: RouteViewModel): NavResult<RouteViewModel> {
        return try {
            val multimodalRoute = navigationObject.multimodalRoute
            if (multimodalRoute != null) {
                RouteProvider.delete(multimodalRoute)
                refresh(Refreshable.RefreshTrigger.FORCED, null)
                NavSingleResult(this, navigationObject, null)
            } else {
                NavFail(this, navigationObject, "No MultimodalRoute is assigned to this RouteViewModel")
            }
        } catch (e: IOException) {
            L.w(e, "delete: Could not delete route=[%s]", navigationObject)
            NavFail(this, navigationObject, e)
        }
    }

    /**
     * saveDataToRoute yields the route object to store. On success the same view model is given as
     * both old and new object.
     */
    override suspend fun save(navigationObject: RouteViewModel): NavResult<RouteViewModel> {
        return try {
            val multimodalRoute = navigationObject.saveDataToRoute()
            RouteProvider.save(multimodalRoute)
            refresh(Refreshable.RefreshTrigger.FORCED, null)
            NavSingleResult(this, navigationObject, navigationObject)
        } catch (e: IOException) {
            L.e(e, "save: Could not save route=[%s]", navigationObject)
            NavFail(this, navigationObject, e)
        }
    }

    /**
     * Trigger and callback are passed unchanged to AutomotiveSdkManager, which does the actual
     * refresh.
     */
    override fun performRefresh(refreshTrigger: Refreshable.RefreshTrigger, refreshRequestCallback: Refreshable.RefreshRequestCallback?) {
        AutomotiveSdkManager.refresh(refreshTrigger, refreshRequestCallback)
    }

    /**
     * The list order becomes the stored order under the SHARED tag. A failure is only logged, so
     * the caller gets no signal and no refresh happens.
     */
    override fun resort(newOrder: List<RouteViewModel>) {
        val multimodalRoutes = newOrder.map { it.multimodalRoute }
        try {
            RouteProvider.saveOrder(multimodalRoutes, RouteTag.Identifier.SHARED)
            refresh(Refreshable.RefreshTrigger.FORCED, null)
        } catch (e: Exception) {
            L.e(e, "resort: Exception while saving order ")
        }

    }

    fun setActiveRoute(active: Boolean, routeViewModel: RouteViewModel, requestCallback: AsyncCallback<RouteViewModel, Exception>?) {
        L.d("setActiveRoute() called with: active = [%s], routeViewModel = [%s], requestCallback = [%s]", active, routeViewModel, requestCallback)
        // The method returns before any save happens. The outcome reaches the caller only through
        // requestCallback, if one is given.
        WorkerHandler.post {
            try {
                // Activating builds a new route from the CAR segments alone, each with all route
                // options enabled, and tags it ACTIVE. For example, a walk-car-walk route is
                // stored as its single car segment.
                val updatedRoute = if (active) {
                    var multimodalRoute = routeViewModel.saveDataToRoute()
                    val routeSegments = multimodalRoute.segments
                    val routeBuilder = RouteBuilder()

                    // only the car segments are synced, tagged as active
                    var hasSyncSegments = false
                    for (routeSegment in routeSegments) {
                        if (routeSegment.transportMode == TransportationMode.CAR) {
                            routeSegment.setOptions(RouteOptions.Builder().enableAll().build())
                            routeBuilder.addSegment(routeSegment)
                            hasSyncSegments = true
                        }
                    }
                    if (hasSyncSegments) {
                        multimodalRoute = routeBuilder.build()
                        multimodalRoute.addTag(RouteTag(RouteTag.Identifier.ACTIVE))
                    } else {
                        L.d("setActiveRoute: do not sync route, because there is no vehicle segment")
                        // With no car segment, success is reported here and nothing is saved.
                        requestCallback?.onSuccess(routeViewModel)
                        // return@post leaves only the posted block, so the save and the refresh
                        // below are skipped.
                        return@post
                    }
                    multimodalRoute
                } else {
                    // first remove active tag from any previously active route
                    val activeRoute = getActiveRoute()
                    val activeRouteModel = activeRoute?.multimodalRoute

                    // When nothing is active, getActiveRoute returns null and no earlier route is
                    // rewritten.
                    if (activeRouteModel != null) {
                        activeRouteModel.removeTag(RouteTag.Identifier.ACTIVE)
                        RouteProvider.save(activeRouteModel)
                    }

                    // The given route is then stored without the ACTIVE tag, whether or not it had
                    // one.
                    routeViewModel.saveDataToRoute().apply {
                        removeTag(RouteTag.Identifier.ACTIVE)
                    }
                }
                // save route
                RouteProvider.save(updatedRoute)

                // The callback fires only after the forced refresh finishes. A failed
                // RefreshResult is wrapped in an Exception for onError.
                refresh(Refreshable.RefreshTrigger.FORCED, object : Refreshable.RefreshRequestCallback {
                    override fun didRefresh(refreshResult: RefreshResult) {
                        if (requestCallback != null) {
                            if (!refreshResult.isFailed) {
                                requestCallback.onSuccess(routeViewModel)
                            } else {
                                requestCallback.onError(Exception(refreshResult.error))
                            }
                        }
                    }
                })


            } catch (e: Exception) {
                // Any exception from building, saving or refreshing ends here and is passed to
                // onError.
                L.e(e, "save: Could not save route=[%s]", routeViewModel)
                requestCallback?.onError(e)
            }
        }
    }

    /**
     * Returns the active route.
     *
     * @return the active route, or `null` if there is no active route.
     */
    fun getActiveRoute(): RouteViewModel? {
        try {
            // If several routes carry ACTIVE, only the first one returned is used. Its via points
            // are built the same way as in getElements.
            val multimodalRoutes = RouteProvider.getByTag(RouteTag.Identifier.ACTIVE)
            L.d("getActiveRoute: multimodalRoutes %s", multimodalRoutes)
            if (!multimodalRoutes.isEmpty()) {
                val route = multimodalRoutes[0]
                val segments = route.segments
                val viaPoints = (1 until segments.size).map { segments[it].destination }
                        .map { place -> HerePOIViewModel.fromPlace(place, navigationContext) }
                return RouteViewModel(route, Origin.fromMyLocation(navigationContext)!!, viaPoints)
            }
        } catch (e: Exception) {
            // Errors are logged and fall through to null, so callers cannot tell a failure apart
            // from having no active route.
            L.w(e, "getActiveRoute: ")
        }

        return null
    }

}
