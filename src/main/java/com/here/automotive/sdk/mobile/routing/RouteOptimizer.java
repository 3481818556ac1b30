package com.here.automotive.sdk.mobile.routing;

import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.SparseArray;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.routing.Route;
import com.here.android.mpa.routing.RouteConsumption;
import com.here.android.mpa.routing.RouteElement;
import com.here.android.mpa.routing.RoutePlan;
import com.here.automotive.sdk.mobile.common.error.CalledFromMainThreadException;
import com.here.automotive.sdk.mobile.common.error.RoutingFailureException;
import com.here.automotive.sdk.mobile.common.error.RoutingPartialFailureException;
import com.here.automotive.sdk.mobile.internal.charging.ChargingRoutes;
import com.here.automotive.sdk.mobile.internal.charging.PlaceFormatter;
import com.here.automotive.sdk.mobile.internal.model.PlaceEntity;
import com.here.automotive.sdk.mobile.internal.model.RouteSegmentPersistable;
import com.here.automotive.sdk.mobile.internal.model.ValueHolder;
import com.here.automotive.sdk.mobile.place.Place;
import com.here.automotive.sdk.mobile.route.CreatedBy;
import com.here.automotive.sdk.mobile.route.MultimodalRoute;
import com.here.automotive.sdk.mobile.route.RouteBuilder;
import com.here.automotive.sdk.mobile.route.RouteSegment;
import com.here.automotive.sdk.mobile.route.ScheduledTimeType;
import com.here.automotive.sdk.mobile.route.TransportationMode;
import com.here.automotive.sdk.mobile.routing.model.ChargingStation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements logic for adding charging stations steps to the route regarding the predefined parameters
 * such as add battery capacity model, acceptable power connector types etc. {@link RouteOptimizationResult}
 * is build in the recursive manner.
 */
public final class RouteOptimizer {

    /**
     * Name for logging purposes
     */
    private static final String TAG = RouteOptimizer.class.getSimpleName();

    /**
     * Charging station provider
     */
    private final ChargingStationProvider chargingStationProvider;

    /**
     * Filter interface
     */
    private final ChargingStationFilter chargingStationFilter;

    /**
     * Threadsafe counter for added stations
     */
    private AtomicInteger addedChargingStations;

    /**
     * Maximum number of charging stations to add
     */
    private int stationLimit;

    /**
     * CapacityModel model
     */
    private CapacityModel capacityModel;

    /**
     * Creates optimizer to add charging station steps to the route.
     *
     * @param chargingStationProvider Charging station provider
     * @param chargingStationFilter   Charging station filter
     */
    public RouteOptimizer(ChargingStationProvider chargingStationProvider, ChargingStationFilter chargingStationFilter) {
        this.chargingStationProvider = chargingStationProvider;
        this.chargingStationFilter = chargingStationFilter;
    }

    /**
     * <p>Adds charging station stopovers to the route so that it can be driven with the given capacity model.
     * Must not be called from the main thread. Algorithm is following:
     *
     * 1. Check if the served route contains only {@link com.here.automotive.sdk.mobile.route.TransportationMode#CAR}
     * transport modes. 2. Check the initial capacity against the minimum capacity threshold. 3. If configured include
     * existing charging station waypoints in route calculation (use route as is). 4. Otherwise remove the
     * {@link com.here.automotive.sdk.mobile.route.CreatedBy#AUTO} created waypoints. 5. Split route into sub routes
     * and optimize each of them. 6. For each search point the charging stations are requested from the
     * {@link ChargingStationProvider} and sorted by their score. 7. The next call is determine if the charging
     * station is acceptable using the specified {@link ChargingStationFilter}. 8. The next call is determine if the
     * charging station has acceptable connectors and can be reached with accord to set {@link CapacityModel}.
     * 9. The first valid charging station is added to the route and the
     * {@link com.here.automotive.sdk.mobile.route.CreatedBy#AUTO} property is set. 10. If the end point is not
     * reachable is performed the same calculation of the tail of the route. 11. If the number of added charging
     * stations reaches the limit, the result reports the last reachable segment.
     *
     * @param route                          Input route
     * @param capacityModel                  CapacityModel to set properties etc.
     * @param includeExistingChargingStation Include charging station waypoints from route if any
     * @return RouteOptimizationResult with the optimized route and the last reachable segment, -1 if all reachable
     * @throws RoutingFailureException if the route contains non car segments or the initial capacity is too low
     * @throws RoutingPartialFailureException
     */
    @NonNull
    public final synchronized RouteOptimizationResult optimizeRoute(
            @NonNull MultimodalRoute route,
            @NonNull CapacityModel capacityModel,
            boolean includeExistingChargingStation
    )
            throws RoutingPartialFailureException, RoutingFailureException {

        // Android's main looper thread is the UI thread; the routing calls below are blocking, so
        // the whole optimization is refused there with CalledFromMainThreadException.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new CalledFromMainThreadException();
        }

