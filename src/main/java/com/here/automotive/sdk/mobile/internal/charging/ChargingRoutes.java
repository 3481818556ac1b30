/*
 * Works out how battery or fuel capacity changes along a multimodal route that may stop at
 * charging stations, and estimates charging times and charging detours. recalculateRoute cuts the
 * route with splitAtChargingStations and turns each sub-route into a RoutePlan with toRoutePlan.
 * It calculates a Route for each plan and wraps it in a RouteContext, whose stopover map ties
 * route element indices to stops. It then subtracts per-element consumption to get each segment's
 * arrival capacity, and puts charging time from calculateChargingTime into the next sub-route's
 * departure time. The remaining helpers build charging-station Places, merge or replace segments,
 * and sum consumption and element lengths over index ranges.
 */
package com.here.automotive.sdk.mobile.internal.charging;

import android.support.annotation.NonNull;
import android.util.Log;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.routing.Maneuver;
import com.here.android.mpa.routing.Route;
import com.here.android.mpa.routing.RouteConsumption;
import com.here.android.mpa.routing.RouteElement;
import com.here.android.mpa.routing.RouteOptions;
import com.here.android.mpa.routing.RoutePlan;
import com.here.android.mpa.routing.RouteWaypoint;
import com.here.automotive.sdk.mobile.common.error.RoutingFailureException;
import com.here.automotive.sdk.mobile.common.error.RoutingPartialFailureException;
import com.here.automotive.sdk.mobile.internal.model.PlaceEntity;
import com.here.automotive.sdk.mobile.internal.model.ValueHolder;
import com.here.automotive.sdk.mobile.place.ChargingPoint;
import com.here.automotive.sdk.mobile.place.Connector;
import com.here.automotive.sdk.mobile.place.ConnectorType;
import com.here.automotive.sdk.mobile.place.CurrentType;
import com.here.automotive.sdk.mobile.place.GeoLocation;
import com.here.automotive.sdk.mobile.place.Place;
import com.here.automotive.sdk.mobile.place.PlaceCategory;
import com.here.automotive.sdk.mobile.place.StationInfo;
import com.here.automotive.sdk.mobile.provider.RoutingProvider;
import com.here.automotive.sdk.mobile.route.MultimodalRoute;
import com.here.automotive.sdk.mobile.route.RouteBuilder;
import com.here.automotive.sdk.mobile.route.RouteSegment;
import com.here.automotive.sdk.mobile.route.ScheduledTimeType;
import com.here.automotive.sdk.mobile.routing.CalculatedRouteSegment;
import com.here.automotive.sdk.mobile.routing.CapacityCalculatedRouteSegment;
import com.here.automotive.sdk.mobile.routing.CapacityModel;
import com.here.automotive.sdk.mobile.routing.model.ChargerType;
import com.here.automotive.sdk.mobile.routing.model.ChargingStation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import junit.framework.Assert;

/**
 * Utility class for fuel/battery/re-charging calculation and manipulation of routes.
 */
public class ChargingRoutes {

    /**
     * Log tag shared by every Log.v and Log.e call in this class.
     */
    private static String TAG = ChargingRoutes.class.getSimpleName();

