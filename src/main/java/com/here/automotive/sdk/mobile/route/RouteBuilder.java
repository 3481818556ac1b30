package com.here.automotive.sdk.mobile.route;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.here.automotive.sdk.mobile.internal.model.RouteEntity;
import com.here.automotive.sdk.mobile.place.Place;

import java.util.Map;

import junit.framework.Assert;

/**
 * A {@link MultimodalRoute} object represents a connected
 * route containing a minimum of two {@link RouteSegment}s.
 * Use {@code RouteBuilder} to build a {@code MultimodalRoute} object.
 */
public final class RouteBuilder {
    /**
     * The route to build this from.
     */
    private RouteEntity route;

    /**
     * Copy Constructor for the RouteBuilder.
     */
    RouteBuilder(@NonNull RouteEntity route) {
        // Copies the entity so the builder never mutates the route it was created from.
        Assert.assertNotNull("route must not be null", route);
        this.route = new RouteEntity(route);
    }

    public RouteBuilder() {
        route = new RouteEntity();
    }

    /**
     * Set the origin of the route.
     *
     * @param origin The {@code Place} to set as the origin.
     *
     * @return The {@code RouteBuilder} instance.
     */
    public RouteBuilder setOrigin(@NonNull Place origin) {
        // The origin is stored as segment 0, whose destination is the start place, with all
        // options on and CAR mode.
        RouteOptions options = new RouteOptions.Builder()
                .enableAll()
                .build();

        RouteSegment seg = new RouteSegment.Builder()
                .setDestination(origin)
                .setRouteOptions(options)
                .setTransportationMode(TransportationMode.CAR)
                .build();
        // Inserting at 0 means calling setOrigin twice leaves two origin-like segments, the newer
        // one first.
        route.insertSegment(seg, 0);
        return this;
    }

    /**
     * Set the name for the route.
     *
     * @param routeName The name to use for the route to set.
     *
     * @return The {@code RouteBuilder} instance.
     */
    public RouteBuilder setName(@NonNull String routeName) {
        Assert.assertNotNull("Route name must not be null", routeName);
        this.route.name = routeName;
        return this;
    }

    public RouteBuilder setCustomTitle(@NonNull String title) {
        Assert.assertNotNull("Route name must not be null", title);
        this.route.customTitle = title;
        return this;
    }

    /**
     * Adds a segment to the end of the route
     *
     * @param destination    The {@code Place} that represents the destination the route should
     *                       lead to.
     * @param routeOptions   The {@code RouteOptions} for the segment.
     * @param transportMode  The transportation mode to apply.
     * @return The {@code RouteBuilder} instance.
     */
    public RouteBuilder addSegment(@NonNull Place destination, @NonNull RouteOptions routeOptions, @NonNull TransportationMode transportMode) {
        // Index equal to the size appends at the end.
        return addSegment(destination, routeOptions, transportMode, this.route.segments.size());
    }

    /**
     * Adds a segment to the end of the route
     *
     * @param destination    The {@code Place} that represents the destination the route should
     *                       lead to.
     * @param transportMode  The transportation mode to apply.
     * @return The {@code RouteBuilder} instance.
     */
    public RouteBuilder addSegment(@NonNull Place destination, @NonNull TransportationMode transportMode) {
        // A default RouteOptions.Builder has every option enabled.
        return addSegment(destination, new RouteOptions.Builder().build(), transportMode);
    }

    /**
     * Adds a segment to the end of the route
     *
     * @param routeSegment    The {@code RouteSegment} instance that represents the route segment
     *                        that the route should lead to.
     * @return The {@code RouteBuilder} instance.
     */
    public RouteBuilder addSegment(@NonNull RouteSegment routeSegment) {
        return addSegment(routeSegment, this.route.segments.size());
    }

    /**
     * Adds a segment to the route
     *
     * @param routeSegment  The {@code RouteSegment} instance containing destination
     *                      and modality.
     * @param index         The index to add this segment to.
     * @return The {@code RouteBuilder} instance.
     */
    public RouteBuilder addSegment(@NonNull RouteSegment routeSegment, int index) {
        this.route.insertSegment(routeSegment, index);
        return this;
    }

    /**
     * Adds a segment to the route
     *
     * @param destination    The {@code Place} that represents the destination the route should
     *                       lead to.
     * @param routeOptions   The {@code RouteOptions} for the segment.
     * @param transportMode  The transportation mode to apply.
     * @param index          The index where the segment should be added
     * @return The {@code RouteBuilder} instance.
     */
    public RouteBuilder addSegment(@NonNull Place destination, @NonNull RouteOptions routeOptions, @NonNull TransportationMode transportMode, int index) {
        this.route.addSegment(destination, routeOptions, transportMode, index);
        return this;
    }

    /**
     * Removes the segment from route
     *
     * @param index The index of the segment which should be removed
     * @return The {@code RouteBuilder} instance
     */
    public RouteBuilder removeSegment(int index) {
        this.route.removeSegment(index);
        return this;
    }

