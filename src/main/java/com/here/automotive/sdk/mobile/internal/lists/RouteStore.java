package com.here.automotive.sdk.mobile.internal.lists;

import android.support.annotation.NonNull;

import com.here.automotive.sdk.mobile.common.SortMethod;
import com.here.automotive.sdk.mobile.config.WaypointTransformationPolicy;
import com.here.automotive.sdk.mobile.internal.database.AutomotiveSdkManager;
import com.here.automotive.sdk.mobile.internal.model.RouteEntity;
import com.here.automotive.sdk.mobile.internal.model.RouteSegmentPersistable;
import com.here.automotive.sdk.mobile.internal.model.ValueHolder;
import com.here.automotive.sdk.mobile.place.Place;
import com.here.automotive.sdk.mobile.route.RouteSegment;
import com.here.automotive.sdk.mobile.route.RouteTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/**
 * Access to the stored Routes.
 */
public final class RouteStore {

    static final class Holder {
        private static final RouteStore INSTANCE = new RouteStore();
    }

    private RouteStore() { }

    /**
     * Retrieves the singleton instance of <code>RouteStore</code> on which
     * to execute specific queries.
     *
     * @return Instance of <code>RouteStore</code>
     * @throws IllegalStateException When not connected to AutomotiveSdk
     */
    public static RouteStore getInstance() {
        // The readiness check runs on every call, so the instance is returned only while the
        // manager is ready.
        if(!AutomotiveSdkManager.getInstance().isReady()) {
            throw new IllegalStateException("Connect to AutomotiveSdk first");
        }
        return Holder.INSTANCE;
    }

    /**
     * Applies the waypoint policy to a collection of Routes and saves them.
     * Destinations and via places that are not waypoints are replaced by waypoints.
     * @param routesList a list of Routes for policy.
     */
    public static void applyWaypointPolicy(@NonNull final List<RouteEntity> routesList) {
        // for each route
        for (RouteEntity route: routesList) {
            // The policy is read again for each route.
            final WaypointTransformationPolicy policy = AutomotiveSdkManager.getInstance().getSettings().getWaypointTransformationPolicy();
            for (RouteSegment routeSegment : route.segments) {
                // check destination
                final Place destinationPlace = routeSegment.getDestination();
                // The reverse of the place rule: entries that are not yet waypoints get
                // transformed to waypoints.
                if (!policy.isWaypoint(destinationPlace)) {
                    // The destination is changed on the persistable behind the segment, so the
                    // segment passed in must wrap a RouteSegmentPersistable.
                    final RouteSegmentPersistable routeSegmentPersistable = (RouteSegmentPersistable) ValueHolder.RouteTagConverter.unwrap(routeSegment);
                    routeSegmentPersistable.setDestination(policy.transformToWaypoint(destinationPlace));
                }
                // check via
                for (final ListIterator<Place> stopIterator = routeSegment.getViaList().listIterator(); stopIterator.hasNext(); ) {
                    final Place stopPlace = stopIterator.next();
                    if (!policy.isWaypoint(stopPlace)) {
                        stopIterator.remove();
                        stopIterator.add(policy.transformToWaypoint(stopPlace));
                    }
                }
            }
        }

        // Saves only after every route has been transformed, so a failure partway saves nothing.
        AutomotiveSdkManager.getInstance().getDatabase().insertRoutes(routesList);
    }

    /**
     * Deletes the given routes.
     * @param routesList List to remove
     */
    public static void deleteAll(@NonNull List<RouteEntity> routesList) {
        AutomotiveSdkManager.getInstance().getDatabase().deleteRoutes (routesList);
    }

    /**
     * Retrieves the list of Routes associated with the given categoryId.
     * List is sorted using the given sortMethod.
     *
     * @param forCategoryId  Identifier of {@link RouteTag} group which should be included in a result list
     * @param withSortMethod {@link SortMethod} used for sorting items in ascending or descending order
     * @return Immutable list
     */
    @NonNull
    public static List<RouteEntity> getSortedRoutes(@NonNull RouteTag.Identifier forCategoryId, @NonNull SortMethod withSortMethod) {
        final List<RouteEntity> category = AutomotiveSdkManager.getInstance().getDatabase().getRoutesByTag().get(forCategoryId);

        List<RouteEntity> list;

        if (category == null) {
            list = Collections.unmodifiableList(new ArrayList());
        }
        else {
            // Sorting works on a copy, so the list held by storage is never reordered.
            list = new ArrayList<>(category);
            if (withSortMethod == SortMethod.CUSTOM_ORDER) {
                final List<Long> entityPositions = AutomotiveSdkManager.getInstance().getDatabase().getRouteIdsByTag(forCategoryId);
                if (entityPositions != null) {
                    Collections.sort(list, new CustomOrderComparator<>(entityPositions));
                }
            } else {
                // SortComparators has no route comparators yet, so any non-custom sort method
                // throws here.
                Collections.sort(list, SortComparators.forRoutes(withSortMethod));
            }
            list = Collections.unmodifiableList(list);
        }

        return list;
    }

}
