/*
 * Builds HERE SDK multimodal routes from a route view model's origin and via points, calculates
 * them off the main thread and hands the result back on the main looper. calculateRoute queues
 * each request on the executor, where calculateRouteInternal does one of three things: rewrites
 * the route already stored on the view model from a given segment on, builds a car route that
 * starts by walking to the vehicle, or builds a plain walking route. It then recalculates that
 * route through RoutingProvider. Each calculated segment becomes a segment view model, paired with
 * a via point by a running index. The filled view model, or the error, is then posted to the
 * callback.
 */
package de.evrirel.onetouch.navigation.route

import android.os.Handler
import android.os.Looper
import android.support.annotation.WorkerThread

import com.here.automotive.sdk.mobile.common.error.RoutingFailureException
import com.here.automotive.sdk.mobile.common.error.RoutingPartialFailureException
import com.here.automotive.sdk.mobile.place.GeoLocation
import com.here.automotive.sdk.mobile.place.Place
import com.here.automotive.sdk.mobile.provider.RoutingProvider
import com.here.automotive.sdk.mobile.route.MultimodalRoute
import com.here.automotive.sdk.mobile.route.RouteBuilder
import com.here.automotive.sdk.mobile.route.RouteOptions
import com.here.automotive.sdk.mobile.route.RouteSegment
import com.here.automotive.sdk.mobile.route.TransportationMode
import com.here.automotive.sdk.mobile.routing.CalculatedRouteSegment
import com.here.automotive.sdk.mobile.routing.RouteCalculationOptions

import de.evrirel.onetouch.R
import de.evrirel.onetouch.navigation.here.HereMapUtil
import de.evrirel.onetouch.navigation.here.poimanager.HerePOIManager
import de.evrirel.onetouch.navigation.poiviewmodel.DistanceUtil
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel
import de.evrirel.onetouch.navigation.poiviewmodel.VehiclePOIViewModel
import de.evrirel.onetouch.navigation.route.planning.RoutePlanningViewModel.Mode
import de.evrirel.onetouch.util.Executors
import de.evrirel.onetouch.util.kotlin.toHere
import de.evrirel.onetouch.util.kotlin.takeIfNotBlank
import de.evrirel.onetouch.util.kotlin.getCity
import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.geokit.Coordinate
import de.ixmevex.logger.L

class Router {
    /**
     * Every request goes through this one executor, so cancel and shutdown affect all pending
     * requests at once.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Returns at once; the result or error reaches the callback on the main looper. fromSegment
     * picks the first segment to rebuild and marks earlier segments as placeholders, and
     * vehiclePOIViewModel is used for building only when the view model has no route yet.
     */
    fun calculateRoute(
        routeViewModel: RouteViewModel,
        vehiclePOIViewModel: VehiclePOIViewModel? = null,
        routePlanningMode: Mode = Mode.VEHICLE,
        fromSegment: Int = 0,
        callback: AsyncCallback<List<RouteViewModel>, Throwable>
    ) {
        L.d(
            "calculateRoute() called with: routeViewModel = [%s], callback = [%s]",
            routeViewModel,
            callback
        )
        // Failures inside calculateRouteInternal are caught there and reported through the
        // callback, so nothing is thrown out of the task.
        executor.submit(Runnable {
            calculateRouteInternal(
                routeViewModel,
                vehiclePOIViewModel,
                routePlanningMode,
                fromSegment,
                callback
            )
        })
    }

    private fun finishRouteCalculation(
        callback: AsyncCallback<List<RouteViewModel>, Throwable>,
        routeViewModels: List<RouteViewModel>
    ) {
        // A Handler on the main looper lets the callback touch UI state; a new Handler is made for
        // each call.
        Handler(Looper.getMainLooper()).post {
            callback.onSuccess(routeViewModels)
        }
    }

    private fun finishRouteCalculationWithError(
        callback: AsyncCallback<List<RouteViewModel>, Throwable>,
        e: Throwable
    ) {
        Handler(Looper.getMainLooper()).post {
            callback.onError(e)
        }
    }

    /**
     * Unlike shutdown, this asks the executor to stop at once rather than letting queued
     * calculations run.
     */
    fun cancel() {
        executor.shutdownNow()
    }

    fun shutdown() {
        executor.shutdown()
    }

