// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.routing;

import java.util.List;

public class Maneuver {
    /**
     * This enum has only three actions, and CoreRouter builds a single END maneuver for each
     * route. The SDK enum also names actions such as junctions and roundabouts.
     */
    public enum Action {
        UNDEFINED, STOPOVER, END
    }

    public enum Icon {
        UNDEFINED, GO_STRAIGHT, UTURN_RIGHT, UTURN_LEFT, KEEP_RIGHT, LIGHT_RIGHT, QUITE_RIGHT, HEAVY_RIGHT,
        KEEP_MIDDLE, KEEP_LEFT, LIGHT_LEFT, QUITE_LEFT, HEAVY_LEFT, FERRY,
        ROUNDABOUT_1, ROUNDABOUT_2, ROUNDABOUT_3, ROUNDABOUT_4, ROUNDABOUT_5, ROUNDABOUT_6, ROUNDABOUT_7,
        ROUNDABOUT_8, ROUNDABOUT_9, ROUNDABOUT_10, ROUNDABOUT_11, ROUNDABOUT_12,
        ROUNDABOUT_1_LH, ROUNDABOUT_2_LH, ROUNDABOUT_3_LH, ROUNDABOUT_4_LH, ROUNDABOUT_5_LH, ROUNDABOUT_6_LH,
        ROUNDABOUT_7_LH, ROUNDABOUT_8_LH, ROUNDABOUT_9_LH, ROUNDABOUT_10_LH, ROUNDABOUT_11_LH, ROUNDABOUT_12_LH
    }

    public enum Turn {
        UNDEFINED, NO_TURN, KEEP_MIDDLE, KEEP_RIGHT, LIGHT_RIGHT, QUITE_RIGHT, HEAVY_RIGHT, KEEP_LEFT, LIGHT_LEFT,
        QUITE_LEFT, HEAVY_LEFT, RETURN,
        ROUNDABOUT_1, ROUNDABOUT_2, ROUNDABOUT_3, ROUNDABOUT_4, ROUNDABOUT_5, ROUNDABOUT_6, ROUNDABOUT_7,
        ROUNDABOUT_8, ROUNDABOUT_9, ROUNDABOUT_10, ROUNDABOUT_11, ROUNDABOUT_12
    }

    private final Action action;
    private final List<RouteElement> routeElements;

    public Maneuver(Action action, List<RouteElement> routeElements) {
        this.action = action;
        this.routeElements = routeElements;
    }

    public Action getAction() {
        return action;
    }

    public List<RouteElement> getRouteElements() {
        return routeElements;
    }

    /** The stand-in router gives no maneuver details: no icon, turn, road or distance. */
    public Icon getIcon() {
        return Icon.UNDEFINED;
    }

    public Turn getTurn() {
        return Turn.UNDEFINED;
    }

    public int getAngle() {
        return 0;
    }

    public String getRoadName() {
        return "";
    }

    public String getRoadNumber() {
        return "";
    }

    public int getDistanceFromPreviousManeuver() {
        return 0;
    }
}
