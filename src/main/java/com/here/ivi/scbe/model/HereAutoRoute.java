package com.here.ivi.scbe.model;

import java.util.List;
import java.util.Map;

/**
 * SCBE data class that is populated with data of single route.
 */
public class HereAutoRoute extends HereAutoPayloadDataModel<HereAutoRoute.RoutePayload> {

    @Override
    protected boolean isValidPayload() {
        // A null payload is valid only for a deleted route, which is sent without one. It needs
        // scheduled_at of at least 0 and at least one segment.
        return payload == null ? deleted : payload.scheduled_at >= 0 && payload.segments != null && payload.segments.size() > 0;
    }

    @Override
    public String toString() {
        // Prints only the payload. The inherited id and timestamps are left out.
        return "HereAutoRoute{" +
                "payload='" + payload + '\'' +
                '}';
    }

    public class RoutePayload {

        /**
         * Route name.
         */
        public String name;

        /**
         * Custom title of the route.
         */
        public String custom_title;

        /**
         * Route schedule time
         */
        public long scheduled_at;

        /**
         * Flag to indicate what type of time the scheduled_at is
         */
        public boolean scheduled_at_is_arrival_time;

        /**
         * Custom defined additional properties of the route item.
         */
        public Map<String, String> user_data;

        /**
         * List of route segments
         */
        public List<RouteSegmentModel> segments;

        @Override
        public String toString() {
            return "RoutePayload{"
                    + "name='" + name + '\''
                    + ", custom_title='" + custom_title + '\''
                    + ", scheduled_at=" + scheduled_at
                    + ", scheduled_at_is_arrival_time=" + scheduled_at_is_arrival_time
                    + ", user_data='" + user_data + '\''
                    + ", segments=" + segments
                    + '}';
        }
    }

    /**
     * Declared on the route itself and not inside RoutePayload. Gson still fills the segment list
     * by its declared type.
     */
    public class RouteSegmentModel {
        /**
         * Route mode
         */
        public int route_mode;

        /**
         * Route type.
         */
        public int route_type;

        /**
         * Flag to indicate whether option car pool roads allowed
         */
        public boolean car_pool_roads_allowed;

        /**
         * Allowed options for this segment
         */
        public Map<String, String> allowed_options;

        /**
         * Segment waypoints
         */
        public List<RouteWaypointModel> waypoints;

        @Override
        public String toString() {
            return "RouteSegmentModel{" +
                    "route_mode=" + route_mode +
                    ", route_type=" + route_type +
                    ", car_pool_roads_allowed=" + car_pool_roads_allowed +
                    ", allowed_options=" + allowed_options +
                    ", waypoints=" + waypoints +
                    '}';
        }
    }

    public class RouteWaypointModel {
        /**
         * Waypoint type
         */
        public int type;

        /**
         * Waypoint cloud location id
         */
        public String cloud_location_id;

        /**
         * Waypoint creator
         */
        public int created_by;

        @Override
        public String toString() {
            return "RouteWaypointModel{" +
                    "type=" + type +
                    ", cloud_location_id='" + cloud_location_id + '\'' +
                    ", created_by=" + created_by +
                    '}';

        }
    }

}
