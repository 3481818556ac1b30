/*
 * Caches calculated route segments in a bounded LRU map, keyed by the inputs of a route
 * calculation and reached through the lazily created instance in SingletonHolder. RouteCacheKey
 * can be built from the request values or from an already calculated segment. Both paths reduce
 * places to coordinate strings and read the alternatives count for the mode. A stored segment and
 * a later identical request therefore produce equal keys.
 */
package com.here.automotive.sdk.mobile.internal.charging;

import android.support.annotation.VisibleForTesting;
import android.util.LruCache;

import com.here.automotive.sdk.mobile.place.GeoLocation;
import com.here.automotive.sdk.mobile.place.Place;
import com.here.automotive.sdk.mobile.route.RouteOptions;
import com.here.automotive.sdk.mobile.route.RouteType;
import com.here.automotive.sdk.mobile.route.TransportationMode;
import com.here.automotive.sdk.mobile.routing.CalculatedRouteSegment;
import com.here.automotive.sdk.mobile.routing.RouteCalculationOptions;

import java.util.ArrayList;
import java.util.List;

final class RouteSegmentCache {

    /**
     * With default sizing LruCache counts entries, so it keeps at most 20 segments and evicts the
     * least recently used one when a 21st is added.
     */
    @VisibleForTesting
    LruCache<RouteCacheKey, CalculatedRouteSegment> cache =
            new LruCache<>(20);

    /**
     * Private so that SingletonHolder.instance is the only cache.
     */
    private RouteSegmentCache() {
    }

    static final class RouteCacheKey {
        private String origin;
        private String destination;
        private List<String> viaPoints = new ArrayList<>();
        private RouteOptions options;
        private TransportationMode mode;
        private long departureTime;
        private int alternativesCount;
        private RouteType routeType;
        /**
         * Keeps only each place's position, so places with equal latitude, longitude and altitude
         * yield equal keys whatever else differs; via points keep their given order.
         */
        public RouteCacheKey(Place origin,
                             Place destination,
                             List<Place> viaPoints,
                             RouteOptions options,
                             TransportationMode mode,
                             long departureTime,
                             RouteCalculationOptions calculationOptions,
                             RouteType routeType) {

            this.origin = toCoordinateString(origin.getPosition());
            this.destination = toCoordinateString(destination.getPosition());
            this.options = options;
            this.mode = mode;
            this.departureTime = departureTime;

            for (Place viaPoint : viaPoints) {
                this.viaPoints.add(toCoordinateString(viaPoint.getPosition()));
            }

            this.routeType = routeType;
            // The count is looked up for this key's mode, so two keys differ if calculationOptions
            // returns different counts for them.
            this.alternativesCount = calculationOptions.getAlternativesCount(mode);
        }

        /**
         * Builds the key a calculated segment corresponds to; it matches a request key only when
         * the same routeType and calculationOptions are passed as for the request.
         */
        public RouteCacheKey(CalculatedRouteSegment calculatedRouteSegment,
                             RouteCalculationOptions calculationOptions,
                             RouteType routeType) {
            this.origin = toCoordinateString(calculatedRouteSegment.getOrigin().getPosition());
            this.destination = toCoordinateString(calculatedRouteSegment.getDestination().getPosition());
            this.options = calculatedRouteSegment.getOptions();
            this.mode = calculatedRouteSegment.getTransportationMode();
            this.departureTime = calculatedRouteSegment.getDepartureTime();

            for (Place viaPoint : calculatedRouteSegment.getViaPoints()) {
                this.viaPoints.add(toCoordinateString(viaPoint.getPosition()));
            }

            this.routeType = routeType;
            this.alternativesCount = calculationOptions.getAlternativesCount(mode);
        }

        /**
         * Coordinates are compared as the text of their double values with no rounding, so 52.5
         * and 52.500001 give different keys.
         */
        private static String toCoordinateString(GeoLocation geoLocation) {
            return geoLocation.getLatitude() + " : "
                    + geoLocation.getLongitude() + " : "
                    + geoLocation.getAltitude();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            RouteCacheKey key = (RouteCacheKey) o;

            // Compares exactly the fields hashCode mixes, keeping the two consistent; via points
            // must match in count and order.
            if (departureTime != key.departureTime) return false;
            if (alternativesCount != key.alternativesCount) return false;
            if (origin != null ? !origin.equals(key.origin) : key.origin != null)
                return false;
            if (destination != null ? !destination.equals(key.destination) : key.destination != null)
                return false;
            if (options != null ? !options.equals(key.options) : key.options != null) return false;
            if (mode != key.mode) return false;
            if (routeType != key.routeType) return false;
            return viaPoints != null ? viaPoints.equals(key.viaPoints) : key.viaPoints == null;
        }

        @Override
        public int hashCode() {
            int result = origin != null ? origin.hashCode() : 0;
            result = 31 * result + (destination != null ? destination.hashCode() : 0);
            result = 31 * result + (options != null ? options.hashCode() : 0);
            result = 31 * result + (mode != null ? mode.hashCode() : 0);
            // Folds the 64-bit time into 32 bits by XORing its high and low halves, as
            // Long.hashCode does.
            result = 31 * result + (int) (departureTime ^ (departureTime >>> 32));
            result = 31 * result + alternativesCount;
            result = 31 * result + (routeType != null ? routeType.hashCode() : 0);
            result = 31 * result + (viaPoints != null ? viaPoints.hashCode() : 0);
            return result;
        }
    }

    /**
     * The instance is created when this holder class is first used, which JVM class initialization
     * performs once even under concurrent first access.
     */
    static final class SingletonHolder {
        static final RouteSegmentCache instance = new RouteSegmentCache();
    }
}
