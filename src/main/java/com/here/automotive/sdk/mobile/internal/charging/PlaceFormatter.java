/*
 * Turns a stored route's ordered segments into calculated legs by asking the HERE routing engine
 * for each consecutive pair of stops, and builds short log strings for routes and places.
 * calculateSegments walks the segments and reuses legs from the shared RouteSegmentCache
 * singleton. On a cache miss it has calculateSegment build a RoutePlan and hand it to
 * calculateRouteWithUMRouter for public transport or calculateRouteWithCoreRouter for other modes.
 * Both router methods block the caller on a latch until the asynchronous listener stores a
 * RouteCalculationResult, and both are static synchronized, so they share the class lock and run
 * one after another. Each leg departs at the previous leg's arrival time.
 */
package com.here.automotive.sdk.mobile.internal.charging;

import android.util.Log;

import com.here.android.mpa.routing.CoreRouter;
import com.here.android.mpa.routing.Route;
import com.here.android.mpa.routing.RoutePlan;
import com.here.android.mpa.routing.RouteResult;
import com.here.android.mpa.routing.RouteWaypoint;
import com.here.android.mpa.routing.Router;
import com.here.android.mpa.routing.RoutingError;
import com.here.android.mpa.routing.UMCalculateResult;
import com.here.android.mpa.routing.UMRouteResult;
import com.here.android.mpa.routing.UMRouter;
import com.here.android.mpa.urbanmobility.ErrorCode;
import com.here.automotive.sdk.mobile.common.error.RoutingFailureException;
import com.here.automotive.sdk.mobile.internal.matching.RouteOptionsSupport;
import com.here.automotive.sdk.mobile.internal.model.RouteEntity;
import com.here.automotive.sdk.mobile.place.GeoLocation;
import com.here.automotive.sdk.mobile.place.Place;
import com.here.automotive.sdk.mobile.route.MultimodalRoute;
import com.here.automotive.sdk.mobile.route.RouteOptions;
import com.here.automotive.sdk.mobile.route.RouteSegment;
import com.here.automotive.sdk.mobile.route.RouteType;
import com.here.automotive.sdk.mobile.route.TransportationMode;
import com.here.automotive.sdk.mobile.routing.CalculatedRouteSegment;
import com.here.automotive.sdk.mobile.routing.RouteCalculationOptions;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import junit.framework.Assert;

/**
 * Calculates routes for route segments and creates human-readable, concise representations of
 * {@link com.here.automotive.sdk.mobile.place.Place} and {@link MultimodalRoute} classes.
 */
public final class PlaceFormatter {
    private static final String TAG = PlaceFormatter.class.getSimpleName();
    /**
     * The pattern prints at least one integer digit and exactly four fraction digits, e.g. 52.52
     * becomes 52.5200 and 0.5 becomes 0.5000; separators follow the default locale because no
     * symbols are passed.
     */
    private static final NumberFormat COORDINATE_FORMAT = new DecimalFormat("#0.0000");

    private PlaceFormatter() {
    }