    /**
     * Moves a segment on the route from fromPosition to toPosition.
     *
     * @param fromPosition    the position in the list of the route to be moved
     * @param toPosition      the position to be moved to
     */
    public RouteBuilder moveSegment(final int fromPosition, final int toPosition) {
        this.route.moveSegment(fromPosition, toPosition);
        return this;
    }

    /**
     * Moves a segment on the route from fromPosition to toPosition, together with
     * a transportation mode and route options.
     *
     * @param fromPosition        the position in the list of the route to be moved
     * @param toPosition          the position to be moved to
     * @param transportationMode  the transportation mode to be set
     * @param routeOptions        the {@code RouteOptions} to be set
     */
    public RouteBuilder moveSegment(final int fromPosition, final int toPosition, @NonNull final TransportationMode transportationMode, @Nullable RouteOptions routeOptions) {
        this.route.updateSegment(fromPosition, toPosition, transportationMode, routeOptions);
        return this;
    }

    /**
     * Set the route options for a segment in a route
     *
     * @param position    the position in the list of the route to change the route options.
     * @param options     the new route options for a route segment.
     */
    public RouteBuilder setSegmentOptions(final int position, @NonNull final RouteOptions options) {
        this.route.setSegmentOptions(position, options);
        return this;
    }

    /**
     * Replace the route options
     *
     * @param options       the {@link RouteOptions} to set
     * @return The {@code RouteBuilder} instance
     */
    public RouteBuilder setOptions(@NonNull final Map<TransportationMode, RouteOptions> options) {
        this.route.setOptionsByMode(options);
        return this;
    }

    /**
     * Change the transport mode of a segment at position
     *
     * @param position The position on the route of the segment.
     * @param transportMode The transport mode to set.
     */
    public RouteBuilder setTransportMode(int position, @NonNull TransportationMode transportMode) {
        this.route.setSegmentTransportMode(position, transportMode);
        return this;
    }

    /**
     * Set the scheduled time of the route.
     * @param scheduledTime the scheduled time, must not be negative
     * @param scheduledTimeType identifies time as arrival or departure
     * @return The {@code RouteBuilder} instance
     */
    public RouteBuilder setScheduledTime(final long scheduledTime, final ScheduledTimeType scheduledTimeType) {
        // Zero is allowed despite the message; only negatives fail.
        Assert.assertTrue("scheduledTime should be positive", scheduledTime >= 0);
        this.route.scheduledTime = scheduledTime;
        this.route.scheduledTimeType = scheduledTimeType;
        return this;
    }

    /**
     * Remove all the viapoints of a segment at index of the route.
     *
     * @param index The position on the route of the segment.
     */
    public RouteBuilder removeViapointsAtPosition(int index) {
        this.route.clearViaPoints(index);
        return this;
    }

    /**
     * Removes one via point from the route.
     *
     * @param segmentIndex The position on the route of the segment.
     * @param viapointIndex The index of the viapoint in a segment.
     */
    public RouteBuilder removeViapointAtPosition(int segmentIndex, int viapointIndex) {
        this.route.removeViaPoint(segmentIndex, viapointIndex);
        return this;
    }

    /**
     * Add a viapoint to a segment of the route.
     *
     * @param index The position on the route of the segment.
     * @param viapoint The viapoint {@link Place} to add.
     * @return The {@code RouteBuilder} instance
     */
    public RouteBuilder addViapointToSegment(int index, @NonNull Place viapoint) {
        this.route.addViaPoint(index, viapoint);
        return this;
    }


    /**
     * Add a viapoint to a segment at viapointIndex of the route.
     *
     * @param segmentIndex The position on the route of the segment.
     * @param viaPointIndex The viapoint position on the segment.
     * @param viapoint The viapoint {@link Place} to add.
     */
    public RouteBuilder addViapointToSegment(int segmentIndex, int viaPointIndex, @NonNull Place viapoint) {
        this.route.insertViaPoint(segmentIndex, viaPointIndex, viapoint);
        return this;
    }

    /**
     * Build the route
     *
     * @return The {@link MultimodalRoute} instance
     * @throws IllegalStateException if the route has less than two segments or any of the segments lacks a {@link TransportationMode} or {@link RouteOptions}
     */
    public MultimodalRoute build() {
        // Two segments are the minimum: the origin plus one destination.
        if (route.segments.size() < 2) {
            throw new IllegalStateException("Could not create a route with less than two segments");
        }
        // Go through each segment after the origin and check if they have attributes
        for (int routeSegCounter = 1; routeSegCounter < route.segments.size(); routeSegCounter++) {
            RouteSegment segment = route.segments.get(routeSegCounter);
            if (segment.getTransportMode() == null) {
                throw new IllegalStateException("Route segment "+ routeSegCounter +" is missing transportation mode");
            }

            if (segment.getOptions() == null) {
                throw new IllegalStateException("Route segment "+ routeSegCounter +" is missing route options");
            }
        }

        // Builds from a copy, so later builder calls do not change the returned route.
        return MultimodalRoute.Creator.create(new RouteEntity(route));
    }
}
