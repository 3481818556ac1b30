/*
 * Holds a route being edited: an origin, an ordered via-point list whose last entry is the
 * destination, an optional MultimodalRoute and optional segment view models that supply driving
 * times. Changing the origin or destination through their setters, or calling updateRoute, runs
 * rebuildRoute, which updates the stored MultimodalRoute or creates a car route, then notifies
 * observers through routeUpdated. The duration and arrival strings add summed segment driving
 * times to the current clock. View attach and detach are passed on to every via point and to the
 * origin's POI.
 */
package de.evrirel.onetouch.navigation.route

import com.here.automotive.sdk.mobile.route.MultimodalRoute
import com.here.automotive.sdk.mobile.route.RouteTag
import com.here.automotive.sdk.mobile.route.TransportationMode

import de.evrirel.onetouch.R
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel
import de.evrirel.onetouch.observables.ObservableDistance
import de.evrirel.onetouch.util.OneTouchDateUtils
import de.evrirel.onetouch.util.kotlin.takeIfNotBlank
import de.ixmevex.observing.NotifyObserverDelegate
import de.ixmevex.quartettappkit.databinding.ObservableString
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel

/**
 * The via-point list must not be empty, because init reads destination through last() when the
 * route has no usable name or title.
 */
class RouteViewModel @JvmOverloads constructor(multimodalRoute: MultimodalRoute?, origin: Origin, viaPoints: List<POIViewModel>, routeSegmentViewModels: List<RouteSegmentViewModel?>? = null) : DefaultObservableViewModel<RouteViewModel.Observer>() {
    val name: ObservableString = ObservableString()
    var multimodalRoute: MultimodalRoute? = multimodalRoute

    private var _origin: Origin
    /**
     * The list is copied, so later changes to the caller's list do not reach this model.
     */
    private val viaPoints: MutableList<POIViewModel> = ArrayList(viaPoints)

    private var routeSegmentViewModels: List<RouteSegmentViewModel?>? = null

    constructor(origin: Origin, destination: POIViewModel) : this(null, origin, listOf(destination), null) {}

    constructor(origin: Origin, viaPoints: List<POIViewModel>) : this(null, origin, viaPoints, null) {}

    var origin: Origin
        get() = _origin
        set(value) {
            _origin = value
            rebuildRoute()
        }

    fun getRouteSegmentViewModels(): List<RouteSegmentViewModel?>? {
        return routeSegmentViewModels
    }

    var destination: POIViewModel
        get() = viaPoints.last()
        set(value) {
            // Replaces the final entry instead of appending, so the number of via points stays the
            // same.
            viaPoints[viaPoints.size - 1] = value
            rebuildRoute()
        }

    /**
     * Returns the live list, and edits made through it do not trigger rebuildRoute or notify
     * observers.
     */
    fun getViaPoints(): MutableList<POIViewModel> {
        return viaPoints
    }

    val isActive: Boolean
        get() = multimodalRoute != null && multimodalRoute!!.hasTag(RouteTag.Identifier.ACTIVE)

    /**
     * Null segments are skipped, and no segment list gives 0; for example, segments of 600 and 900
     * give 1500.
     */
    private val drivingTime: Long
        get() =
                this.routeSegmentViewModels
                        ?.filterNotNull()
                        ?.map { it.drivingTime }?.sum() ?: 0

    val drivingTimeFormatted: String
        get() = OneTouchDateUtils.formatDuration(
                applicationContext,
                drivingTime,
                2,
                3,
                2,
                9
        )

    val estimatedTimeOfArrival: String
        get() = OneTouchDateUtils.formatSameDay(
                applicationContext,
                System.currentTimeMillis() + drivingTime
        )

    val isCalculated: Boolean
        get() = routeSegmentViewModels != null