    /**
     * Recalculates capacity for a given route, see {@link CapacityModel}.
     *
     * @param route         is the route for which to calculate capacity
     * @param capacityModel gives details about capacity consumption
     * @return The route segments that were calculated by applying the capacity model, as well as
     * charging time if adding a charging station would be necessary.
     */
    public static List<CapacityCalculatedRouteSegment> recalculateRoute(MultimodalRoute route, @NonNull CapacityModel capacityModel)
            throws RoutingPartialFailureException, RoutingFailureException {
        Log.v(TAG, "recalculating a route " + PlaceFormatter.describeRoute(route));
        Log.v(TAG, "using capacityModel model " + capacityModel);

        // First cut the route into smaller parts.
        List<MultimodalRoute> subRoutes = splitAtChargingStations(route);
        // Gets one entry per segment across all sub-routes, in route order;
        // applyDepartureCapacities later pairs each entry with the one before it, so this order
        // must match the segment order.
        List<CapacityCalculatedRouteSegment> capacityCalculatedRouteSegments = new ArrayList<>();
        // Then calculate capacity consumption for them separately.
        int minChargingCapacity = getMinChargingCapacity(capacityModel);
        // Running capacity carried across all sub-routes; it only goes down, by per-element
        // consumption, except where a charging stop lifts it to the minimum charging level.
        int currentCapacity = capacityModel.getCurrentCapacity();
        CapacityCalculatedRouteSegment previousCapacityCalculatedSegment = null;
        for (MultimodalRoute subRoute : subRoutes) {
            Log.v(TAG, "Recalculating sub route " + PlaceFormatter.describeRoute(subRoute));

            // Skipped for the first sub-route, which already has the whole route's scheduled time
            // from splitAtChargingStations.
            if (previousCapacityCalculatedSegment != null) {

                long previousArrivalTime = previousCapacityCalculatedSegment.getArrivalTime();
                // The first segment of a later sub-route is the segment that ended the previous
                // sub-route, so its destination is the charging station being left. Charging runs
                // from the previous arrival capacity up to minChargingCapacity, and the result is
                // 0 when the arrival capacity is already at or above that level.
                long chargingTime = calculateChargingTime(
                        subRoute.getSegments().get(0).getDestination(),
                        previousCapacityCalculatedSegment.getArrivalCapacity(), minChargingCapacity,
                        capacityModel.getEfficiencyFactor(), capacityModel.getPowerEnergyLevels(),
                        capacityModel.getAcceptableConnectors());
                Log.v(TAG, "previous subroute arrival time " + previousArrivalTime +
                        " charging time " + chargingTime);
                // Departure is the previous arrival plus the time spent charging, so scheduled
                // times move later across the chain of sub-routes.
                subRoute.setScheduledTime(previousArrivalTime + chargingTime, ScheduledTimeType.DEPARTURE);
                // After charging, the next sub-route starts from at least the minimum charging
                // level, or from what was left on arrival if that is higher.
                currentCapacity = Math.max(minChargingCapacity, currentCapacity);
            }

            // Segments from RoutingProvider are taken in order with poll, one for each stopover
            // reached and one for the end of the sub-route.
            Queue<CalculatedRouteSegment> calculatedRouteSegments =
                    new LinkedBlockingQueue<>(RoutingProvider.recalculateSubRoutes(subRoute));
            // Get the routes
            Route firstRoute = PlaceFormatter.calculateRoute(toRoutePlan(subRoute)).get(0);
            // Computes per-element consumption for the model and maps stopover element indices,
            // see RouteContext.
            RouteContext context = new RouteContext(firstRoute, subRoute, capacityModel);
            // Consumption of element i is subtracted before the stopover check, so the element at
            // a stopover index counts toward the segment that ends there. Example: start 100,
            // consumptions 3, 4, 5, stopover at element 2: 97, 93, 88, so that segment arrives
            // with 88. Element 0 is the start entry of the map and never closes a segment.
            for (int i=0; i < context.elements.size(); i ++) {
                currentCapacity -= context.consumption.getConsumption(i);
                if (i != 0 && context.stopoverMap.containsKey(i)) {
                    CalculatedRouteSegment next = calculatedRouteSegments.poll();
                    capacityCalculatedRouteSegments.add(new CapacityCalculatedRouteSegment(next, currentCapacity));
                }
            }
            // The last segment of the sub-route gets the capacity left after all elements, and it
            // becomes the previous segment for the next sub-route's charging time.
            CalculatedRouteSegment next = calculatedRouteSegments.poll();
            previousCapacityCalculatedSegment = new CapacityCalculatedRouteSegment(next, currentCapacity);
            capacityCalculatedRouteSegments.add(previousCapacityCalculatedSegment);
            Log.v(TAG, "remaining capacity " + previousCapacityCalculatedSegment.getArrivalCapacity());
        }
        // Runs after all arrival capacities are known; it starts from the model's initial
        // capacity, not from the running value.
        applyDepartureCapacities(capacityCalculatedRouteSegments, minChargingCapacity, capacityModel.getCurrentCapacity());
        Log.v(TAG, "calculated route segments " + capacityCalculatedRouteSegments);

        return capacityCalculatedRouteSegments;
    }

