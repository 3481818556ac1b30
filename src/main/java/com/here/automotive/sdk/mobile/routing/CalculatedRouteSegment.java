package com.here.automotive.sdk.mobile.routing;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.here.android.mpa.routing.Route;
import com.here.android.mpa.routing.RouteResult;
import com.here.android.mpa.routing.RoutingError;
import com.here.automotive.sdk.mobile.internal.charging.PlaceFormatter;
import com.here.automotive.sdk.mobile.place.Place;
import com.here.automotive.sdk.mobile.route.RouteOptions;
import com.here.automotive.sdk.mobile.route.TransportationMode;

import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import junit.framework.Assert;

/**
 * Class containing calculated route(s) and the data it has been calculated with.
 */
public class CalculatedRouteSegment {
    /**
     * Value that indicates invalid time in millis.
     */
    public static final int INVALID_TIME = -1;

    /**
     * Origin, destination and options are asserted non-null in the constructor; the other fields
     * may be null.
     */
    protected final Place origin;
    protected final Place destination;
    protected final List<Route> routes;
    protected final List<Place> viaPoints;
    protected final long departureTime;
    protected final RouteOptions options;
    protected final TransportationMode transportationMode;
    protected final RoutingError error;
    protected final List<Set<RouteResult.ViolatedOption>> violatedOptions;

    public CalculatedRouteSegment(@Nullable final List<Route> routes, @NonNull final Place startPoint,
                                  @NonNull final Place destination, final List<Place> viaPoints,
                                  final long departureTime, @NonNull final RouteOptions routeOptions,
                                  @NonNull final TransportationMode transportationMode,
                                  final RoutingError error,
                                  @NonNull final List<Set<RouteResult.ViolatedOption>> violatedOptions
    ) {
        // These assertions throw an AssertionFailedError at construction, so a segment never holds
        // a null origin, destination or options.
        Assert.assertNotNull(startPoint);
        Assert.assertNotNull(destination);
        Assert.assertNotNull(routeOptions);
        // The lists are stored as given, not copied, so later changes by the caller show through
        // the getters.
        this.routes = routes;
        this.origin = startPoint;
        this.viaPoints = viaPoints;
        this.destination = destination;
        this.departureTime = departureTime;
        this.options = routeOptions;
        this.transportationMode = transportationMode;
        this.error = error;
        this.violatedOptions = violatedOptions;
    }

    /**
     * Returns the calculated routes.
     *
     * @return calculated routes.
     */
    public List<Route> getRoutes() {
        return routes;
    }

    /**
     * Returns the start point.
     *
     * @return start point.
     */
    public Place getOrigin() {
        return origin;
    }

    /**
     * Returns the destination point.
     *
     * @return destination point.
     */
    public Place getDestination() {
        return destination;
    }

    /**
     * Returns the departure time.
     *
     * @return departure time in {@link java.util.concurrent.TimeUnit#MILLISECONDS}.
     */
    public long getDepartureTime() {
        return departureTime;
    }

    /**
     * Returns the route options.
     *
     * @return route options.
     */
    public RouteOptions getOptions() {
        return options;
    }

    /**
     * Returns the {@link TransportationMode}.
     *
     * @return transportation mode.
     */
    public TransportationMode getTransportationMode() {
        return transportationMode;
    }

    /**
     * Returns list of via points.
     *
     * @return waypoints.
     */
    public List<Place> getViaPoints() {
        return viaPoints;
    }

    /**
     * Returns routing error.
     *
     * @return calculation specific error
     */
    public RoutingError getError() {
        return error;
    }

    /**
     * Returns violated options set by given index.
     *
     * @param index Index of the collection of violated options
     * @return Returns calculate route segment's violated options at the given index
     * @throws IndexOutOfBoundsException exception is thrown if the index is  not within the bounds
     * of violated option list.
     */
    public Set<RouteResult.ViolatedOption> getViolatedOptionsByRouteIndex(final int index) {
        // The bound is checked here so the exception message carries both the index and the list
        // size.
        if (index < 0 || index >= violatedOptions.size()) {
            throw new IndexOutOfBoundsException("Index for violated options is out of bounds!"
                    + " Index: " + index
                    + " Size: " + violatedOptions.size());
        }

        return violatedOptions.get(index);
    }

    /**
     * Arrival time of the first route only; alternative routes need getArrivalTime(int).
     */
    public long getArrivalTime() {
        return getArrivalTime(0);
    }

    /**
     * Returns the arrival time computed from the departure time and the travel time of the
     * route at the given index.
     *
     * @param index Index of the route in {@link #getRoutes()}
     * @return Arrival time in millis, or {@link #INVALID_TIME} if there are no routes
     */
    public long getArrivalTime(int index) {
        // With no routes there is no travel time, so INVALID_TIME (-1) is returned instead of a
        // timestamp.
        if (getRoutes() == null || getRoutes().isEmpty()) {
            return INVALID_TIME;
        }
        // 268435455 selects the whole route
        long duration = (int) TimeUnit.SECONDS.toMillis(getRoutes().get(index).getTta(Route.TrafficPenaltyMode.DISABLED,
                268435455).getDuration());
        // Departure time plus the route duration; for example a departure of 1000 ms and a 120 s
        // route give 121000 ms.
        return getDepartureTime() + duration;
    }

    /**
     * Returns the travel time between start point and destination.
     *
     * @return travel time in {@link java.util.concurrent.TimeUnit#MILLISECONDS}.
     */
    public long getTravelTime() {
        // With no routes there is no duration, so INVALID_TIME is returned.
        if (getRoutes() == null || getRoutes().isEmpty()) {
            return INVALID_TIME;
        }
        long arrivalTime = getArrivalTime();
        return arrivalTime - departureTime;
    }

    /**
     * Routes, error and violated options are left out of equality, so segments requested with the
     * same inputs compare equal whatever their results.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CalculatedRouteSegment other = (CalculatedRouteSegment) o;
        return departureTime == other.departureTime &&
                (origin != null ? origin.equals(other.origin) : other.origin == null) &&
                (destination != null ? destination.equals(other.destination) : other.destination == null) &&
                (viaPoints != null ? viaPoints.equals(other.viaPoints) : other.viaPoints == null) &&
                (options != null ? options.equals(other.options) : other.options == null) &&
                transportationMode == other.transportationMode;
    }

    /**
     * Uses the same fields as equals, which keeps equal segments hashing alike.
     */
    @Override
    public int hashCode() {
        int result = origin != null ? origin.hashCode() : 0;
        result = 31 * result + (destination != null ? destination.hashCode() : 0);
        result = 31 * result + (viaPoints != null ? viaPoints.hashCode() : 0);
        // Folds the high and low 32 bits of the long together, as Long.hashCode does.
        result = 31 * result + (int) (departureTime ^ (departureTime >>> 32));
        result = 31 * result + (options != null ? options.hashCode() : 0);
        result = 31 * result + (transportationMode != null ? transportationMode.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CalculatedRouteSegment{"
                + "routes=" + routes
                + ", origin=" + PlaceFormatter.describePlace(origin)
                + ", destination=" + PlaceFormatter.describePlace(destination)
                + ", viaPoints=" + PlaceFormatter.describePlaces(viaPoints)
                + ", departureTime=" + departureTime
                + ", routeOptions=" + options
                + ", transportationMode=" + transportationMode
                + ", error=" + error
                + '}';
    }
}