    /**
     * Returns one calculated leg per consecutive pair of segments, so n segments give n - 1 legs
     * in order, and the first segment contributes only its destination as the starting point. The
     * first leg that cannot be routed throws RoutingFailureException, and legs already computed in
     * this call are not returned, although they remain in the cache.
     */
    public static List<CalculatedRouteSegment> calculateSegments(RouteEntity routeEntity, RouteCalculationOptions routeCalculationOptions) throws InterruptedException, RoutingFailureException {
        List<RouteSegment> routeSegments = routeEntity.segments;
        // Null or empty segments fail through junit Assert, which throws AssertionFailedError
        // rather than returning an empty list.
        Assert.assertNotNull("routeSegments must not be null", routeSegments);
        Assert.assertTrue("routeSegments list must not be empty", !routeSegments.isEmpty());
        // Holds the departure time for the next leg, seeded with the route's scheduled time and
        // advanced after each leg.
        AtomicLong lastArrivalTime = new AtomicLong(routeEntity.scheduledTime);
        // The caller's options apply only when there are exactly two segments, i.e. a single leg;
        // with more segments every leg requests one alternative, e.g. four segments give three
        // legs, each routed with alternatives count 1.
        RouteCalculationOptions calculationOptions = routeEntity.segments.size() == 2 ? routeCalculationOptions : new RouteCalculationOptions.Builder()
                .setAlternativesCount(1)
                .build();

        List<CalculatedRouteSegment> calculatedSegments = new ArrayList<>();
        for (int i = 0; i < routeSegments.size() - 1; i++) {
            RouteSegment orig = routeSegments.get(i);
            RouteSegment dest = routeSegments.get(i + 1);
            // A leg runs from the previous segment's destination to this segment's destination,
            // using this segment's vias, mode, options and route type.
            final Place origPlace = orig.getDestination();
            final long lastArrivalTimeValue = lastArrivalTime.get();
            final Place destPlace = dest.getDestination();
            final List<Place> viaList = dest.getViaList();
            final TransportationMode transportMode = dest.getTransportMode();
            final RouteOptions options = dest.getOptions();
            CalculatedRouteSegment calculatedSegment;
            RouteSegmentCache cache = RouteSegmentCache.SingletonHolder.instance;
            RouteType routeType = dest.getRouteType();
            // The key includes the departure time along with the stops and options, so the same
            // stops at a different time are a cache miss.
            RouteSegmentCache.RouteCacheKey cacheKey = new RouteSegmentCache.RouteCacheKey(origPlace, destPlace, viaList, options, transportMode, lastArrivalTimeValue, calculationOptions, routeType);
            // A missing entry leaves calculatedSegment null, which triggers the calculation below.
            if (cache.cache.get(cacheKey) != null) {
                calculatedSegment = cache.cache.get(cacheKey);
            } else {
                calculatedSegment = null;
            }
            Log.d(TAG, "calculateWaypoint: ['" + origPlace.getName() + "' -> '" + destPlace.getName() + "']");
            if (calculatedSegment == null) {
                // Blocks until the router responds; an InterruptedException propagates to the
                // caller.
                final RouteCalculationResult calculationResult = calculateSegment(origPlace.getPosition(),
                        viaList, destPlace.getPosition(),
                        options, transportMode, lastArrivalTimeValue,
                        calculationOptions, dest.getRouteType());
                RoutingError error = calculationResult.getError();
                List<Route> here = calculationResult.getRoutes();
                List<Set<RouteResult.ViolatedOption>> violatedOptions = calculationResult.getViolatedOptions();
                // Because && binds tighter than ||, this throws when the error is anything other
                // than NONE or VIOLATES_OPTIONS, or when no routes came back whatever the error; a
                // leg that violates options but still has routes is kept, with its violations
                // recorded.
                if (error != RoutingError.NONE && error != RoutingError.VIOLATES_OPTIONS || here == null || here.isEmpty()) {
                    throw new RoutingFailureException(dest, error);
                }
                calculatedSegment = new CalculatedRouteSegment(here, origPlace, destPlace, viaList, lastArrivalTimeValue, options,
                        transportMode, error, violatedOptions);
                // The new leg is stored under a key built from the leg itself plus the calculation
                // options and route type.
                RouteSegmentCache.SingletonHolder.instance.cache.put(
                        new RouteSegmentCache.RouteCacheKey(calculatedSegment, calculationOptions, dest.getRouteType()), calculatedSegment);
            }
            // An arrival time of -1 leaves the previous departure time in place, so the next leg
            // departs when this one did; e.g. scheduled time 1000 and a first leg arriving at 1600
            // make the second leg depart at 1600.
            long arrivalTime = calculatedSegment.getArrivalTime();
            if (arrivalTime != -1) {
                lastArrivalTime.set(arrivalTime);
            }
            calculatedSegments.add(calculatedSegment);
        }
        return calculatedSegments;
    }