    /**
     * The first segment departs with the initial capacity, and every later one with the arrival
     * capacity of the segment before it. Where a segment starts at a charging station, that value
     * is raised to the minimum charging level. Example: minimum 40, previous arrival 25, origin is
     * a station: departs with 40; a previous arrival of 55 departs with 55. An empty list makes
     * get(0) throw IndexOutOfBoundsException.
     */
    private static void applyDepartureCapacities(List<CapacityCalculatedRouteSegment> calculatedRouteSegments,
                                                 int minChargingCapacity,
                                                 int initialCapacity) {
        // For the first segment the departure capacity is just what is initially in the car
        calculatedRouteSegments.get(0).setDepartureCapacity(initialCapacity);
        for (int i = 1; i < calculatedRouteSegments.size(); i++) {
            CapacityCalculatedRouteSegment currentSegment = calculatedRouteSegments.get(i);
            int precedingSegmentArrivalCapacity = calculatedRouteSegments.get(i - 1).getArrivalCapacity();
            if (currentSegment.getOrigin().isChargingStation()) {
                currentSegment.setDepartureCapacity(Math.max(minChargingCapacity, precedingSegmentArrivalCapacity));
            } else {
                currentSegment.setDepartureCapacity(precedingSegmentArrivalCapacity);
            }
        }
    }

    /**
     * The minimum capacity that we can end up with at the end of the route.
     */
    public static float getMinCapacityThreshold(CapacityModel capacityModel) {
        // Dividing by 100f forces float arithmetic. Example: 10 percent of a maximum of 50000
        // gives 5000.0.
        return capacityModel.getMinCapacityThresholdPercentage() / 100f * capacityModel.getMaxCapacity();
    }

    public static int getMinChargingCapacity(@NonNull CapacityModel capacityModel) {
        // Rounded to the nearest int. Example: 80 percent of 37500 gives 30000.
        return Math.round(capacityModel.getMinChargingPercentage() / 100f * capacityModel.getMaxCapacity());
    }

    /**
     * Builds a plan with the via points of each segment followed by a stop waypoint at that
     * segment's destination; segment origins are not added as waypoints. setRouteOptions is called
     * once per segment with that segment's options and route type.
     */
    public static RoutePlan toRoutePlan(MultimodalRoute multimodalRoute) throws RoutingFailureException {
        RoutePlan routePlan = new RoutePlan();
        for (RouteSegment segment: multimodalRoute.getSegments()) {
            RouteOptions options = EntityIndex.toHereRouteOptions(segment.getOptions(), segment.getTransportMode());
            for (Place via: segment.getViaList()) {
                RouteWaypoint waypoint = new RouteWaypoint(via.getPosition().toGeoCoordinate());
                waypoint.setWaypointType(RouteWaypoint.Type.VIA_WAYPOINT);
                routePlan.addWaypoint(waypoint);
            }
            RouteWaypoint stop = new RouteWaypoint(segment.getDestination().getPosition().toGeoCoordinate());
            stop.setWaypointType(RouteWaypoint.Type.STOP_WAYPOINT);
            routePlan.addWaypoint(stop);
            options.setRouteType(EntityIndex.toHereRouteType(segment.getRouteType()));
            routePlan.setRouteOptions(options);
        }

        return routePlan;
    }

    /**
     * Returns the running stop number of the first entry whose element index is at or after index.
     * For a map in ascending key order, such as RouteContext's, this is the stop whose leg holds
     * that element. Example with {0:0, 12:1, 30:2}: index 5 or 12 gives 1, index 13 gives 2, index
     * 31 gives -1. The start entry's 0 is turned into 1, so element 0 belongs to the first leg.
     */
    public static int getStopoverIndex(Map<Integer, Integer> stopoverMap, int index) {
        int stopoverIndex = -1;
        for (Map.Entry<Integer, Integer> integerIntegerEntry : stopoverMap.entrySet()) {
            if (integerIntegerEntry.getKey() >= index) {
                stopoverIndex = integerIntegerEntry.getValue();
                break;
            }
        }
        if (stopoverIndex == 0) {
            stopoverIndex = 1;
        }
        return stopoverIndex;
    }

    /**
     * Only connectors that pass isUsableConnector count. With a non-empty list, the connector type
     * name is turned into the enum with valueOf after the usability check, and valueOf throws
     * IllegalArgumentException for a name with no matching constant.
     */
    public static boolean hasAcceptableConnector(@NonNull StationInfo stationInfo, @NonNull List<ChargerType.ConnectorType> acceptableConnectorTypes) {
        // If there are no acceptable connector types, settle for anything that has a proper power definition.
        if (acceptableConnectorTypes.isEmpty()) {
            for (Connector connector : stationInfo.getConnectors()) {
                if (isUsableConnector(connector)) {
                    return true;
                }
            }
            return false;
        } else {
            for (Connector connector : stationInfo.getConnectors()) {
                if (isUsableConnector(connector) &&
                    acceptableConnectorTypes.contains(ChargerType.ConnectorType.valueOf(connector.getConnectorType().getName()))) {
                    return true;
                }
            }
            return false;
        }
    }