    // Multimodal means the route mixes car segments with segments of another transit type.
    val isMultiModalRoute: Boolean
        get() =
                this.routeSegmentViewModels?.let {
                    // For example, [CAR, WALK] is true, while [CAR, CAR] and [WALK] are false
                    // because both a car segment and a non-car segment are needed.
                    it.any { segment ->
                        segment != null && segment.transitType != "CAR"
                    } && it.any { segment -> segment?.transitType == "CAR" }
                } ?: false

    override fun viewAttached() {
        super.viewAttached()

        for (viaPoint in viaPoints) {
            viaPoint.viewAttached()
        }

        if (_origin.originPOI != null) {
            _origin.originPOI!!.viewAttached()
        }
    }

    /**
     * Children are detached before super, which reverses the order used in viewAttached.
     */
    override fun viewDetached() {
        for (viaPoint in viaPoints) {
            viaPoint.viewDetached()
        }

        if (_origin.originPOI != null) {
            _origin.originPOI!!.viewDetached()
        }

        super.viewDetached()
    }

    /**
     * Sums only the segments before the index, so index 0 gives the current time; segment times
     * [300, 500, 200] with index 2 add 800, an index past the end adds all segments, and a
     * negative index makes take throw.
     */
    fun getEstimatedTimeOfStartOfSegment(indexOfRouteSegment: Int): String {
        val subSegments: List<RouteSegmentViewModel?>? =
                routeSegmentViewModels?.take(indexOfRouteSegment)

        val drivingTime: Long = subSegments?.map { routeSegment -> routeSegment?.drivingTime ?: 0L }?.sum()
                ?: 0

        return OneTouchDateUtils.formatSameDay(
                applicationContext,
                System.currentTimeMillis() + drivingTime
        )
    }

    fun distanceFormatted(): ObservableDistance {
        return this.viaPoints.last().distance
    }

    fun setName(name: String) {
        this.name.set(name)
    }

    /**
     * A route created here is returned but not stored in the multimodalRoute property.
     */
    fun saveDataToRoute(): MultimodalRoute {
        var multimodalRoute: MultimodalRoute? = multimodalRoute

        if (multimodalRoute == null) {
            multimodalRoute = Router.createMultimodalRoute(origin, viaPoints, TransportationMode.CAR)
        }

        multimodalRoute!!.name = name.get()
        multimodalRoute.setCustomTitle(name.get())

        return multimodalRoute
    }

    private fun setRouteSegmentViewModels(routeSegmentViewModels: List<RouteSegmentViewModel?>?) {
        this.routeSegmentViewModels = routeSegmentViewModels
    }

    /**
     * Neither segment setter notifies observers or rebuilds the route.
     */
    internal fun setRouteSegments(routeSegments: List<RouteSegmentViewModel?>?) {
        routeSegmentViewModels = routeSegments
    }

    fun updateRoute(origin: Origin, viaPoints: List<POIViewModel>) {
        this._origin = origin

        this.viaPoints.clear()
        this.viaPoints.addAll(viaPoints)

        rebuildRoute()
    }

    private fun rebuildRoute() {
        // An existing route is updated in place with the current origin, via points and
        // destination.
        if (multimodalRoute != null) {
            Router.updateMultimodalRoute(multimodalRoute!!, origin, viaPoints, destination)
        } else {
            multimodalRoute = Router.createMultimodalRoute(_origin, viaPoints, TransportationMode.CAR)
        }

        notifyObservers(NotifyObserverDelegate { observer: Observer -> observer.routeUpdated() })
    }

    init {
        this._origin = origin
        this.routeSegmentViewModels = routeSegmentViewModels

        // The name comes from the route's name, then its custom title (blank values count as
        // missing), and otherwise a new-tour title built from the destination.
        val routeName = multimodalRoute?.name.takeIfNotBlank()
                ?: multimodalRoute?.customTitle.takeIfNotBlank()
                ?: getString(R.string.navigationtours_new_tour_title, destination.title.getValueOrEmpty())

        name.set(routeName)
    }

    interface Observer {
        fun routeUpdated()
    }
}
