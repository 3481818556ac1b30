package com.here.automotive.sdk.mobile.provider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.here.automotive.sdk.mobile.common.SortMethod;
import com.here.automotive.sdk.mobile.internal.creators.RouteMapper;
import com.here.automotive.sdk.mobile.internal.database.AutomotiveSdkManager;
import com.here.automotive.sdk.mobile.internal.lists.RouteStore;
import com.here.automotive.sdk.mobile.internal.model.RouteEntity;
import com.here.automotive.sdk.mobile.internal.model.ValueHolder;
import com.here.automotive.sdk.mobile.route.MultimodalRoute;
import com.here.automotive.sdk.mobile.route.RouteTag;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import junit.framework.Assert;

/**
 * Class for managing multimodal routes
 */
public final class RouteProvider {
    /**
     * Static-only facade; the private constructor keeps it from being instantiated.
     */
    private RouteProvider() {
    }

    /**
     * Retrieves all persisted routes
     *
     * @return list of {@link MultimodalRoute} objects, or an empty list if there were none.
     * @throws IllegalStateException when called before initialization has completed
     */
    @NonNull
    public static List<MultimodalRoute> getAll() {
        RouteStore.getInstance();
        // Read straight from the database's route list and wrapped unmodifiable so mapping cannot
        // change it.
        return RouteMapper.convertAll(Collections.unmodifiableList(AutomotiveSdkManager.getInstance().getDatabase().getAllRoutes()));
    }

    /**
     * Retrieves a route by it's identifier.
     *
     * @param id route identifier
     * @return {@link MultimodalRoute} object, or {@code null} if the stored route is marked as deleted.
     * @throws IllegalStateException when called before initialization has completed
     */
    @Nullable
    public static MultimodalRoute getById(@NonNull Long id) {
        Assert.assertNotNull("id must not be null", id);
        RouteStore.getInstance();
        // The returned entity is dereferenced right away, so this relies on getRouteById never
        // returning null.
        RouteEntity routeEntity = AutomotiveSdkManager.getInstance().getDatabase().getRoute(id);
        if (routeEntity.isDeleted()) {
            routeEntity = null;
        }
        // A route marked deleted is reported as null, the same as a missing result.
        return routeEntity != null ? RouteMapper.convert(routeEntity) : null;
    }

    /**
     * Saves provided route element to the persisted routes.
     *
     * @param route the route to be saved
     * @throws IllegalStateException when called before automotive sdk engine has been initialized
     * @throws IOException           when a problem occurs during route store inserting
     */
    @SuppressWarnings("unused")
    public static void save(@NonNull MultimodalRoute route) throws IOException {
        Assert.assertNotNull("route must not be null", route);
        RouteStore.getInstance();
        // A single route is saved through the same list-based store call as saveAll.
        RouteStore.applyWaypointPolicy(Collections.singletonList(ValueHolder.RouteTagConverter.unwrap(route)));
    }

    /**
     * Saves list of route to the persisted routes.
     *
     * @param routes list of routes to be saved
     * @throws IllegalStateException when called before automotive sdk engine has been initialized
     * @throws IOException           when a problem occurs during route store inserting
     */
    public static void saveAll(@NonNull List<MultimodalRoute> routes) throws IOException {
        Assert.assertNotNull("routeId must not be null", routes);
        RouteStore.getInstance();
        RouteStore.applyWaypointPolicy(ValueHolder.RouteTagConverter.unwrapAll(routes));
    }

    /**
     * Deletes a route from the persisted routes.
     *
     * @param route the route to be deleted.
     * @throws IllegalStateException whenever called before initialization has completed
     * @throws IOException           when a problem occurs during route store removing
     */
    public static void delete(@NonNull MultimodalRoute route) throws IOException {
        Assert.assertNotNull("Route can not be null", route);
        RouteStore.getInstance();
        RouteStore.deleteAll(Collections.singletonList(ValueHolder.RouteTagConverter.unwrap(route)));
    }