    /**
     * Runs on the executor thread. The route is obtained and stored on the view model first, then
     * recalculated, then mapped to segment view models.
     */
    @WorkerThread
    private fun calculateRouteInternal(
        routeViewModel: RouteViewModel,
        selectedCarViewModel: VehiclePOIViewModel?,
        routePlanningMode: Mode,
        fromSegment: Int,
        callback: AsyncCallback<List<RouteViewModel>, Throwable>
    ) {
        L.d("calculateRoute() called")
        val origin = routeViewModel.origin
        try {
            // The mode only reaches updateMultimodalRoute; a newly built plain route is always
            // pedestrian, and the car route sets its own modes.
            val transportationMode = when (routePlanningMode) {
                Mode.VEHICLE -> TransportationMode.CAR
                Mode.LAST_MILE -> TransportationMode.PEDESTRIAN
            }
            val oldRoute: MultimodalRoute? = routeViewModel.multimodalRoute
            // This yields null only when there is no old route and no vehicle, and the elvis then
            // builds a pedestrian route from the via points.
            val multimodalRoute = when {
                oldRoute != null -> oldRoute.also {
                    updateMultimodalRoute(
                        it,
                        origin,
                        routeViewModel.getViaPoints(),
                        routeViewModel.destination,
                        fromSegment,
                        transportationMode
                    )
                }
                selectedCarViewModel != null -> {
                    createMultimodalRouteWithCar(
                        origin,
                        selectedCarViewModel,
                        routeViewModel.getViaPoints()
                    )
                }
                else -> null
            } ?: createMultimodalRoute(
                origin,
                routeViewModel.getViaPoints(),
                TransportationMode.PEDESTRIAN
            )
            // Stored before the recalculation, so the view model keeps the new or updated route
            // even when routing throws below.
            routeViewModel.multimodalRoute = multimodalRoute
            // One alternative is requested, and only routes[0] of each segment is read below.
            val options = RouteCalculationOptions.Builder().apply {
                setAlternativesCount(1)
            }
            val calculatedRouteSegments: MutableList<CalculatedRouteSegment> =
                RoutingProvider.recalculateSubRoutes(multimodalRoute, options.build())

            // Counts consumed via points. For example, with a far vehicle and via points [A, B],
            // the segments are walk-to-vehicle, car-to-A and car-to-B. i=0 walks and uses the
            // vehicle, so the index stays 0. i=1 takes A and i=2 takes B.
            var viaPointsIndex = 0
            val routeSegmentViewModels = ArrayList<RouteSegmentViewModel?>()
            // One view model is produced per calculated segment; segments before fromSegment get a
            // null placeholder so indices stay aligned with the calculated route. The check reads
            // the segment index i.
            for (i in 0 until calculatedRouteSegments.size) {
                // Skipped segments still advance the index, so the segments that follow pair with
                // the right via point.
                val segmentViewModel: RouteSegmentViewModel? = if (i < fromSegment) {
                    viaPointsIndex++
                    null
                } else {
                    val segment = calculatedRouteSegments[i]
                    if (segment.transportationMode == TransportationMode.CAR) {
                        // If more segments consume via points than the list holds, this index
                        // throws, and the Throwable handler below reports it.
                        val viaPoint = routeViewModel.getViaPoints()[viaPointsIndex]
                        viaPointsIndex++
                        VehicleRouteSegmentViewModel(
                            selectedCarViewModel,
                            segment,
                            segment.routes[0],
                            viaPoint
                        )
                    } else {
                        // With a vehicle selected, a walking leg is tied to the vehicle and does
                        // not consume a via point.
                        if (selectedCarViewModel != null) {
                            RouteSegmentViewModel(
                                segment,
                                segment.routes[0],
                                selectedCarViewModel
                            )
                        } else {

                            val viaPoint = routeViewModel.getViaPoints()[viaPointsIndex]
                            viaPointsIndex++
                            RouteSegmentViewModel(
                                segment,
                                segment.routes[0],
                                viaPoint
                            )
                        }

                    }
                }
                routeSegmentViewModels.add(segmentViewModel)
            }
            // The same view model is changed in place and returned as the single list entry.
            routeViewModel.setRouteSegments(routeSegmentViewModels)
            finishRouteCalculation(callback, listOf(routeViewModel))
        } catch (e: RoutingPartialFailureException) {
            // Partial and full routing failures are passed on unwrapped, so callers can tell them
            // apart by type.
            L.w(e, "calculateRoute: RoutingPartialFailureException: %s", e.cause)
            finishRouteCalculationWithError(callback, e)

        } catch (e: RoutingFailureException) {
            L.w(e, "calculateRoute: RoutingFailureException: %s", e.routingError)
            finishRouteCalculationWithError(callback, e)

        } catch (throwable: Throwable) {
            L.w(throwable, "run: calculateRoute")
            // Any other throwable is wrapped in an Exception whose cause is the original.
            finishRouteCalculationWithError(callback, Exception(throwable))
        }
    }