    /**
     * Converts the SDK route options and mode into HERE options and sets a departure time of
     * performAt milliseconds, the alternatives count for the mode and the HERE route type. It then
     * builds a plan of origin stop, the non-null via points in list order as via waypoints, and
     * destination stop; null vias are skipped and a null viaList means no vias.
     */
    private static RouteCalculationResult calculateSegment(GeoLocation origin, List<Place> viaList, GeoLocation destination,
                                                           RouteOptions options, TransportationMode transportMode, long performAt, RouteCalculationOptions calculationOptions, RouteType routeType) throws InterruptedException {
        final com.here.android.mpa.routing.RouteOptions here = EntityIndex.toHereRouteOptions(options, transportMode);
        here.setTime(new Date(performAt), com.here.android.mpa.routing.RouteOptions.TimeType.DEPARTURE)
                .setRouteCount(calculationOptions.getAlternativesCount(transportMode))
                .setRouteType(EntityIndex.toHereRouteType(routeType));

        RouteOptionsSupport.getInstance();
        RoutePlan routePlan = new RoutePlan().setRouteOptions(here);

        RouteWaypoint hereF = RouteOptionsSupport.getInstance().toRouteWaypoint(origin);
        hereF.setWaypointType(RouteWaypoint.Type.STOP_WAYPOINT);
        routePlan.addWaypoint(hereF);
        if (viaList != null) {
            for (Place via : viaList) {
                if (via != null) {
                    RouteWaypoint hereVia = RouteOptionsSupport.getInstance().toRouteWaypoint(via.getPosition());
                    hereVia.setWaypointType(RouteWaypoint.Type.VIA_WAYPOINT);
                    routePlan.addWaypoint(hereVia);
                }
            }
        }
        RouteWaypoint routeWaypoint = RouteOptionsSupport.getInstance().toRouteWaypoint(destination);
        routeWaypoint.setWaypointType(RouteWaypoint.Type.STOP_WAYPOINT);
        routePlan.addWaypoint(routeWaypoint);

        // Public transport goes through the urban mobility router; every other mode uses
        // CoreRouter with the same alternatives count that was set on the options.
        return TransportationMode.PUBLIC_TRANSPORT.equals(transportMode) ? calculateRouteWithUMRouter(routePlan) : calculateRouteWithCoreRouter(routePlan, calculationOptions.getAlternativesCount(transportMode));
    }

    /**
     * Starts an asynchronous CoreRouter calculation and waits on a one-count latch, so it returns
     * only after onCalculateRouteFinished has stored a result. The static synchronized modifier
     * shares the class lock with calculateRouteWithUMRouter, so only one calculation at a time is
     * started from these methods.
     */
    private static synchronized RouteCalculationResult calculateRouteWithCoreRouter(RoutePlan routePlan, final int maxRoutes) throws InterruptedException {
        RouteOptionsSupport.getInstance();
        final Router<List<RouteResult>, RoutingError> coreRouter = new CoreRouter();
        // Carries the result from the listener's thread to the waiting caller.
        final AtomicReference<RouteCalculationResult> routeCalculationResult = new AtomicReference<>();
        final CountDownLatch latch = new CountDownLatch(1);
        coreRouter.calculateRoute(routePlan, new CoreRouter.Listener() {
            @Override
            public void onProgress(int i) {
                // empty method
            }

            @Override
            public void onCalculateRouteFinished(List<RouteResult> list, RoutingError routingError) {
                RouteCalculationResult result;
                List<Set<RouteResult.ViolatedOption>> violatedOptions = new ArrayList<>();
                if (list != null && !list.isEmpty()) {
                    List<Route> herePlaces = new ArrayList<>();
                    // Keeps at most maxRoutes results, e.g. five results with maxRoutes 2 keep the
                    // first two.
                    for (int i = 0; i < Math.min(list.size(), maxRoutes); i++) {
                        herePlaces.add(list.get(i).getRoute());
                        // violatedOptions stays parallel to the route list: index i describes
                        // route i, with an empty set when the router reports none.
                        EnumSet<RouteResult.ViolatedOption> currentViolatedOptions = list.get(i).getViolatedOptions();
                        if (currentViolatedOptions != null) {
                            violatedOptions.add(currentViolatedOptions);
                        } else {
                            violatedOptions.add(new HashSet<RouteResult.ViolatedOption>());
                        }
                    }
                    result = new RouteCalculationResult(herePlaces, routingError, violatedOptions);
                } else {
                    // No results gives null routes with an empty violation list, and the router's
                    // error is passed through unchanged.
                    result = new RouteCalculationResult(null, routingError, violatedOptions);
                }
                routeCalculationResult.set(result);
                // Counting down after set releases the waiting caller with the result already
                // visible to it.
                latch.countDown();
            }
        });
        latch.await();
        return routeCalculationResult.get();
    }