    /**
     * Deletes list of route from the persisted routes.
     * Does nothing when the list is empty.
     *
     * @param routes the list of routes to be deleted.
     * @throws IllegalStateException whenever called before initialization has completed
     * @throws IOException           when a problem occurs during route store removing
     */
    public static void deleteAll(@NonNull List<MultimodalRoute> routes) throws IOException {
        Assert.assertNotNull("Routes can not be null", routes);
        // An empty list returns before the readiness check, so it succeeds even before
        // initialization.
        if (!routes.isEmpty()) {
            RouteStore.getInstance();
            RouteStore.deleteAll(ValueHolder.RouteTagConverter.unwrapAll(routes));
        }
    }

    /**
     * Retrieves the list of routes that are tagged with the given identifier from the persisted routes.
     *
     * @param tag the route tag identifier.
     * @return a list of {@link MultimodalRoute} objects, or an empty list if there were none.
     * @throws IllegalStateException whenever called before initialization has completed
     */
    @NonNull
    public static List<MultimodalRoute> getByTag(@NonNull final RouteTag.Identifier tag) {
        Assert.assertNotNull("tag must not be null", tag);
        RouteStore.getInstance();
        // A tag with no routes has no map entry; null becomes an empty list below.
        final List<RouteEntity> routes = AutomotiveSdkManager.getInstance().getDatabase().getRoutesByTag().get(tag);
        return RouteMapper.convertAll(Collections.unmodifiableList(routes == null ? new ArrayList<RouteEntity>() : routes));
    }

    /**
     * Retrieves the list of routes that are tagged with the given identifier from the persisted routes,
     * with the order specified by a {@link SortMethod}.
     *
     * @param tag        the route tag identifier.
     * @param sortMethod the sort method to use.
     * @return a list of {@link MultimodalRoute} objects, or an empty list if there were none.
     * @throws IllegalStateException whenever called before initialization has completed
     */
    @SuppressWarnings("unused")
    @NonNull
    public static List<MultimodalRoute> getByTag(@NonNull final RouteTag.Identifier tag, @NonNull SortMethod sortMethod) {
        Assert.assertNotNull("tag must not be null", tag);
        RouteStore.getInstance();
        // Unlike the place variant, sortMethod is not asserted non-null here.
        return RouteMapper.convertAll(RouteStore.getSortedRoutes(tag, sortMethod));
    }

    /**
     * Saves the new order for the routes, given the identifier.
     * Overrides the existing values.
     *
     * @param routes     {@link MultimodalRoute} objects in the new order.
     * @param identifier the identifier for routes.
     * @throws IllegalStateException    when called before Automotive SDK engine has been initialized, or when no
     *                                  routes are known for the identifier
     * @throws IllegalArgumentException if the list of routes does not match exactly the routes tagged with the
     *                                  identifier.
     */
    @SuppressWarnings("unused")
    public static void saveOrder(@NonNull List<MultimodalRoute> routes, @NonNull final RouteTag.Identifier identifier) throws IOException {
        Assert.assertNotNull("The list must not be null", routes);
        Assert.assertNotNull("Identifier must not be null", identifier);
        RouteStore.getInstance();
        final List<RouteEntity> routesList = ValueHolder.RouteTagConverter.unwrapAll(routes);
        // A missing entry is treated as incomplete initialization rather than as "no routes".
        final List<RouteEntity> savedRoutes = AutomotiveSdkManager.getInstance().getDatabase().getRoutesByTag().get(identifier);
        if (null == savedRoutes) {
            throw new IllegalStateException("Initialization is not complete or resulted with error");
        }
        Set<RouteEntity> routesSet = new HashSet<>(savedRoutes);
        // Exactly the saved routes must be given. Example: saved {R1,R2}; [R2,R1] passes, [R1]
        // fails on size, [R1,R3] fails on containment.
        if (!routesSet.equals(new HashSet<>(routesList)) || routesList.size() != routesSet.size()) {
            throw new IllegalArgumentException("Some of the routes are not tagged or are not saved");
        }
        // Stored as given, replacing the previous order for this identifier.
        AutomotiveSdkManager.getInstance().getDatabase().addRoutesToTag(routesList, identifier);
    }
}
