// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.routing;

import java.util.Date;

/**
 * Only the transport mode is read, by CoreRouter, where pedestrian means 5 km/h and any other mode
 * 50 km/h. Route type, count, time and the allow flags are stored but change no route here, and
 * results list no violated options, unlike the SDK router.
 */
public class RouteOptions {
    public enum Type {
        FASTEST, SHORTEST, BALANCED
    }

    public enum TransportMode {
        CAR, PEDESTRIAN, PUBLIC_TRANSPORT
    }

    public enum TimeType {
        DEPARTURE, ARRIVAL
    }

    private Type routeType = Type.FASTEST;
    private TransportMode transportMode = TransportMode.CAR;
    private int routeCount = 1;
    private Date time;
    private TimeType timeType = TimeType.DEPARTURE;
    private boolean carpoolAllowed;
    private boolean ferriesAllowed = true;
    private boolean carShuttleTrainsAllowed = true;
    private boolean highwaysAllowed = true;
    private boolean dirtRoadsAllowed = true;
    private boolean tunnelsAllowed = true;
    private boolean tollRoadsAllowed = true;

    public RouteOptions setRouteType(Type type) {
        routeType = type;
        return this;
    }

    public RouteOptions setTransportMode(TransportMode mode) {
        transportMode = mode;
        return this;
    }

    public TransportMode getTransportMode() {
        return transportMode;
    }

    public RouteOptions setRouteCount(int count) {
        routeCount = count;
        return this;
    }

    public RouteOptions setTime(Date time, TimeType type) {
        this.time = time;
        timeType = type;
        return this;
    }

    public RouteOptions setCarpoolAllowed(boolean allowed) {
        carpoolAllowed = allowed;
        return this;
    }

    public RouteOptions setFerriesAllowed(boolean allowed) {
        ferriesAllowed = allowed;
        return this;
    }

    public RouteOptions setCarShuttleTrainsAllowed(boolean allowed) {
        carShuttleTrainsAllowed = allowed;
        return this;
    }

    public RouteOptions setHighwaysAllowed(boolean allowed) {
        highwaysAllowed = allowed;
        return this;
    }

    public RouteOptions setDirtRoadsAllowed(boolean allowed) {
        dirtRoadsAllowed = allowed;
        return this;
    }

    public RouteOptions setTunnelsAllowed(boolean allowed) {
        tunnelsAllowed = allowed;
        return this;
    }

    public RouteOptions setTollRoadsAllowed(boolean allowed) {
        tollRoadsAllowed = allowed;
        return this;
    }
}