    public static int getTravelTimeMillis(Route route) {
        // The travel duration in seconds, with traffic penalty disabled, is converted to
        // milliseconds and narrowed to int.
        return (int)TimeUnit.SECONDS.toMillis(route.getTta(Route.TrafficPenaltyMode.DISABLED, 268435455).getDuration());
    }

    /**
     * Calculate the charging time to charge between {@code startCapacity} and {@code targetCapacity}.
     *
     * @param place                potential charging station that might be along the way
     * @param startCapacity        is the current capacity of the fuel tank/battery
     * @param targetCapacity       is the capacity that was planned to be reached after charging
     * @param efficiencyFactor     the fraction of energy which will be retained when charging the battery
     * @param chargeLevels         the energy/power levels used when charging
     * @param acceptableConnectors connector types which are acceptable and should be exclusively considered
     * @return Time in milliseconds
     */
    public static long calculateChargingTime(
            Place place,
            double startCapacity,
            double targetCapacity,
            double efficiencyFactor,
            List<CapacityModel.ChargeLevel> chargeLevels,
            List<ChargerType.ConnectorType> acceptableConnectors) {
        // Hours are summed over the charge-level intervals; when startCapacity is not below
        // targetCapacity nothing is added and the result is 0.
        double durationInHours = 0;
        if (startCapacity < targetCapacity) {
            // The place must wrap a PlaceEntity carrying station info, as toPlace sets up.
            List<Connector> connectors = ((PlaceEntity)ValueHolder.RouteTagConverter.unwrap(place)).stationInfo.getConnectors();
            Connector selectedConnector = null;
            // With no acceptable types, the first connector is taken without a usability check; an
            // empty connector list makes get(0) throw IndexOutOfBoundsException.
            if (acceptableConnectors.isEmpty()) {
                selectedConnector = connectors.get(0);
            } else {
                // Acceptable types are tried in list order, so an earlier type wins even if a
                // later one has a stronger connector; the first usable connector of that type is
                // taken.
                for (ChargerType.ConnectorType acceptableConnector : acceptableConnectors) {
                    for (Connector connector : connectors) {
                        if (isUsableConnector(connector) && acceptableConnector.name().equals(connector.getConnectorType().getName())) {
                            selectedConnector = connector;
                            break;
                        }
                    }
                    if (selectedConnector != null) {
                        break;
                    }
                }
                // Callers are expected to have filtered stations with hasAcceptableConnector,
                // which compares the same connector type names.
                if (selectedConnector == null) {
                    throw new IllegalStateException("Charging station was considered acceptable but doesn't have acceptable connectors");
                }
            }

            // An unusable connector, which is possible in the empty-list case, yields a charging
            // time of 0.
            if (!isUsableConnector(selectedConnector)) {
                Log.e(TAG, "This should never happen");
                return 0;
            }
            if (!isUsableConnector(selectedConnector)) {
                throw new IllegalStateException("Trying to calculate power from the invalid charging connector " + selectedConnector);
            }
            double connectorMaxPower;
            // A max power of 0 means the power is derived from the charging point, using the
            // midpoints of its voltage and current ranges. Example: AC, 3 phases, 230 V, 16 A,
            // efficiency 0.9 gives 0.9 * 1.732 * 230 * 16, about 5737; DC at 400 V and 125 A gives
            // 50000. For AC the efficiency factor is applied here as well as in the time formulas
            // below.
            if (selectedConnector.getMaxPowerLevel() == 0.0) {
                ChargingPoint chargingPoint = selectedConnector.getChargingPoint();
                double avgVoltage = getRangeMidpoint(chargingPoint.getVoltageRange());
                double avgCurrent = getRangeMidpoint(chargingPoint.getCurrentRange());
                switch (chargingPoint.getCurrentType()) {
                    case AC:
                        connectorMaxPower = efficiencyFactor * Math.sqrt(chargingPoint.getPhases()) * avgVoltage * avgCurrent;
                        break;
                    case DC:
                        connectorMaxPower = avgVoltage * avgCurrent;
                        break;
                    default:
                        throw new IllegalStateException("Trying to calculate power from the invalid charging connector " + selectedConnector);
                }
            } else {
                connectorMaxPower = selectedConnector.getMaxPowerLevel();
            }

            // Each consecutive pair of charge levels is treated as an interval from energy1 to
            // energy2, along which the power the battery accepts changes linearly from power1 to
            // power2. Fewer than two levels add no time.
            int sz = chargeLevels.size();
            for (int i = 1; i < sz; i++) {
                double energy1 = chargeLevels.get(i - 1).energy;
                double energy2 = chargeLevels.get(i).energy;
                double power1 = chargeLevels.get(i - 1).power;
                double power2 = chargeLevels.get(i).power;

                // Only intervals that overlap the range from start to target count, and they are
                // clipped to it.
                if ((startCapacity < energy2) && (targetCapacity > energy1)) {

                    //Calculate the start point of charge
                    energy1 = startCapacity > energy1 ? startCapacity : energy1;

                    //Calculate the ending point of charge
                    energy2 = (energy2 > targetCapacity ? targetCapacity : energy2);
                    // When the connector power lies strictly between power1 and power2, the
                    // battery first accepts more than the connector gives and later less. The
                    // interval is then split at the energy x0 where the charge line equals the
                    // connector power: up to x0 the connector limits the rate, and after x0 the
                    // mean of the connector power and power2 is used.
                    double timeToCharge;
                    //Consider the charge capacity of connectorType

                    if ((connectorMaxPower < power1) && (connectorMaxPower > power2)) {

                        // Point at which effective energy delivered is less than what the battery can absorb, based on connector power
                        Double x1 = chargeLevels.get(i - 1).energy;
                        Double y1 = chargeLevels.get(i - 1).power;
                        Double x2 = chargeLevels.get(i).energy;
                        Double y2 = chargeLevels.get(i).power;
                        Double m;
                        Double b;
                        Double x0;

                        // Equal powers mean a flat line that never crosses the connector power.
                        if (y1.equals(y2)) {
                            throw new RuntimeException("Both lines are parallel to the x-axis, no intersection");
                        } else {
                            // Get slope and y-intercept
                            m = (y2 - y1) / (x2 - x1);
                            // Slope and intercept of the line through both levels; x0 comes from
                            // the unclipped levels, while energy1 and energy2 are clipped.
                            // Example: levels (20, 100) and (40, 40), connector 50, efficiency 1,
                            // charging 20 to 40: m = -3, b = 160, x0 = 36.67, time = 16.67 / 50 +
                            // 3.33 / 45, about 0.407 hours.
                            b = (y1 - (m * x1));
                            x0 = (connectorMaxPower - b) / m;
                            double timeToChargeUntilX0 = (x0 - energy1) / (connectorMaxPower * efficiencyFactor);
                            double timeToChargeAfterX0 = (energy2 - x0) / ((connectorMaxPower + power2) / 2 * efficiencyFactor);
                            timeToCharge = timeToChargeUntilX0 + timeToChargeAfterX0;
                        }
                    } else {
                        double capCharge;
                        // Otherwise one rate covers the whole interval: the mean of both battery
                        // powers when the connector exceeds power1, else the connector power.
                        // Example: connector 150, powers 100 and 40 give 70; 10 energy units at
                        // efficiency 0.9 take 10 / 63, about 0.159 hours.
                        if (connectorMaxPower > power1) {
                            // Connector charging power is higher than what the battery absorbs
                            capCharge = (power1 + power2) / 2;
                        } else if (connectorMaxPower < power2) {
                            capCharge = connectorMaxPower;
                        } else {
                            capCharge = Math.min(power1, connectorMaxPower);
                        }
                        // Time is energy divided by the effective rate, power times efficiency, so
                        // a lower efficiency means longer charging.
                        timeToCharge = (energy2 - energy1) / (capCharge * efficiencyFactor);
                    }
                    // Intervals are summed. Example: 0.25 hours turns into 900000 ms after the
                    // final rounding up.
                    durationInHours = durationInHours + timeToCharge;
                }
            }
        }

        // Round up to whole milliseconds.
        long millis = (long)Math.ceil(TimeUnit.HOURS.toMillis(1) * durationInHours);
        return millis;
    }

