/*
 * Checks that RouteMapper maps between the cloud HereAutoRoute and RouteEntity. Waypoints are
 * resolved by cloud location id against a map of stored places, and the route mode and option
 * strings become a transport mode and RouteOptions. toRoute writes the same values back, and a
 * destination missing from the map makes toEntity throw SyncException.
 */
package com.here.automotive.sdk.mobile.internal.model.mapping;

import com.here.automotive.sdk.mobile.internal.scbe.SyncException;
import com.here.automotive.sdk.mobile.internal.model.PlaceEntity;
import com.here.automotive.sdk.mobile.internal.model.RouteEntity;
import com.here.automotive.sdk.mobile.place.GeoLocation;
import com.here.automotive.sdk.mobile.route.RouteOptions;
import com.here.automotive.sdk.mobile.route.RouteSegment;
import com.here.automotive.sdk.mobile.route.TransportationMode;
import com.here.ivi.scbe.model.HereAutoRoute;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RouteMapperTest {

    /**
     * The cloud id also serves as the place name, so resolved waypoints can be told apart with
     * getName.
     */
    private static PlaceEntity place(String cloudId, double latitude) {
        PlaceEntity place = new PlaceEntity(new GeoLocation(latitude, 13.4), cloudId);
        place.setCloudId(cloudId);
        return place;
    }

    /**
     * RouteWaypointModel is an inner class, so each waypoint is created through the route
     * instance.
     */
    private static HereAutoRoute.RouteWaypointModel waypoint(HereAutoRoute route, int type, String cloudId) {
        HereAutoRoute.RouteWaypointModel waypoint = route.new RouteWaypointModel();
        waypoint.type = type;
        waypoint.cloud_location_id = cloudId;
        return waypoint;
    }

    @Test
    public void cloudRouteConvertsToSegmentsAndBack() {
        Map<String, PlaceEntity> places = new HashMap<>();
        places.put("dest", place("dest", 52.5));
        places.put("via", place("via", 51.0));

        HereAutoRoute route = new HereAutoRoute();
        route.id = "route-1";
        route.payload = route.new RoutePayload();
        route.payload.name = "Commute";
        HereAutoRoute.RouteSegmentModel segment = route.new RouteSegmentModel();
        // Route mode 1 becomes TransportationMode.CAR, and toRoute turns it back into 1.
        segment.route_mode = 1;
        // A false carpool flag leaves the CARPOOL option disabled.
        segment.car_pool_roads_allowed = false;
        segment.allowed_options = new HashMap<>();
        // The assertions below show that key "0" is motorways and key "1" is toll roads.
        segment.allowed_options.put("0", "0");
        segment.allowed_options.put("1", "1");
        // Type 1 marks a via point and type 0 the destination; the via comes first, and toRoute
        // keeps that order.
        segment.waypoints = new ArrayList<>(Arrays.asList(waypoint(route, 1, "via"), waypoint(route, 0, "dest")));
        route.payload.segments = new ArrayList<>(Arrays.asList(segment));

        RouteEntity entity = new RouteMapper(places).toEntity(route);
        assertEquals("Commute", entity.name);
        RouteSegment converted = entity.segments.get(0);
        assertEquals("dest", converted.getDestination().getName());
        assertEquals("via", converted.getViaList().get(0).getName());
        assertEquals(TransportationMode.CAR, converted.getTransportMode());
        // "0" allows a road type, anything else forbids it
        assertTrue(converted.getOptions().isEnabled(RouteOptions.Option.MOTORWAYS));
        assertFalse(converted.getOptions().isEnabled(RouteOptions.Option.TOLL_ROADS));
        assertFalse(converted.getOptions().isEnabled(RouteOptions.Option.CARPOOL));

        // toRoute needs no place map, because the waypoints come back as the places' cloud ids.
        HereAutoRoute back = RouteMapper.toRoute(entity);
        HereAutoRoute.RouteSegmentModel backSegment = back.payload.segments.get(0);
        assertEquals(1, backSegment.route_mode);
        assertFalse(backSegment.car_pool_roads_allowed);
        assertEquals("0", backSegment.allowed_options.get("0"));
        assertEquals("1", backSegment.allowed_options.get("1"));
        assertEquals(1, backSegment.waypoints.get(0).type);
        assertEquals("via", backSegment.waypoints.get(0).cloud_location_id);
        assertEquals(0, backSegment.waypoints.get(1).type);
        assertEquals("dest", backSegment.waypoints.get(1).cloud_location_id);

        // a route whose destination is not stored cannot be taken over
        places.remove("dest");
        try {
            // The via place is still in the map, so only the missing destination causes the
            // exception.
            new RouteMapper(places).toEntity(route);
            fail();
        } catch (SyncException expected) {
        }
    }
}