    /**
     * Same blocking pattern as the CoreRouter variant, used for public transport; every returned
     * result is kept with no alternatives limit, and no violated options are reported.
     */
    private static synchronized RouteCalculationResult calculateRouteWithUMRouter(RoutePlan routePlan) throws InterruptedException {
        RouteOptionsSupport.getInstance();
        final UMRouter router = new UMRouter();
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicReference<RouteCalculationResult> routeCalculationResult = new AtomicReference<>();
        router.calculateRoute(routePlan, new UMRouter.Listener() {
            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onCalculateRouteFinished(UMCalculateResult umCalculateResult, ErrorCode errorCode) {
                RoutingError error;
                // The error is read from the result object, not from the errorCode argument, and
                // mapped onto RoutingError; unlisted codes become GRAPH_DISCONNECTED.
                switch (umCalculateResult.getError()) {
                    case NONE:
                        error = RoutingError.NONE;
                        break;
                    case NETWORK_COMMUNICATION:
                    case SERVICE_UNAVAILABLE:
                        error = RoutingError.NO_CONNECTIVITY;
                        break;
                    // This maps to GRAPH_DISCONNECTED_CHECK_OPTIONS rather than VIOLATES_OPTIONS,
                    // so calculateSegments rejects such a public transport leg instead of keeping
                    // it.
                    case VIOLATES_OPTIONS:
                        error = RoutingError.GRAPH_DISCONNECTED_CHECK_OPTIONS;
                        break;
                    case OPERATION_NOT_ALLOWED:
                        error = RoutingError.OPERATION_NOT_ALLOWED;
                        break;
                    default:
                        error = RoutingError.GRAPH_DISCONNECTED;
                        break;

                }
                List<UMRouteResult> umResults = umCalculateResult.getResults();
                if (umResults != null && !umResults.isEmpty()) {
                    List<Route> routes = new ArrayList<>(umResults.size());
                    for (UMRouteResult umRouteResult : umResults) {
                        routes.add(umRouteResult.getRoute());
                    }
                    routeCalculationResult.set(new RouteCalculationResult(routes, error, Collections.<Set<RouteResult.ViolatedOption>>emptyList()));
                } else {
                    routeCalculationResult.set(new RouteCalculationResult(null, error, Collections.<Set<RouteResult.ViolatedOption>>emptyList()));
                }
                latch.countDown();
            }
        });
        latch.await();
        return routeCalculationResult.get();
    }

    /**
     * Routes a prepared plan with CoreRouter and asks for a single route. Unlike calculateSegments
     * it throws for any error other than NONE, including VIOLATES_OPTIONS, and it logs and returns
     * null if the wait is interrupted.
     */
    public static List<Route> calculateRoute(RoutePlan routePlan) throws RoutingFailureException {
        List<Route> routes = null;
        try {
            RouteCalculationResult calculationResult = calculateRouteWithCoreRouter(routePlan, 1);
            if (calculationResult.getError() != RoutingError.NONE) {
                throw new RoutingFailureException("Failed to calculate route " + calculationResult.getError().name());
            }
            routes = calculationResult.getRoutes();
        } catch (InterruptedException e) {
            Log.d(TAG, "Failed to calculate route ", e);
        }
        return routes;
    }