    /**
     * A connector counts as usable if it states a positive max power. Otherwise its charging point
     * must exist, have a known current type, have non-zero phases if AC, and have non-zero bounds
     * on both voltage and current ranges, so that the power derived in calculateChargingTime is
     * not zero.
     */
    private static boolean isUsableConnector(Connector selectedConnector) {
        if (selectedConnector.getMaxPowerLevel() > 0) {
            return true;
        } else {
            ChargingPoint chargingPoint = selectedConnector.getChargingPoint();
            if (chargingPoint == null) {
                return false;
            } else if (chargingPoint.getCurrentType() == CurrentType.UNKNOWN) {
                return false;
            } else if (chargingPoint.getPhases() == 0 && chargingPoint.getCurrentType() == CurrentType.AC) {
                return false;
            } else {
                ChargingPoint.Range voltageRange = chargingPoint.getVoltageRange();
                if (voltageRange == null || voltageRange.lower == 0 || voltageRange.upper == 0) {
                    return false;
                } else {
                    ChargingPoint.Range currentRange = chargingPoint.getCurrentRange();
                    return !(currentRange == null || currentRange.upper == 0 || currentRange.lower == 0);
                }
            }
        }
    }

    /**
     * Example: a range of 200 to 400 gives 300.
     */
    private static double getRangeMidpoint(ChargingPoint.Range range) {
        return (range.upper + range.lower) / 2;
    }