        // Stored in a field because findReachability, scoreChargingStations and
        // evaluateChargingStation read it instead of taking it as a parameter; the method is
        // synchronized so concurrent calls cannot swap it mid-run.
        this.capacityModel = capacityModel;

        // Reset on every call: the station limit counts stations added across all recursive
        // optimizeSubRoute calls of this one optimization, not across calls.
        this.addedChargingStations = new AtomicInteger(0);
        // capacity the car has when departing from a charging stop
        int minRequiredCapacity = ChargingRoutes.getMinChargingCapacity(capacityModel);

        // Check if route only contains CAR segments
        checkCarOnly(route);

        // The threshold is the same minimum state of charge findReachability requires at the end
        // of a route, so starting below it would make the very first route element unreachable.
        if (capacityModel.getCurrentCapacity() < ChargingRoutes.getMinCapacityThreshold(capacityModel)) {
            throw new RoutingFailureException("Initial capacity " + capacityModel.getCurrentCapacity()
                    + " can't be lower than " + ChargingRoutes
                    .getMinCapacityThreshold(capacityModel));
        }

        Log.v(TAG, "optimize route " + PlaceFormatter.describeRoute(route));
        Log.v(TAG, "using capacityModel model " + capacityModel);

        // Work on a clone so that removing auto-created segments never alters the caller's route;
        // the untouched original is still used as the template in replaceSegments and
        // assembleResult.
        MultimodalRoute currentRoute = route.clone();

        // Dropping earlier AUTO stopovers lets a fresh optimization choose new stations instead of
        // stacking them on previously added ones.
        if (!includeExistingChargingStation) {
            currentRoute = removeAutoSegments(currentRoute);
        }
        Log.v(TAG, "after removing auto-added waypoints: " + PlaceFormatter.describeRoute(currentRoute));

        // Each sub route ends at an existing charging station, so each one starts charged and can
        // be optimized independently.
        List<MultimodalRoute> subRoutes = ChargingRoutes.splitAtChargingStations(currentRoute);
        List<MultimodalRoute> optimizedSubRoutes = new ArrayList<>(subRoutes.size());

        // Only the first sub route starts with the current capacity; every later one starts at the
        // capacity the car is charged to at a stop.
        int initialCapacity = capacityModel.getCurrentCapacity();
        SubRouteOptimizationResult previousSubRouteResult = null;
        for (Iterator<MultimodalRoute> subRoutesIterator = subRoutes.iterator(); subRoutesIterator.hasNext(); ) {
            MultimodalRoute subRoute = subRoutesIterator.next();
            // Null only on the first pass, which keeps its own scheduled departure time.
            if (previousSubRouteResult != null) {
                // the sub route departs after charging at the end of the previous one
                int minRequiredSoC = ChargingRoutes.getMinChargingCapacity(this.capacityModel);
                // The departure of the next sub route is the previous departure plus the previous
                // sub route's travel and charging time plus the time to charge at the station
                // joining them. Example: departure 1000, previous chargingTime 600, charging here
                // 300 gives a departure at 1900.
                long previousSubRouteDepartureTime = previousSubRouteResult.route.getScheduledTime();
                long chargingTime = ChargingRoutes.calculateChargingTime(
                        subRoute.getSegments().get(0).getDestination(), previousSubRouteResult.remainingCapacity,
                        minRequiredSoC, this.capacityModel.getEfficiencyFactor(),
                        this.capacityModel.getPowerEnergyLevels(), this.capacityModel.getAcceptableConnectors());
                Log.v(TAG, "previous subroute departure time " + previousSubRouteDepartureTime + " charging time " + chargingTime);
                subRoute.setScheduledTime(previousSubRouteDepartureTime
                        +previousSubRouteResult.chargingTime + chargingTime,
                        ScheduledTimeType.DEPARTURE);
                // Assumes the car leaves the joining station charged to the minimum charging
                // capacity, matching the charging time computed just above.
                initialCapacity = minRequiredCapacity;

            }
            // Only the first calculated route is used; the station limit for this sub route
            // depends on its length in km, using integer division on metres.
            Route firstRoute = PlaceFormatter.calculateRoute(ChargingRoutes
                    .toRoutePlan(subRoute)).get(0);
            // limiting number of charging stations
            if (firstRoute.getLength() / 1000 >= this.capacityModel.getChargingStationsForDistance().distanceInKm) {
                // The limit is a field because optimizeSubRoute compares it with the shared
                // counter at every recursion level.
                stationLimit = this.capacityModel.getChargingStationsForDistance().stationLimitAboveDistance;
            } else {
                stationLimit = this.capacityModel.getChargingStationsForDistance().stationLimitBelowDistance;
            }

            // Recursive: each accepted station starts a new optimizeSubRoute on the rest of the
            // route.
            previousSubRouteResult = optimizeSubRoute(subRoute, firstRoute, minRequiredCapacity,
                    initialCapacity);

            // Any value other than -1 means the sub route cannot be finished; the remaining sub
            // routes are appended unoptimized and optimization stops.
            if (previousSubRouteResult.lastReachableSegment != -1) {
                // route broken
                return assembleResult(route,
                        optimizedSubRoutes, previousSubRouteResult, subRoutesIterator);

            } else {
                Log.v(TAG, "optimized sub route " + PlaceFormatter.describeRoute(previousSubRouteResult.route));
                Log.v(TAG, "remaining capacity " + previousSubRouteResult.remainingCapacity);

                optimizedSubRoutes.add(previousSubRouteResult.route);
            }

        }

