/*
 * Converts routes in both directions between the local RouteEntity and the cloud HereAutoRoute
 * model. toEntity rebuilds each cloud segment as a RouteSegment and resolves waypoint cloud ids to
 * places through the map passed to the constructor. It throws SyncException when a referenced
 * place or a segment destination is missing. toRoute flattens segments back into waypoint lists,
 * option-code maps and integer mode codes, and both directions use the same codes. deletedPlaces
 * is the only per-call state: each toEntity call replaces it, and findPlace adds to it.
 */
package com.here.automotive.sdk.mobile.internal.model.mapping;

import com.here.automotive.sdk.mobile.internal.creators.PlaceConverter;
import com.here.automotive.sdk.mobile.internal.scbe.SyncException;
import com.here.automotive.sdk.mobile.internal.model.CloudSyncable;
import com.here.automotive.sdk.mobile.internal.model.PlaceEntity;
import com.here.automotive.sdk.mobile.internal.model.RouteEntity;
import com.here.automotive.sdk.mobile.internal.model.RouteSegmentPersistable;
import com.here.automotive.sdk.mobile.internal.model.ValueHolder;
import com.here.automotive.sdk.mobile.place.Place;
import com.here.automotive.sdk.mobile.route.CreatedBy;
import com.here.automotive.sdk.mobile.route.RouteOptions;
import com.here.automotive.sdk.mobile.route.RouteSegment;
import com.here.automotive.sdk.mobile.route.RouteType;
import com.here.automotive.sdk.mobile.route.ScheduledTimeType;
import com.here.automotive.sdk.mobile.route.TransportationMode;
import com.here.ivi.scbe.model.HereAutoRoute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RouteMapper implements AutoLinkConverter
{
    /**
     * Lookup from cloud location id to local place, supplied by the caller and only read here.
     */
    private final Map<String, PlaceEntity> placesByCloudId;
    /**
     * Places referenced by the most recent toEntity call that are marked deleted.
     */
    private List<PlaceEntity> deletedPlaces = new ArrayList<>();

    public RouteMapper(Map<String, PlaceEntity> placesByCloudId)
    {
        this.placesByCloudId = placesByCloudId;
    }

    /**
     * Produces an entity even for a null payload, carrying only timestamps and ids. Otherwise
     * every segment must resolve, or the whole conversion throws.
     */
    public RouteEntity toEntity(HereAutoRoute route)
    {
        // Replacing the list keeps places from an earlier route from mixing into this call's
        // results.
        this.deletedPlaces = new ArrayList<>();

        RouteEntity routeEntity = new RouteEntity();

        routeEntity.setLastUpdateTime(route.updatedTime);
        routeEntity.setCreated(route.createdTime);

        routeEntity.setCloudId(route.id);
        routeEntity.setExternalId(route.clientId);
        routeEntity.setDirty(route.deleted);

        HereAutoRoute.RoutePayload payload = route.payload;
        if (payload == null)
        {
            return routeEntity;
        }
        routeEntity.customTitle = payload.custom_title;
        routeEntity.name = payload.name;
        // The single flag picks ARRIVAL when true and DEPARTURE otherwise.
        ScheduledTimeType scheduledTimeType = payload.scheduled_at_is_arrival_time ? ScheduledTimeType.ARRIVAL : ScheduledTimeType.DEPARTURE;

        routeEntity.scheduledTime = payload.scheduled_at;
        routeEntity.scheduledTimeType = scheduledTimeType;

        List<RouteSegment> segmentList = new ArrayList<>();
        List<HereAutoRoute.RouteSegmentModel> segments = payload.segments;

        // payload.segments must be non-null; an empty list gives an entity with no segments.
        for (int i = 0; i < segments.size(); i++)
        {
            HereAutoRoute.RouteSegmentModel segment = segments.get(i);

            int routeType = segment.route_type;
            int routeMode = segment.route_mode;
            boolean carpoolAllowed = segment.car_pool_roads_allowed;

            Map<String, String> options = segment.allowed_options;
            List<HereAutoRoute.RouteWaypointModel> waypoints = segment.waypoints;

            Place endpoint = null;
            List<Place> viaList = new ArrayList<>();
            CreatedBy createdBy = null;

            // If several waypoints have type 0, the last one becomes the destination. Via points
            // keep their list order.
            for (HereAutoRoute.RouteWaypointModel waypointModel : waypoints)
            {
                int type = waypointModel.type;
                String cloudLocationId = waypointModel.cloud_location_id;
                // type 0 marks the destination, any other type a via point
                if (type == 0)
                {
                    endpoint = findPlace(cloudLocationId, route.id);
                }
                else
                {
                    viaList.add(findPlace(cloudLocationId, route.id));
                }

                // Overwritten on each pass, so the segment's creator comes from the last waypoint.
                // toRoute writes created_by only on the destination, which it appends last, so a
                // round trip keeps the value.
                createdBy = CreatedBy.fromValue(waypointModel.created_by);
            }

            // A segment with no type-0 waypoint, including one with an empty waypoint list, fails
            // the whole route with its id.
            if (endpoint == null)
            {
                throw new SyncException(route.id, "Route segment invalid, could not find destination");
            }

            RouteSegment.Builder routeBuilder = new RouteSegment.Builder().setDestination(endpoint);

            RouteOptions routeOptions;
            // Without an options map, a disallowed carpool gives options with only CARPOOL
            // disabled, and an allowed one gives null options. toRoute treats null options as
            // carpool allowed, so this flag survives a round trip.
            if (options == null)
            {
                if (!carpoolAllowed)
                {
                    routeOptions = new RouteOptions.Builder().setEnabled(RouteOptions.Option.CARPOOL, false).build();
                }
                else
                {
                    routeOptions = null;
                }
            }
            else
            {
                // "0" marks an allowed road type
                RouteOptions.Builder builder = (new RouteOptions.Builder()).setEnabled(RouteOptions.Option.CARPOOL, carpoolAllowed).setEnabled(RouteOptions.Option.MOTORWAYS, "0".equals(options.get("0"))).setEnabled(RouteOptions.Option.TOLL_ROADS, "0".equals(options.get("1"))).setEnabled(RouteOptions.Option.FERRIES, "0".equals(options.get("2"))).setEnabled(RouteOptions.Option.TUNNELS, "0".equals(options.get("3"))).setEnabled(RouteOptions.Option.UNPAVED_ROADS, "0".equals(options.get("4"))).setEnabled(RouteOptions.Option.MOTORAIL_TRAINS, "0".equals(options.get("5"))).setEnabled(RouteOptions.Option.VIGNETTE, "0".equals(options.get("6"))).setEnabled(RouteOptions.Option.CONGESTION_CHARGE, "0".equals(options.get("7")));
                // Keys "0" to "7" map in fixed order to MOTORWAYS, TOLL_ROADS, FERRIES, TUNNELS,
                // UNPAVED_ROADS, MOTORAIL_TRAINS, VIGNETTE and CONGESTION_CHARGE. A missing key or
                // any value other than "0" disables that option. For example, {"0":"0","1":"1"}
                // enables motorways and disables toll roads and all the others.
                routeOptions = builder.build();
            }

            routeBuilder = routeBuilder.setRouteOptions(routeOptions);
            TransportationMode transportationMode;
            // Codes 0, 1 and 2 match those toRoute writes. Any other code throws
            // IllegalArgumentException rather than SyncException.
            switch (routeMode)
            {
                case 0:
                    transportationMode = TransportationMode.PEDESTRIAN;
                    break;
                case 1:
                    transportationMode = TransportationMode.CAR;
                    break;
                case 2:
                    transportationMode = TransportationMode.PUBLIC_TRANSPORT;
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported routeMode " + routeMode);
            }

            routeBuilder = routeBuilder.setTransportationMode(transportationMode).setViaPoints(viaList).setRouteType(RouteType.fromValue(routeType));
            RouteSegment routeSegment = routeBuilder.build();
            // createdBy is set on the segment's persistable form, so the cast assumes unwrap
            // returns a RouteSegmentPersistable for a built segment.
            RouteSegmentPersistable persistable = (RouteSegmentPersistable) ValueHolder.RouteTagConverter.unwrap(routeSegment);
            persistable.setCreatedBy(createdBy);
            segmentList.add(routeSegment);
        }

        routeEntity.segments = segmentList;
        return routeEntity;
    }

    /**
     * Unknown cloud ids throw SyncException carrying the route id. A deleted place is still
     * returned, and is also recorded in deletedPlaces.
     */
    private Place findPlace(String cloudId, String entityId)
    {
        PlaceEntity place = this.placesByCloudId.get(cloudId);
        if (place == null)
        {
            throw new SyncException(entityId, "Location referenced by route with cloud id " + cloudId + " was not found in database");
        }
        else
        {
            if (place.isDeleted())
            {
                this.deletedPlaces.add(place);
            }

            return PlaceConverter.convert(place);
        }
    }

    /**
     * Static and independent of placesByCloudId, since it only reads cloud ids from the segments'
     * places.
     */
    public static HereAutoRoute toRoute(RouteEntity routeEntity)
    {
        HereAutoRoute route = new HereAutoRoute();
        route.id = routeEntity.getCloudId();
        route.clientId = routeEntity.getClientId();

        // A deleted route is sent with only its ids and the deleted flag, and no payload.
        if (routeEntity.isDeleted())
        {
            route.deleted = true;
        }
        else
        {
            HereAutoRoute.RoutePayload payload = route.new RoutePayload();
            payload.custom_title = routeEntity.customTitle;
            payload.name = routeEntity.name;
            payload.scheduled_at = routeEntity.scheduledTime;
            payload.scheduled_at_is_arrival_time = routeEntity.scheduledTimeType == ScheduledTimeType.ARRIVAL;
            List<HereAutoRoute.RouteSegmentModel> segmentModels = new ArrayList<>();

            List<RouteSegment> segments = routeEntity.segments;

            // routeEntity.segments must be non-null here.
            for (int i = 0; i < segments.size(); i++)
            {
                RouteSegment segment = segments.get(i);

                HereAutoRoute.RouteSegmentModel segmentModel = route.new RouteSegmentModel();
                RouteOptions options = segment.getOptions();

                Map<String, String> optionsMap = null;
                // Null options leave allowed_options null. Otherwise an enabled option is written
                // as "0" and a disabled one as "1", so disabled toll roads give "1" under key "1".
                if (options != null)
                {
                    optionsMap = new HashMap<>();
                    optionsMap.put("0", options.isEnabled(RouteOptions.Option.MOTORWAYS) ? "0" : "1");
                    optionsMap.put("1", options.isEnabled(RouteOptions.Option.TOLL_ROADS) ? "0" : "1");
                    optionsMap.put("2", options.isEnabled(RouteOptions.Option.FERRIES) ? "0" : "1");
                    optionsMap.put("3", options.isEnabled(RouteOptions.Option.TUNNELS) ? "0" : "1");
                    optionsMap.put("4", options.isEnabled(RouteOptions.Option.UNPAVED_ROADS) ? "0" : "1");
                    optionsMap.put("5", options.isEnabled(RouteOptions.Option.MOTORAIL_TRAINS) ? "0" : "1");
                    optionsMap.put("6", options.isEnabled(RouteOptions.Option.VIGNETTE) ? "0" : "1");
                    optionsMap.put("7", options.isEnabled(RouteOptions.Option.CONGESTION_CHARGE) ? "0" : "1");
                }

                segmentModel.allowed_options = optionsMap;
                TransportationMode transportationMode = segment.getTransportMode();
                int routeMode;
                // Null or unhandled modes fall back to code 1, the CAR code.
                if (transportationMode != null)
                {
                    switch (transportationMode)
                    {
                        case PEDESTRIAN:
                            routeMode = 0;
                            break;
                        case CAR:
                            routeMode = 1;
                            break;
                        case PUBLIC_TRANSPORT:
                            routeMode = 2;
                            break;
                        default:
                            routeMode = 1;
                    }
                }
                else
                {
                    routeMode = 1;
                }

                segmentModel.route_mode = routeMode;
                // Null options count as carpool allowed, matching how toEntity produces null
                // options only when carpool is allowed.
                segmentModel.car_pool_roads_allowed = segment.getOptions() == null || segment.getOptions() != null && segment.getOptions().isEnabled(RouteOptions.Option.CARPOOL);

                // A missing route type is sent as 0.
                segmentModel.route_type = segment.getRouteType() == null ? 0 : segment.getRouteType().getValue();
                List<HereAutoRoute.RouteWaypointModel> waypoints = new ArrayList<>();
                List<Place> viaPlaces = segment.getViaList();
                // Via points come first as type 1 in list order, and the destination is appended
                // last as type 0, the order toEntity reads them in.
                if (!viaPlaces.isEmpty())
                {
                    List<PlaceEntity> persistables = ValueHolder.RouteTagConverter.unwrapAll(viaPlaces);
                    for (PlaceEntity place : persistables)
                    {
                        HereAutoRoute.RouteWaypointModel waypointModel = route.new RouteWaypointModel();
                        waypointModel.type = 1;
                        waypointModel.cloud_location_id = place.getCloudId();
                        waypoints.add(waypointModel);
                    }
                }

                HereAutoRoute.RouteWaypointModel endpoint = route.new RouteWaypointModel();
                // Assumes the destination unwraps to a PlaceEntity; its cloud id links the
                // waypoint to the location.
                endpoint.cloud_location_id = ((PlaceEntity) ValueHolder.RouteTagConverter.unwrap(segment.getDestination())).getCloudId();
                endpoint.type = 0;

                // created_by is set only on the destination waypoint, and only when the segment
                // has a creator.
                if (((RouteSegmentPersistable) ValueHolder.RouteTagConverter.unwrap(segment)).getCreatedBy() != null)
                {
                    endpoint.created_by = ((RouteSegmentPersistable) ValueHolder.RouteTagConverter.unwrap(segment)).getCreatedBy().getValue();
                }

                waypoints.add(endpoint);

                segmentModel.waypoints = waypoints;
                segmentModels.add(segmentModel);
            }

            payload.segments = segmentModels;

            route.payload = payload;
        }

        return route;
    }

    /**
     * Casts to RouteEntity, so any other CloudSyncable throws ClassCastException.
     */
    @Override
    public Object convert(CloudSyncable cloudSyncable)
    {
        RouteEntity entity = (RouteEntity)cloudSyncable;
        return toRoute(entity);
    }
}