    @NonNull
    public static Place toPlace(ChargingStation chargingStation) {
        // The Place gets one EV charging category and keeps the station id in its external ids
        // under "search_external_id".
        Place place = new Place(new GeoLocation(chargingStation.getLatitude(), chargingStation.getLongitude()), chargingStation.getTitle());
        PlaceCategory category = new PlaceCategory();
        category.setId("ev-charging-station");
        category.setName("EV Charging Point");
        HashSet<PlaceCategory> categories = new HashSet<>();
        categories.add(category);
        place.setCategories(categories);
        place.getExternalIdsMap().put("search_external_id", chargingStation.getId());

        StationInfo stationInfo = new StationInfo();
        if (chargingStation.getChargerTypes() != null) {
            List<Connector> connectors = new ArrayList<>(chargingStation.getChargerTypes().size());
            // Each charger type becomes a connector with its max power and a charging point whose
            // current and voltage ranges have equal lower and upper bounds. The current type is
            // matched by enum name, and valueOf throws IllegalArgumentException if no constant has
            // that name.
            for (ChargerType chargerType : chargingStation.getChargerTypes()) {
                Connector connector = new Connector();
                ConnectorType connectorType = new ConnectorType();
                connectorType.setName(chargerType.getConnectorType().name());
                connector.setConnectorType(connectorType);
                connector.setMaxPowerLevel(chargerType.getPower());
                ChargingPoint chargingPoint = new ChargingPoint();
                chargingPoint.setCurrentRange(new ChargingPoint.Range(chargerType.getCurrentInAmpere(), chargerType.getCurrentInAmpere()));
                chargingPoint.setVoltageRange(new ChargingPoint.Range(chargerType.getVoltageInVolts(), chargerType.getVoltageInVolts()));
                if (chargerType.getCurrentType() != null) {
                    chargingPoint.setCurrentType(CurrentType.valueOf(chargerType.getCurrentType().name()));
                }
                connectors.add(connector);
            }
            stationInfo.setConnectors(connectors);
        }
        ((PlaceEntity)ValueHolder.RouteTagConverter.unwrap(place)).stationInfo = stationInfo;
        return place;
    }

    /**
     * Offset by which the search area for charging stations is extended, given as
     * {@code searchAreaOffsetPercentage} of the maximum capacity.
     *
     * @param capacityModel charging model
     * @return offset in capacity units
     */
    public static float getSearchAreaOffset(CapacityModel capacityModel) {
        // Example: 20 percent of a maximum of 50000 gives 10000.
        return capacityModel.getSearchAreaOffsetPercentage() / 100.f * capacityModel.getMaxCapacity();
    }

    /**
     * Same as mergeRoutes with two routes, so the first segment of route2 is dropped.
     */
    public static MultimodalRoute joinRoutes(MultimodalRoute route1, MultimodalRoute route2) {
        List<MultimodalRoute> routes = Arrays.asList(route1, route2);
        return mergeRoutes(routes);
    }