        // Reached only when every sub route was reachable, so -1 reports the whole route as
        // drivable.
        MultimodalRoute optimizedRoute = ChargingRoutes.replaceSegments(route, optimizedSubRoutes);
        RouteOptimizationResult result = new RouteOptimizationResult(optimizedRoute, -1);
        return result;
    }


    /**
     * Builds the route starting at the charging station and continuing with the remaining segments. Called from
     * {@link #evaluateChargingStation(ChargingRoutes.RouteContext, int, int, int, ChargingStation)} method.
     *
     * @param route           Original route
     * @param placeToDetour   Place to start from
     * @param startWaypoint   Start waypoint index
     * @param departureOffset Offset added to the scheduled departure time of the route
     * @return Multimodal route
     */
    private static MultimodalRoute buildRouteToStation(MultimodalRoute route, Place placeToDetour,
                                                       int startWaypoint,
                                                       long departureOffset) {

        // Segments before startWaypoint are dropped; the new route starts at the station and keeps
        // the original remaining destinations.
        List<RouteSegment> segments = route.getSegments();

        RouteBuilder routeBuilder = new RouteBuilder();
        routeBuilder.setOrigin(placeToDetour);

        for (int index = startWaypoint; index < segments.size(); index++) {
            routeBuilder.addSegment(segments.get(index));
        }
        // The offset moves the departure past the detour to the station and the charging there.
        routeBuilder.setScheduledTime(route.getScheduledTime() + departureOffset, ScheduledTimeType.DEPARTURE);
        return routeBuilder.build();
    }

    /**
     * Helper method for add charging station as stopover. Called from {@link #evaluateChargingStation(ChargingRoutes.RouteContext, int, int, int, ChargingStation)}
     * method.
     *
     * @param route                Route to add
     * @param chargingStation      ChargingStation to visit
     * @param chargingStationIndex Charging station index
     * @return Multimodal route
     */
    private static MultimodalRoute buildRouteViaStation(MultimodalRoute route, Place chargingStation,
                                                        int chargingStationIndex) {
        // Keeps the first chargingStationIndex segments and then ends at the station, so
        // chargingStationIndex must be at least 1 because the options of the segment before it are
        // reused.
        RouteBuilder builder = new RouteBuilder();
        List<RouteSegment> segments = route.getSegments();
        for (int i = 0; i < chargingStationIndex; i++) {
            builder.addSegment(segments.get(i));
        }
        RouteSegment chargingStationSegment = new RouteSegment.Builder()
                .setDestination(chargingStation)
                .setTransportationMode(TransportationMode.CAR)
                .setRouteOptions(route.getSegments().get(chargingStationIndex - 1).getOptions()
                ).build();
        ((RouteSegmentPersistable) ValueHolder.RouteTagConverter.unwrap(chargingStationSegment)).setCreatedBy(CreatedBy.AUTO);
        builder.addSegment(chargingStationSegment);
        builder.setScheduledTime(route.getScheduledTime(), ScheduledTimeType.DEPARTURE);
        return builder.build();
    }

    /**
     * Takes the route and returns it only if all the supplied segments contains only {@link TransportationMode#CAR}
     * types, otherwise throws {@link RoutingFailureException}
     *
     * @param route Route
     * @return route
     * @throws RoutingFailureException
     */
    private static MultimodalRoute checkCarOnly(MultimodalRoute route)
            throws RoutingFailureException {
        // Throws on the first non-car segment; an empty route passes.
        for (RouteSegment segment : route.getSegments()) {
            if (segment.getTransportMode() != TransportationMode.CAR) {
                throw new RoutingFailureException("Transport mode " + segment.getTransportMode() + " is not allowed.");
            }
        }
        return route;
    }

    /**
     * Removes the {@link CreatedBy#AUTO} created segments from the given route.
     *
     * @param route Input route
     * @return The same route with the {@link CreatedBy#AUTO} created segments removed
     */
    private static MultimodalRoute removeAutoSegments(MultimodalRoute route) {

        // Removes in place through the iterator, so the given route itself is modified and
        // returned.
        for (Iterator<RouteSegment> iterator = route.getSegments().iterator(); iterator.hasNext(); ) {
            RouteSegment segment = iterator.next();
            if (((RouteSegmentPersistable) ValueHolder.RouteTagConverter.unwrap(segment)).getCreatedBy() == CreatedBy.AUTO) {
                iterator.remove();
            }
        }
        return route;
    }

    /* Assembling sub routes to one.
     */
    private static RouteOptimizationResult assembleResult(MultimodalRoute originalRoute,
                                                          List<MultimodalRoute> optimizedRouteList,
                                                          SubRouteOptimizationResult previousSubRouteResult,
                                                          Iterator<MultimodalRoute> nextSubRouteIterator) {
        List<MultimodalRoute> allRoutes = new ArrayList<>();
        // Converts a segment index local to the broken sub route into one on the merged route: the
        // merged earlier part contributes its segment count minus one, since the broken sub route
        // starts at that part's last destination.
        int reachableSegmentsIndex = 0;
        if (optimizedRouteList.size() > 0) {
            MultimodalRoute optimizedRouteBroken = ChargingRoutes.mergeRoutes(optimizedRouteList);
            allRoutes.add(optimizedRouteBroken);
            reachableSegmentsIndex = optimizedRouteBroken.getSegments().size() - 1;
        }

        allRoutes.add(previousSubRouteResult.route);
        int lastReachableSegment = reachableSegmentsIndex + previousSubRouteResult.lastReachableSegment;
        MultimodalRoute newRoute;
        // Sub routes after the broken one are kept as given so the result still covers the whole
        // route.
        while (nextSubRouteIterator.hasNext()) {
            allRoutes.add(nextSubRouteIterator.next());
        }
        newRoute = ChargingRoutes.replaceSegments(originalRoute, allRoutes);

        return new RouteOptimizationResult(newRoute, lastReachableSegment);
    }

    /**
     * Walks the route elements, finds where the capacity gets too low and where to search for charging stations.
     *
     * @param remainingCapacity remaining capacity after initial departure
     * @param routeContext      which holds the current State of route to be calculated
     * @return current state of reachability
     */
    private RouteReachabilityInfo findReachability(int remainingCapacity, ChargingRoutes.RouteContext routeContext) {
        // minimum remaining capacity for reaching destination
        int minRequiredSoC = Math.round(ChargingRoutes.getMinCapacityThreshold(capacityModel));
        // capacity below which the search for charging stations starts
        float searchSegmentLimit = minRequiredSoC + ChargingRoutes.getSearchAreaOffset(capacityModel);
        // Every time this much consumption accumulates while walking backwards, another search
        // point is added.
        float charingSegmentLimit = ChargingRoutes.getSearchAreaOffset(capacityModel);
        List<RouteElement> routeElements = routeContext.route.getRouteElements().getElements();
        List<Integer> searchSegmentIndexes = null;
        SparseArray<Long> searchIndexToRadius = null;
        int lastReachableSegmentIndex = -1;
        RouteConsumption consumption = routeContext.consumption;
        // Walks elements from the start, subtracting each element's consumption; stops at the
        // first element leaving less than the minimum state of charge.
        for (int index = 0; index < routeElements.size(); index++) {
            int deltaConsumption = consumption.getConsumption(index);
            remainingCapacity -= deltaConsumption;

            // Search points are computed once, at the first element where capacity falls below the
            // minimum plus the search offset.
            if (remainingCapacity < searchSegmentLimit && searchSegmentIndexes == null) {
                // search area detected
                // pre-calculating route length by segment for determining search depth
                // search segments - initiated only once per reachability calculation
                SparseArray<Double> elementLength = new SparseArray<>();
                double routeLength = 0;
                // Lengths are collected backwards from the current element to the route start;
                // routeLength is the whole distance driven so far.
                for (int elementIndex = index; elementIndex >= 0; elementIndex--) {
                    RouteElement routeElement = routeElements.get(elementIndex);
                    double elementDistance = ChargingRoutes.getElementLength(routeElement);
                    elementLength.append(elementIndex, elementDistance);
                    routeLength += elementDistance;
                }
                // search area depth since beginning of traversing previous segments for charging stations
                double searchArea = routeLength / 2;
                int partialLength = 0;
                searchSegmentIndexes = new ArrayList<>();
                searchSegmentIndexes.add(index);
                float currentSearchSegment = 0f;
                // once half of the length is passed, one more element is traversed
                boolean markUntilHalfAndAfterHalf = false;
                // Stops before element 0. When partialLength first passes the half, the flag flips
                // on and one more element is taken; the next flip turns it off and ends the loop.
                for (int elementIndex = index - 1; elementIndex > 0
                        && (partialLength < searchArea || markUntilHalfAndAfterHalf); elementIndex--) {
                    int rawConsumption = consumption.getConsumption(elementIndex);
                    double rawLength = elementLength.get(elementIndex);
                    currentSearchSegment += rawConsumption;
                    partialLength += rawLength;
                    // Example: with an offset of 10 and element consumptions 4, 7, 5, a search
                    // point is added at the second element (11 ≥ 10, leaving 1) and none at the
                    // third (6).
                    if (currentSearchSegment >= charingSegmentLimit) {
                        currentSearchSegment -= charingSegmentLimit;
                        searchSegmentIndexes.add(elementIndex);
                    }
                    if (partialLength >= searchArea) {
                        markUntilHalfAndAfterHalf = !markUntilHalfAndAfterHalf;
                    }
                }

                // Search points run from the nearest element backwards, so each radius covers the
                // stretch to the next point further back.
                searchIndexToRadius = buildSearchRadii(routeElements, searchSegmentIndexes);
            }

            // Also true when the search area is found at the same element; the last entry of
            // searchSegmentIndexes then has no radius.
            if (remainingCapacity < minRequiredSoC) {
                // capacity reached low
                lastReachableSegmentIndex = index;
                break;
            }
        }

        return new RouteReachabilityInfo(lastReachableSegmentIndex, searchSegmentIndexes, searchIndexToRadius,
                remainingCapacity);

    }

    /**
     * Calculates the search radius for each search segment index as the length of the route elements up to the
     * next search segment index.
     *
     * @param routeElements       route elements
     * @param searchSegmentIndexs search segment indexes
     * @return search radius for each search segment index
     */
    private static SparseArray<Long> buildSearchRadii(List<RouteElement> routeElements,
                                                      List<Integer> searchSegmentIndexs) {
        SparseArray<Long> result = new SparseArray<Long>();
        // The last search index gets no radius because no further index follows it;
        // optimizeSubRoute therefore never searches from it.
        for (int index = 0; index < searchSegmentIndexs.size() - 1; index++) {
            int lastIndex = searchSegmentIndexs.get(index);
            int firstIndex = searchSegmentIndexs.get(index + 1);

            // length of the route between the next search index and this one
            long length = (long) ChargingRoutes.sumElementLengths(routeElements, firstIndex, lastIndex);
            result.put(lastIndex, length);
        }
        return result;
    }

    /**
     * For each charging station estimates a score of the charging detour.
     *
     * @param chargingStationList Charging station list
     * @param routeContext        Route context containing waypoints
     * @param reachabilityInfo    Reachability info provides details about the search area
     * @param searchIndex         search index
     * @param remainingCapacity   Remaining capacity
     * @param minRequiredSoC      Minimum energy required
     * @return Map of ChargingStation to Double
     */
    private Map<ChargingStation, Double> scoreChargingStations(List<ChargingStation> chargingStationList,
                                                               ChargingRoutes.RouteContext routeContext,
                                                               RouteReachabilityInfo reachabilityInfo,
                                                               int searchIndex, int remainingCapacity,
                                                               int minRequiredSoC) {

        List<Integer> searchAreaIndexes = reachabilityInfo.searchSegmentIndexes;

        Integer currentBegin;
        // The first search point uses the last reachable element as the begin of its range.
        if (searchIndex > 0) {
            currentBegin = searchAreaIndexes.get(searchIndex - 1);
        } else {
            // first search index starts at the last reachable segment
            currentBegin = reachabilityInfo.lastReachableSegmentIndex;
        }
        // Requires searchIndex + 1 to exist, which optimizeSubRoute guarantees by stopping one
        // short of the list end.
        Integer currentEnd = searchAreaIndexes.get(searchIndex + 1);
        List<RouteElement> routeElements = routeContext.elements;

        GeoCoordinate rangeStart = getCoordinate(routeElements.get(currentBegin));
        GeoCoordinate currentWaypoint = getCoordinate(routeElements.get(searchAreaIndexes.get(searchIndex)));
        GeoCoordinate rangeEnd = getCoordinate(routeElements.get(currentEnd));

        RouteConsumption consumptionInfo = routeContext.consumption;
        double averageConsumption = ChargingRoutes.getAverageConsumption(
                consumptionInfo, routeContext.route.getRouteElements()
                        .getElements(), searchIndex, currentBegin);
        // Capacity at the end of the range is the given start capacity minus everything consumed
        // from element 0 to currentEnd.
        int consumption = ChargingRoutes.sumConsumption(consumptionInfo, 0, currentEnd);

        int capacityAtEnd = remainingCapacity - consumption;

        Map<ChargingStation, Double> scoreMap = new HashMap<ChargingStation, Double>();
        for (ChargingStation chargingStation : chargingStationList) {
            double score = ChargingRoutes.estimateChargingDetour(chargingStation, rangeEnd, currentWaypoint,
                    rangeStart, capacityAtEnd,
                    minRequiredSoC, averageConsumption, this.capacityModel);
            scoreMap.put(chargingStation, score);
        }
        return scoreMap;
    }

    /**
     * Checks whether the selected charging station is acceptable, has acceptable connectors and can be reached.
     * If so, adds it as stopover and optimizes the rest of the route starting at the charging station by calling
     * {@link #optimizeSubRoute(MultimodalRoute, Route, int, int)}.
     *
     * @param routeContext       Route context containing waypoints
     * @param selectedStation    Selected charging station
     * @param searchIndex        search index for charging station lookup
     * @param minRequiredCapcity Capacity the car is charged to at the charging station
     * @param current            current remaining capacity
     * @return sub route optimization result
     * @throws RoutingFailureException
     * @throws RoutingPartialFailureException
     */
    @NonNull
    private SubRouteOptimizationResult evaluateChargingStation(
            ChargingRoutes.RouteContext routeContext,
            int minRequiredCapcity, int current, int searchIndex, ChargingStation selectedStation)
            throws
            RoutingFailureException, RoutingPartialFailureException {

        String message;

        ChargingStationFilter filter = this.chargingStationFilter;

        // Cheap checks come first, before any routing request is made.
        if (!filter.isAcceptable(selectedStation)) {
            Log.v(TAG, "charging station " + selectedStation.getTitle() + " is not acceptable");
            return new SubRouteOptimizationResult(RouteOptimizationStatus.NOT_ACCEPTED);
        }

        Place place = ChargingRoutes.toPlace(selectedStation);

        if (!ChargingRoutes.hasAcceptableConnector(((PlaceEntity) ValueHolder.RouteTagConverter.unwrap(place)).stationInfo,
                this.capacityModel.getAcceptableConnectors())) {
            Log.v(TAG, "statoion " + selectedStation.getTitle() + " does not have acceptable connectors");
            return new SubRouteOptimizationResult(RouteOptimizationStatus.NO_CONNECTORS);
        }

        Log.v(TAG, "Trying station " + selectedStation.getTitle()
                + " at " + selectedStation.getLatitude() + "," + selectedStation.getLongitude());

        // searchIndex here is a stopover index, not a route element index.
        MultimodalRoute viaRoute =
                buildRouteViaStation(routeContext.multimodalRoute, place, searchIndex);

        Route viaRoutePlan;
        try {
            viaRoutePlan = PlaceFormatter.calculateRoute(ChargingRoutes
                    .toRoutePlan(viaRoute)).get(0);

        } catch (Exception e) {
            Log.w(TAG, "optimizeRoute: couldn't reach charging station", e);
            return new SubRouteOptimizationResult(RouteOptimizationStatus.NO_ROUTE);
        }
        ChargingRoutes.RouteContext viaRouteContext = new ChargingRoutes.RouteContext(viaRoutePlan, viaRoute,
                this.capacityModel);

        // A station counts as reachable only if the route to it leaves at least the minimum state
        // of charge on arrival.
        RouteReachabilityInfo viaRouteReachability = findReachability(current, viaRouteContext);

        long fullDetourTime = ChargingRoutes.calculateChargingTime(place,
                viaRouteReachability.remainingCapacity, minRequiredCapcity,
                this.capacityModel.getEfficiencyFactor(), this.capacityModel.getPowerEnergyLevels(),
                this.capacityModel.getAcceptableConnectors())
                + ChargingRoutes.getTravelTimeMillis(viaRouteContext.route);


        // same charging station reachability check
        if (viaRouteReachability.lastReachableSegmentIndex != -1) {
            // if driver doesnt reach charging station returning current state
            message = "Station is not reachable, skip it";
            Log.v(TAG, message);
            return new SubRouteOptimizationResult(RouteOptimizationStatus.NOT_REACHABLE);
        } else {
            message = "Station " + selectedStation.getTitle() + " is reachable";
            Log.v(TAG, message);
            // Counted before the rest of the route is routed, so a later NO_ROUTE still uses up
            // one slot of the limit.
            this.addedChargingStations.incrementAndGet();
            // adding charging station on the fly

        }

        // route from the charging station onwards, departing after the detour and charging time
        int newIndex = searchIndex;
        // Departs after travelling to the station and charging there.
        MultimodalRoute routeToStation = buildRouteToStation(routeContext.multimodalRoute, place,
                newIndex, fullDetourTime);
        RoutePlan routePlanToStation = ChargingRoutes.toRoutePlan(routeToStation);
        Route routeFromStopToLastSegment;
        try {
            routeFromStopToLastSegment = PlaceFormatter.calculateRoute(routePlanToStation).get(0);

        } catch (Exception e) {
            return new SubRouteOptimizationResult(RouteOptimizationStatus.NO_ROUTE);
        }

        // Continues from the station charged to minRequiredCapcity; this recursion may add further
        // stations.
        SubRouteOptimizationResult middleOptimizer = optimizeSubRoute(routeToStation,
                routeFromStopToLastSegment, minRequiredCapcity, minRequiredCapcity);

        // joining the route to the charging station with the optimized rest of the route
        MultimodalRoute routeToDestination = ChargingRoutes.joinRoutes(viaRouteContext.multimodalRoute,
                middleOptimizer.route);

        Log.v(TAG, PlaceFormatter.describeRoute(routeToDestination));
        // Accumulates detour, charging and travel time of all deeper stops.
        long chargingTimeMS = fullDetourTime + middleOptimizer.chargingTime;

        int lastReachableSegment = -1;
        if (middleOptimizer.lastReachableSegment == -1) {
            message = "Charger to destination is reachable, build result route";
            Log.v(TAG, message);
        } else {
            // Shifts the index by the segments leading to the station, minus one because the rest
            // of the route starts at the station.
            lastReachableSegment = middleOptimizer.lastReachableSegment
                    + viaRouteContext.multimodalRoute.getSegments().size() - 1;
            message = "Charger to destination is not reachable, last reachable waypoint is "
                    + routeToDestination.getSegments().get(lastReachableSegment).getDestination().getName();
            Log.v(TAG, message);
        }
        return new SubRouteOptimizationResult(routeToDestination, chargingTimeMS, middleOptimizer.remainingCapacity,
                lastReachableSegment);

    }

    /**
     * Helper method to extract coordinates from specified {@link com.here.android.mpa.routing.RouteElement}.
     *
     * @param routeElement Input route element
     * @return GeoCoordinate
     */
    private static GeoCoordinate getCoordinate(RouteElement routeElement) {
        // Takes the first point of the element's geometry, so the geometry must not be empty.
        return routeElement.getGeometry().get(0);
    }

    /**
     * Calculates the optimized sub route. In order to avoid unreachability the route is split to two sub routes by one
     * of the charging stations. Two sub routes are reachable, so selects the first found charging station which splits
     * the route in two parts with the state of charge higher than minimum required.
     *
     * @param route               Input route
     * @param navigationRoute     Calculated route for the input route
     * @param minRequiredCapacity Capacity the car is charged to at a charging station
     * @param initialCapacity     start capacity for the route
     * @return sub route optimization result, built recursively
     * @throws RoutingFailureException
     * @throws RoutingPartialFailureException
     */
    @NonNull
    private synchronized SubRouteOptimizationResult optimizeSubRoute(
            MultimodalRoute route, Route
            navigationRoute, int minRequiredCapacity,
            int initialCapacity)
            throws RoutingFailureException, RoutingPartialFailureException {
        SubRouteOptimizationResult result;
        Log.v(TAG, "optimizing a route " + PlaceFormatter.describeRoute(route));

        Log.v(TAG, "current capacity " + initialCapacity);
        Log.v(TAG, "added charging stations " + this.addedChargingStations);
        ChargingRoutes.RouteContext routeContext = new ChargingRoutes.RouteContext(navigationRoute, route,
                this.capacityModel);
        // condition of reaching end point
        RouteReachabilityInfo reachabilityInfo = findReachability(initialCapacity, routeContext);

        // -1 from findReachability means the destination is reachable with the given capacity.
        if (reachabilityInfo.lastReachableSegmentIndex == -1) {
            Log.v(TAG, "destination can be reached");
            result = new SubRouteOptimizationResult(route,
                    ChargingRoutes.getTravelTimeMillis(routeContext.route),
                    reachabilityInfo.remainingCapacity, -1);

        } else if (this.addedChargingStations.get() >= stationLimit) {
            Log.v(TAG, "maximum number of charging stations reached");
            result = new SubRouteOptimizationResult(route,
                    ChargingRoutes.getTravelTimeMillis(routeContext.route),
                    reachabilityInfo.remainingCapacity, 0);

        } else {
            Log.v(TAG, "Destination can't be reached " + reachabilityInfo);

            // below low energy treshold suppose that end point is not reachable.
            int i = 0;
            MAIN_LOOP:
            while (i < reachabilityInfo.searchSegmentIndexes.size() - 1) {
                int searchAreaSegmentIndex = reachabilityInfo.searchSegmentIndexes.get(i);
                GeoCoordinate searchAreaSegmentGeometry = getCoordinate(routeContext.elements.get(searchAreaSegmentIndex));
                long searchRadius = reachabilityInfo.searchIndexToRadius.get(searchAreaSegmentIndex);
                List<ChargingStation> chargingStationList = this.chargingStationProvider.getStations(
                        searchAreaSegmentGeometry.getLatitude(), searchAreaSegmentGeometry.getLongitude(), searchRadius);
                Map<ChargingStation, Double> scoreMap = scoreChargingStations(chargingStationList, routeContext,
                        reachabilityInfo, i, initialCapacity,
                        minRequiredCapacity);

                // Stations are tried in order of their detour score.
                Collections.sort(chargingStationList, new ChargingStationsComparator(scoreMap));
                int searchIndex = ChargingRoutes.getStopoverIndex(routeContext.stopoverMap, searchAreaSegmentIndex);

                if (chargingStationList.size() == 0) {
                    Log.v(TAG, "No stations were found for search coordinate "
                            + searchAreaSegmentGeometry.getLatitude() + "," + searchAreaSegmentGeometry.getLongitude());
                    ++i;
                    continue MAIN_LOOP;
                } else {
                    Log.v(TAG, "Got " + chargingStationList.size()
                            + " stations for search coordinate "
                            + searchAreaSegmentGeometry.getLatitude()
                            + "," + searchAreaSegmentGeometry.getLongitude());
                    CHARGING_STATION_LOOP:
                    for (ChargingStation chargingStation : chargingStationList) {
                        SubRouteOptimizationResult evaluateChargingStationResult = evaluateChargingStation(routeContext,
                                minRequiredCapacity, initialCapacity, searchIndex, chargingStation);
                        // Any status other than NONE means this station was rejected; the next one
                        // is tried.
                        if (evaluateChargingStationResult.status != RouteOptimizationStatus.NONE) {
                            continue CHARGING_STATION_LOOP;
                        } else {
                            // The first accepted station ends the search, even if the result
                            // reports the rest unreachable.
                            return evaluateChargingStationResult;
                        }
                    }
                    ++i;
                }
            }

            int searchIndex = ChargingRoutes.getStopoverIndex(
                    routeContext.stopoverMap,
                    reachabilityInfo.lastReachableSegmentIndex);
            // No station worked: the last reachable element is mapped to its stopover, and the
            // segment before that is reported.
            result = new SubRouteOptimizationResult(route, -1, -1, searchIndex - 1);
        }
        return result;

    }

    /**
     * POJO to hold reachability info, which is build on scanning the route elements between two stopovers and
     * aggregates following details:
     * <p>
     * 1. The index of the last reachable route element, -1 if the destination can be reached. 2. The route element
     * indexes where charging stations are searched. 3. The search radius for each search index. 4. The remaining
     * capacity after the scanned route elements.
     */
    final static class RouteReachabilityInfo {
        /**
         * -1 means the scanned route is reachable to its end.
         */
        private int lastReachableSegmentIndex;
        /**
         * Null when capacity never fell below the search limit.
         */
        private List<Integer> searchSegmentIndexes;
        private SparseArray<Long> searchIndexToRadius;
        private int remainingCapacity;

        private RouteReachabilityInfo(int lastReachableSegmentIndex, List<Integer> searchSegmentIndexes,
                                      SparseArray<Long> searchIndexToRadius, int remainingCapacity) {
            this.lastReachableSegmentIndex = lastReachableSegmentIndex;
            this.searchSegmentIndexes = searchSegmentIndexes;
            this.remainingCapacity = remainingCapacity;
            this.searchIndexToRadius = searchIndexToRadius;
        }

        /**
         * Returns the result of the reachability check as string.
         *
         * @return reachability as string
         */
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append("RouteReachabilityInfo");
            sb.append("{lastReachableSegmentIndex=").append(lastReachableSegmentIndex);
            sb.append(", searchSegmentIndexes=").append(searchSegmentIndexes);
            sb.append(", searchIndexToRadius=").append(searchIndexToRadius);
            sb.append(", remainingCapacity=").append(remainingCapacity);
            sb.append("}");
            return sb.toString();
        }
    }
}