    companion object {
        /**
         * Sets the origin, adds a walking leg to the vehicle only when it is more than 10 away by
         * DistanceUtil, then adds a car leg to each via point. For example, a vehicle 5 away gives
         * no walking leg, so the route starts with a car leg. Unlike createMultimodalRoute, no
         * name is set.
         */
        fun createMultimodalRouteWithCar(
            origin: Origin,
            vehicle: VehiclePOIViewModel,
            viaPoints: List<POIViewModel>
        ): MultimodalRoute {
            val routeBuilder = RouteBuilder()
            placeFromCoordinate(origin.coordinate)?.let {
                routeBuilder.setOrigin(it)
                if (DistanceUtil.getDistanceBetween(
                        vehicle.geoCoordinate.get(),
                        origin.coordinate
                    ) > 10
                ) {
                    val vehiclePlace = HerePOIManager.poiViewModelToPlace(vehicle)
                    routeBuilder.addSegment(vehiclePlace, TransportationMode.PEDESTRIAN)
                }
                // The vehicle is dropped by equality, so it never becomes a driving stop.
                viaPoints.filter {
                    it != vehicle
                }.forEach {
                    val place = HerePOIManager.poiViewModelToPlace(it)
                    routeBuilder.addSegment(place, TransportationMode.CAR)
                }
            }
            return routeBuilder.build()
        }

        private fun placeFromCoordinate(coordinate: Coordinate) =
            Place(GeoLocation(HereMapUtil.convertToHereGeoCoordinate(coordinate)), null)

        /**
         * The name falls back in order: the non-blank title, then the non-blank city of the
         * address formatted into the new-tour title, then the default tour name. The same string
         * is used for both name and custom title.
         */
        private fun setName(routeBuilder: RouteBuilder, destination: POIViewModel) {
            val name =
                destination.title.get()?.takeIfNotBlank()
                    ?: destination.address.get()?.getCity()?.takeIfNotBlank()?.let {
                        destination.applicationContext.getString(
                            R.string.navigationtours_new_tour_title,
                            it
                        )
                    }
                    ?: destination.applicationContext.getString(R.string.navigation_default_tour_name)

            routeBuilder.setName(name)
            routeBuilder.setCustomTitle(name)
        }

        /**
         * Names the route after the last via point, so an empty via point list throws
         * NoSuchElementException. Each via point becomes one segment with the given mode.
         */
        fun createMultimodalRoute(
            origin: Origin,
            viaPoints: List<POIViewModel>,
            transportationMode: TransportationMode
        ): MultimodalRoute {

            val routeBuilder = RouteBuilder()

            setName(routeBuilder, viaPoints.last())

            routeBuilder.setOrigin(Place(GeoLocation(origin.coordinate.toHere()), null))

            viaPoints.map { HerePOIManager.poiViewModelToPlace(it) }
                .forEach {
                    routeBuilder.addSegment(it, transportationMode)
                }

            return routeBuilder.build()
        }

        /**
         * Changes multimodalRoute in place. Segments before fromIndex stay. The segment at
         * fromIndex is replaced by one ending at the new origin, the later segments are rebuilt
         * from the via points, and the final segment is replaced by one to the destination.
         */
        fun updateMultimodalRoute(
            multimodalRoute: MultimodalRoute,
            origin: Origin,
            viaPoints: List<POIViewModel>,
            destination: POIViewModel,
            fromIndex: Int = 0,
            transportationMode: TransportationMode = TransportationMode.CAR
        ) {


            val originPlace = placeFromCoordinate(origin.coordinate)
            val originSegment = RouteSegment.Builder()
                .setDestination(originPlace)
                .setRouteOptions(RouteOptions.Builder().build())
                .setTransportationMode(transportationMode)
                .build()

            // Inserted after the old segment at fromIndex, so removing that old segment next
            // leaves the new one at fromIndex.
            multimodalRoute.addSegment(originSegment, fromIndex + 1)

            // The old segment at fromIndex is dropped so the new origin segment takes its place.
            run {
                multimodalRoute.removeSegment(fromIndex)
            }

            // The old segments between the new origin and the last one are removed; each removal
            // shifts the next one into fromIndex + 1.
            for (i in fromIndex + 1 until multimodalRoute.segments.size - 1) {
                multimodalRoute.removeSegment(fromIndex + 1)
            }

            // For each i from fromIndex + 1 to viaPoints.size - 1, viaPoints[i - 1] goes in at
            // position i. With fromIndex 0 and [A, B, C], A lands at 1 and B at 2.
            for (i in fromIndex + 1 until viaPoints.size) {
                val segment = RouteSegment.Builder()
                    .setDestination(HerePOIManager.poiViewModelToPlace(viaPoints[i - 1]))
                    .setRouteOptions(RouteOptions.Builder().build())
                    .setTransportationMode(transportationMode)
                    .build()
                multimodalRoute.addSegment(segment, i)
            }

            val destinationSegment = RouteSegment.Builder()
                .setDestination(HerePOIManager.poiViewModelToPlace(destination))
                .setRouteOptions(RouteOptions.Builder().build())
                .setTransportationMode(transportationMode)
                .build()


            // The destination is appended, and then the segment just before it is removed. That is
            // the old final segment, which the removal loop kept.
            multimodalRoute.addSegment(destinationSegment)
            multimodalRoute.removeSegment(multimodalRoute.segments.size - 2)

        }
    }
}