    /**
     * Starts from a clone of the first route and appends every segment but the first from each
     * following route. Example: [a0, a1] and [b0, b1, b2] give [a0, a1, b1, b2]. This undoes
     * splitAtChargingStations, where each later sub-route repeats the segment ending at the
     * station. An empty list makes get(0) throw IndexOutOfBoundsException.
     */
    public static MultimodalRoute mergeRoutes(List<MultimodalRoute> routes) {
        // The first segment of every following route is skipped
        MultimodalRoute firstRoute = routes.get(0);
        MultimodalRoute resultingRoute = firstRoute.clone();
        for (int r = 1; r < routes.size(); r++) {
            MultimodalRoute route = routes.get(r);
            for (int i = 1; i < route.getSegments().size(); i++) {
                resultingRoute.addSegment(route.getSegments().get(i));
            }
        }
        return resultingRoute;
    }

    /**
     * Split {@code route} at charging stations so that we can apply
     * {@link #recalculateRoute(MultimodalRoute, CapacityModel)} on
     * individual sub-routes.
     *
     * @param route to cut into smaller pieces
     * @return sub-routes of {@code route}; merging them yields {@code route}
     * @see #mergeRoutes(List)
     */
    public static List<MultimodalRoute> splitAtChargingStations(MultimodalRoute route) {
        // Example: segments s0 to s3 where s1 ends at a station give [s0, s1] and [s1, s2, s3]. A
        // station at the destination of segment 0 or of the last segment does not split the route.
        // An empty route leaves results empty, and get(0) below then throws
        // IndexOutOfBoundsException.
        List<MultimodalRoute> results = new ArrayList<>();
        RouteBuilder builder = new RouteBuilder();
        for (int i = 0; i < route.getSegments().size(); i++) {
            RouteSegment routeSegment = route.getSegments().get(i);
            builder.addSegment(routeSegment);
            if (i == route.getSegments().size() - 1) {
                // The last segment closes the final sub-route
                results.add(builder.build());
            } else if (i > 0 && routeSegment.getDestination().isChargingStation()) {
                // Encountered a charging point - Starting a new segment builder
                results.add(builder.build());
                builder = new RouteBuilder();
                builder.addSegment(routeSegment);
            }
        }
        // The first sub-route takes over the scheduled time of the whole route
        results.get(0).setScheduledTime(route.getScheduledTime(), route.getScheduledTimeType());
        return results;
    }

    /**
     * Sums the distances between consecutive geometry points; a geometry with fewer than two
     * points gives 0.
     */
    public static double getElementLength(@NonNull RouteElement routeElement) {
        List<GeoCoordinate> geometry = routeElement.getGeometry();
        double length = 0;
        for (int i = 1; i < geometry.size(); i++) {
            length += geometry.get(i - 1).distanceTo(geometry.get(i));
        }
        return length;
    }

    @NonNull
    public static MultimodalRoute replaceSegments(@NonNull MultimodalRoute route, List<MultimodalRoute> routes) {
        // The clone keeps the route's other properties while its segment list is replaced by the
        // merged segments of routes.
        MultimodalRoute resultingRoute = route.clone();
        MultimodalRoute additionalSegments = mergeRoutes(routes);
        resultingRoute.getSegments().clear();
        resultingRoute.getSegments().addAll(additionalSegments.getSegments());
        return resultingRoute;
    }

    /**
     * Sums the half-open range from start up to but not including end; a failed junit assertion
     * throws AssertionFailedError.
     */
    public static int sumConsumption(RouteConsumption consumption, int start, int end) {

        int totalConsumption = 0;
        Assert.assertTrue(start <= end);
        Assert.assertTrue(start >= consumption.getFirstAvailableConsumptionIndex());
        for (int i = start; i < end; i++) {
            totalConsumption += consumption.getConsumption(i);
        }

        return totalConsumption;
    }

    /**
     * Same half-open range as sumConsumption, with end limited to the list size.
     */
    public static double sumElementLengths(List<RouteElement> routeElements, int start, int end) {
        Assert.assertTrue(start <= end);
        Assert.assertTrue(start >= 0);
        Assert.assertTrue(end <= routeElements.size());
        double totalLength = 0;
        for (int i = start; i < end; i++) {
            RouteElement routeElement = routeElements.get(i);
            totalLength += getElementLength(routeElement);
        }

        return totalLength;
    }

