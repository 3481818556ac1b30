/*
 * Holds an in-memory, lock-guarded snapshot of entities loaded from an EntityDao. The entities are
 * indexed by primary key and by filter, and split into all entities versus non-deleted ones.
 * Static helpers measure triangles and circles on coordinates and turn the SDK's route options,
 * transportation mode and route type into the map library's values. reload must run first: it
 * rebuilds every index under the write lock and then calls loadLinks, which fills per-filter link
 * id lists into the map reload created. The getters take the read lock only to read a field, and
 * they hand back the stored collections themselves, not copies.
 */
package com.here.automotive.sdk.mobile.internal.charging;

import android.support.annotation.VisibleForTesting;
import android.support.v4.util.LongSparseArray;
import android.support.v4.util.SimpleArrayMap;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.routing.RouteOptions;
import com.here.automotive.sdk.mobile.internal.matching.RouteOptionsSupport;
import com.here.automotive.sdk.mobile.internal.model.Entity;
import com.here.automotive.sdk.mobile.internal.model.PersistableMarker;
import com.here.automotive.sdk.mobile.internal.storage.EntityDao;
import com.here.automotive.sdk.mobile.route.RouteType;
import com.here.automotive.sdk.mobile.route.TransportationMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class EntityIndex<T extends Entity, F extends PersistableMarker> {
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Every entity returned by dao.getAll(), deleted ones included, in DAO order; null until
     * reload runs.
     */
    private List<T> entities;
    /**
     * Subset of entities whose isDeleted() is false, kept in the same order.
     */
    private List<T> browsableEntities;
    private LongSparseArray<T> entitiesById;
    private SimpleArrayMap<F, List<T>> entitiesByFilter;
    /**
     * Filled only by loadLinks, one entry per element of filters; a filter listed twice just
     * overwrites its own entry.
     */
    private SimpleArrayMap<F, List<Long>> linkIdsByFilter;

    private final F[] filters;


    public EntityIndex(F[] filters) {
        this.filters = filters;
    }

    public final void reload(EntityDao<T, F> dao) {
        lock.writeLock().lock();
        try {
            this.browsableEntities = new ArrayList<>();
            this.entitiesById = new LongSparseArray<>();
            this.entitiesByFilter = new SimpleArrayMap<>();
            this.linkIdsByFilter = new SimpleArrayMap<>();
            this.entities = dao.getAll();

            for (T entity : entities) {
                // append suits keys that arrive in ascending order but still places out-of-order
                // keys correctly; a repeated primary key keeps the later entity.
                this.entitiesById.append(entity.getPrimaryKey(), entity);

                if (!entity.isDeleted()) {
                    browsableEntities.add(entity);
                }
            }

            SimpleArrayMap<F, List<Long>> idsByFilter = dao.getIdsByTagMap();
            for (int i = 0; i < idsByFilter.size(); i++) {
                List<Long> ids = idsByFilter.valueAt(i);
                List<T> items = new ArrayList<>();

                // Ids with no loaded entity are dropped, so a filter still gets a list, maybe
                // empty: ids [1, 7] with only entity 1 loaded yield a one-item list.
                for (Long id : ids) {
                    T item = entitiesById.get(id);
                    if (item != null) {
                        items.add(item);
                    }
                }
                entitiesByFilter.put(idsByFilter.keyAt(i), items);
            }
            // The write lock is reentrant, so loadLinks can take it again while reload holds it;
            // loadLinks relies on the linkIdsByFilter created above.
            loadLinks(dao);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Must run after reload has created linkIdsByFilter; called alone it refreshes only the link
     * ids, adding to and overwriting entries of the existing map.
     */
    public final void loadLinks(EntityDao<T, F> dao) {
        lock.writeLock().lock();
        try {
            for (F filter : filters) {
                linkIdsByFilter.put(filter, dao.getIdsFor(filter));
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Returns the stored list itself; reload assigns a new list rather than changing this one, so
     * an earlier caller keeps the previous snapshot.
     */
    public final List<T> getEntities() {
        lock.readLock().lock();
        try {
            return entities;
        } finally {
            lock.readLock().unlock();
        }
    }

    public final List<T> getBrowsableEntities() {
        lock.readLock().lock();
        try {
            return browsableEntities;
        } finally {
            lock.readLock().unlock();
        }
    }

    public final T getById(long id) {
        lock.readLock().lock();
        try {
            return entitiesById.get(id);
        } finally {
            lock.readLock().unlock();
        }
    }

    public final SimpleArrayMap<F, List<T>> getEntitiesByFilter() {
        lock.readLock().lock();
        try {
            return entitiesByFilter;
        } finally {
            lock.readLock().unlock();
        }
    }

    public final SimpleArrayMap<F, List<Long>> getLinkIdsByFilter() {
        lock.readLock().lock();
        try {
            return linkIdsByFilter;
        } finally {
            lock.readLock().unlock();
        }
    }

    // Three times the triangle's height over the origin-comparedTo side, using Heron's formula.
    @VisibleForTesting
    static double altitudeLength(GeoCoordinate origin, GeoCoordinate comparedTo, GeoCoordinate coord) {
        final double a = origin.distanceTo(coord);
        final double b = comparedTo.distanceTo(coord);
        final double c = origin.distanceTo(comparedTo);

        final double s = (a + c + b) / 2.0;

        // For a=3, b=4, c=5 metres: s=6, area=sqrt(6·1·3·2)=6, height 2·6/5=2.4, result 7.2.
        return 3 * (2.0 * Math.sqrt(s * (s - c) * (s - a) * (s - b)) / c);
    }

    @VisibleForTesting
    static boolean isWithinCircle(GeoCoordinate a, GeoCoordinate b, GeoCoordinate coord) {
        // The circle has segment a–b as its diameter, and its centre is the plain average of
        // latitudes and longitudes. For example, (0,0) and (0,2) give centre (0,1), with a radius
        // of half their distance. A point exactly on the border counts as inside.
        final double radius = a.distanceTo(b) / 2.0;
        final double centerLat = (a.getLatitude() + b.getLatitude()) / 2.0;
        final double centerLon = (a.getLongitude() + b.getLongitude()) / 2.0;

        return new GeoCoordinate(centerLat, centerLon).distanceTo(coord) <= radius;
    }

    public static RouteOptions toHereRouteOptions(com.here.automotive.sdk.mobile.route.RouteOptions routeOptions, TransportationMode transportationMode) {
        // Stays null when no mode is given; any mode other than pedestrian or public transport
        // maps to CAR.
        RouteOptions.TransportMode transportMode = null;

        if (transportationMode != null) {
            switch (transportationMode) {
                case PEDESTRIAN:
                    transportMode = RouteOptions.TransportMode.PEDESTRIAN;
                    break;
                case PUBLIC_TRANSPORT:
                    transportMode = RouteOptions.TransportMode.PUBLIC_TRANSPORT;
                    break;
                default:
                    transportMode = RouteOptions.TransportMode.CAR;
            }
        }

        RouteOptions options;
        // Without SDK route options nothing is built and the transport mode is not applied; the
        // caller receives null.
        if (routeOptions == null) {
            options = null;
        } else {
            RouteOptionsSupport.getInstance();
            options = new RouteOptions();
            // Each SDK option's enabled flag maps to the matching allow flag: motorways to
            // highways, motorail trains to car shuttle trains, unpaved roads to dirt roads.
            options.setCarpoolAllowed(routeOptions.isEnabled(com.here.automotive.sdk.mobile.route.RouteOptions.Option.CARPOOL));
            options.setFerriesAllowed(routeOptions.isEnabled(com.here.automotive.sdk.mobile.route.RouteOptions.Option.FERRIES));
            options.setCarShuttleTrainsAllowed(routeOptions.isEnabled(com.here.automotive.sdk.mobile.route.RouteOptions.Option.MOTORAIL_TRAINS));
            options.setHighwaysAllowed(routeOptions.isEnabled(com.here.automotive.sdk.mobile.route.RouteOptions.Option.MOTORWAYS));
            options.setDirtRoadsAllowed(routeOptions.isEnabled(com.here.automotive.sdk.mobile.route.RouteOptions.Option.UNPAVED_ROADS));
            options.setTunnelsAllowed(routeOptions.isEnabled(com.here.automotive.sdk.mobile.route.RouteOptions.Option.TUNNELS));
            options.setTollRoadsAllowed(routeOptions.isEnabled(com.here.automotive.sdk.mobile.route.RouteOptions.Option.TOLL_ROADS));
        }
        if (options != null) {
            options.setTransportMode(transportMode);
        }

        return options;
    }

    static RouteOptions.Type toHereRouteType(RouteType routeType) {
        RouteOptions.Type hereRouteType = null;
        // Switching on a null routeType throws NullPointerException; any constant not listed
        // leaves the result null.
        switch (routeType) {
            case FASTEST:
                hereRouteType = RouteOptions.Type.FASTEST;
                break;
            case SHORTEST:
                hereRouteType = RouteOptions.Type.SHORTEST;
                break;
            case BALANCED:
                hereRouteType = RouteOptions.Type.BALANCED;
                break;
        }
        return hereRouteType;
    }
}