    /**
     * Create human-readable, concise representation of {@link MultimodalRoute}.
     * <p>{@link android.util.Log}'able.
     *
     * @param route {@code MultimodalRoute} to describe.
     * @return human-readable, concise representation of {@code route}.
     * @see #describePlaces
     * @see #describePlace
     */
    public static String describeRoute(MultimodalRoute route) {
        // A null route yields the fixed text Route is NULL instead of throwing.
        if (route == null) {
            return "Route is NULL";
        }
        StringBuilder routeBuilder = new StringBuilder();
        // Each segment contributes its destination, separated by ' -> '; vias follow in
        // parentheses with no separator between them, e.g. 'A (1.0000, 2.0000) via (B (3.0000,
        // 4.0000)C (5.0000, 6.0000))'. getViaList must not return null here.
        for (int i = 0; i < route.getSegments().size(); i++) {
            RouteSegment segment = route.getSegments().get(i);
            Place destination = segment.getDestination();
            if (i > 0) {
                routeBuilder.append(" -> ");
            }
            routeBuilder.append(describePlace(destination));
            List<Place> viaList = segment.getViaList();
            if (!viaList.isEmpty()) {
                routeBuilder.append(" via (");
                for (Place via : viaList){
                    routeBuilder.append(describePlace(via));
                }
                routeBuilder.append(")");
            }
        }
        return routeBuilder.toString();
    }

    /**
     * Create human-readable, concise representation of {@link Place place}s.
     * <p>{@link android.util.Log}'able.
     *
     * @param places {@code Place}s to describe.
     * @return human-readable, concise representation of {@code places}.
     * @see #describePlace(com.here.automotive.sdk.mobile.place.Place)
     */
    public static String describePlaces(List<Place> places) {
        // Null input returns null and an empty list returns an empty string; otherwise every
        // place, including the last, is followed by '; '.
        if (places == null) {
            return null;
        }
        if (places.isEmpty()) {
            return "";
        }
        StringBuilder routeBuilder = new StringBuilder();
        for (Place place : places) {
            routeBuilder.append(describePlace(place)).append("; ");
        }
        return routeBuilder.toString();
    }

    /**
     * Create human-readable, concise representation of {@link Place}.
     * <p>{@link android.util.Log}'able.
     *
     * @param place {@code Place} to describe.
     * @return human-readable, concise representation of {@code place}.
     * @see #describePlaces(java.util.List)
     */
    public static String describePlace(Place place) {
        // Produces the name, a space and the coordinates to four decimals, e.g. 'Home (52.5200,
        // 13.4050)'; a null name prints as 'null', and place and its position must not be null.
        String name = place.getName();
        GeoLocation position = place.getPosition();
        String coordinates = "(" + COORDINATE_FORMAT.format(position.getLatitude()) + ", " + COORDINATE_FORMAT.format(position.getLongitude()) + ")";

        return name + " " + coordinates;
    }

    /**
     * Immutable holder for one router response: routes is null when nothing came back, and for
     * CoreRouter violatedOptions holds one set per route in the same order.
     */
    static final class RouteCalculationResult {
        private final List<Route> routes;
        private final RoutingError error;
        private final List<Set<RouteResult.ViolatedOption>> violatedOptions;

        public RouteCalculationResult(List<Route> routes, RoutingError error, List<Set<RouteResult.ViolatedOption>> violatedOptions) {
            this.routes = routes;
            this.error = error;
            this.violatedOptions = violatedOptions;
        }

        public final RoutingError getError() {
            return error;
        }

        public final List<Route> getRoutes() {
            return routes;
        }

        public final List<Set<RouteResult.ViolatedOption>> getViolatedOptions() {
            return violatedOptions;
        }
    }
}