    public static double getAverageConsumption(RouteConsumption consumption, List<RouteElement> routeElements,
                                               int start, int end) {
        // Consumption per unit of element length, in double arithmetic: zero total length gives
        // Infinity, or NaN when consumption is also zero.
        return  sumConsumption(consumption, start, end) / sumElementLengths(routeElements, start, end);
    }

    /**
     * Calculate how much detouring to charging station would be and how much time would
     * the operation take.
     *
     * @param currentCapacity at p1
     * @param averageConsumption at p1
     * @return Total time in milli-seconds of how much travel time plus charging time would take.
     */
    public static double estimateChargingDetour(
        ChargingStation chargingStation,
        GeoCoordinate p0,
        GeoCoordinate p1,
        GeoCoordinate p2,
        int currentCapacity,
        int targetCapacity,
        double averageConsumption,
        CapacityModel capacityModel) {
        // The detour is the altitude length from the station to segment p0 to p1 when the station
        // falls within EntityIndex's circle test for that segment, and otherwise the length to
        // segment p1 to p2.
        GeoCoordinate chargingStationCoordinates = new GeoCoordinate(chargingStation.getLatitude(), chargingStation.getLongitude());
        double detourLength;
        if (EntityIndex.isWithinCircle(p0, p1, chargingStationCoordinates)) {
            detourLength = EntityIndex.altitudeLength(p0, p1, chargingStationCoordinates);
        } else if (EntityIndex.isWithinCircle(p1, p2, chargingStationCoordinates)) {
            detourLength = EntityIndex.altitudeLength(p1, p2, chargingStationCoordinates);
        } else {
            detourLength = EntityIndex.altitudeLength(p1, p2, chargingStationCoordinates);
        }

        // Energy used on the detour is taken off before charging, so charging starts lower and
        // takes longer.
        double detourConsumption = averageConsumption * detourLength;
        long chargingTime = calculateChargingTime(
            toPlace(chargingStation),
            currentCapacity - detourConsumption,
            targetCapacity,
            capacityModel.getEfficiencyFactor(),
            capacityModel.getPowerEnergyLevels(),
            capacityModel.getAcceptableConnectors()
        );

        // Speed is 70 km/h as 19.44 per second, turned into milliseconds. Example: a detour of
        // 5000 gives about 257 s, or 257143 ms.
        double detourTime = detourLength / (70 * 1000.0 / 3600) * TimeUnit.SECONDS.toMillis(1); // Assuming average speed of 70km/h

        return detourTime + chargingTime;
    }

    /**
     * Holds one calculated Route together with its sub-route, per-element consumption, route
     * elements and stopover map; recalculateRoute builds one per sub-route.
     */
    public final static class RouteContext {
        public final MultimodalRoute multimodalRoute;
        public final Route route;
        public final Map<Integer, Integer> stopoverMap;
        public final RouteConsumption consumption;
        public final List<RouteElement> elements;

        public RouteContext(Route route, MultimodalRoute multimodalRoute, CapacityModel capacityModel) {
            this.route = route;
            this.multimodalRoute = multimodalRoute;
            // Consumption for each route element under the model's parameters and dynamic penalty;
            // recalculateRoute reads it at the same indices as the elements list.
            this.consumption = route.getConsumption(capacityModel.getConsumptionParameters(), capacityModel.getDynamicPenalty());

            // Maps the route element index of each stopover to its running number
            Map<Integer, Integer> stopoverMap = new LinkedHashMap<>();
            // Element 0 is the start, numbered 0.
            stopoverMap.put(0, 0);
            int elementIndex = 0;
            int stopoverCount = 1;
            // Each STOPOVER or END maneuver records the element index where that maneuver begins,
            // before its own elements are added, with stop numbers counting up from 1. Example: a
            // first maneuver with 3 elements followed by a STOPOVER gives entry 3 to 1.
            // LinkedHashMap keeps these in ascending order, which getStopoverIndex relies on.
            for (Maneuver maneuver : route.getManeuvers()) {
                if (maneuver.getAction() == Maneuver.Action.STOPOVER || maneuver.getAction() == Maneuver.Action.END) {
                    stopoverMap.put(elementIndex, stopoverCount++);
                }
                elementIndex += maneuver.getRouteElements().size();
            }

            this.stopoverMap = stopoverMap;
            this.elements = route.getRouteElements().getElements();
        }
    }
}
