/*
 * Reads and writes routes, their segments, via points and per-category route tags through DBFlow
 * queries on a caller-supplied DatabaseWrapper. Loading rebuilds each segment's destination and
 * via points from a place index keyed by local id. Saving rewrites a route's segment rows from
 * scratch and reconciles its tags against the stored rows. Tags and routes are removed by setting
 * a deleted flag instead of deleting rows, and loadSortedRouteIds and trimRouteTags skip flagged
 * tag rows. Per-category sort and delete orders come from TagCategory rows and are turned into
 * columns by getOrderAlias.
 */
package com.here.automotive.sdk.mobile.internal.database;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;

import com.here.automotive.sdk.mobile.internal.charging.EntityIndex;
import com.here.automotive.sdk.mobile.internal.creators.PlaceConverter;
import com.here.automotive.sdk.mobile.internal.model.PlaceEntity;
import com.here.automotive.sdk.mobile.internal.model.RouteEntity;
import com.here.automotive.sdk.mobile.internal.model.RouteEntityAdapter;
import com.here.automotive.sdk.mobile.internal.model.RouteSegmentAdapter;
import com.here.automotive.sdk.mobile.internal.model.RouteSegmentPersistable;
import com.here.automotive.sdk.mobile.internal.model.RouteTagAdapter;
import com.here.automotive.sdk.mobile.internal.model.ValueHolder.RouteTagConverter;
import com.here.automotive.sdk.mobile.internal.model.RouteTagPersistable;
import com.here.automotive.sdk.mobile.internal.model.TagCategory;
import com.here.automotive.sdk.mobile.internal.model.ViaPoint;
import com.here.automotive.sdk.mobile.place.Place;
import com.here.automotive.sdk.mobile.place.PlaceTag;
import com.here.automotive.sdk.mobile.route.RouteSegment;
import com.here.automotive.sdk.mobile.route.RouteTag;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import junit.framework.Assert;

/**
 * Provides methods for storing/loading routes and tags
 */

final class RouteStore {

    /**
     * Loads every route row, then walks the segments list each RouteEntity carries and resolves
     * the segment destination and via points against placeIndex by their stored place local ids.
     * Via points are appended to the segment's via-point list in the order getViaPointEntities
     * returns them.
     */
    @NonNull
    static List<RouteEntity> loadRoutes(EntityIndex<PlaceEntity, PlaceTag.Identifier> placeIndex,
                                        DatabaseWrapper wrapper) {
        List<RouteEntity> routeEntities = SQLite.select()
                .from(RouteEntity.class)
                .queryList(wrapper);
        if (!routeEntities.isEmpty()) {
            for (RouteEntity routeEntity : routeEntities) {
                // Fill routes with places from index
                for (RouteSegment routeSegment : routeEntity.segments) {
                    // The cast requires every segment held by a loaded route to be backed by a
                    // RouteSegmentPersistable.
                    RouteSegmentPersistable persistable =
                            (RouteSegmentPersistable) RouteTagConverter.unwrap(routeSegment);
                    // Only the stored destination local id is known after the query; the full
                    // place comes from the index and is converted to the public Place type.
                    persistable.setDestination(PlaceConverter.convert(
                            placeIndex.getById(persistable.destinationEntity.localId)));
                    List<Place> viaPoints = persistable.getViaPoints();
                    for (ViaPoint viaPoint : persistable.getViaPointEntities())
                        viaPoints.add(PlaceConverter.convert(
                                placeIndex.getById(viaPoint.placeEntity.localId)));
                }
            }
        }
        return routeEntities;
    }

    /**
     * Returns the route ids carrying the given tag, by rank ascending and then newest creation
     * first; ranks 1,1,2 with created times 100,200,50 come out as (1,200),(1,100),(2,50). Rows
     * flagged deleted are not filtered out here.
     */
    static List<Long> loadRouteTagIds(RouteTag.Identifier identifier, DatabaseWrapper wrapper) {
        final Cursor c = SQLite.select(RouteTagAdapter.routeEntityId)
                .from(RouteTagPersistable.class)
                .where(RouteTagAdapter.identifier.eq(identifier))
                .orderBy(RouteTagAdapter.rank, true)
                .orderBy(RouteTagAdapter.syncableCreatedTime, false)
                .query(wrapper);
        final List<Long> ids = new ArrayList<>();
        // A null cursor yields an empty list, and the finally block closes the cursor even if
        // reading a row throws.
        if (c != null) {
            try {
                while (c.moveToNext())
                    ids.add(c.getLong(0));
            } finally {
                c.close();
            }
        }
        return ids;
    }

    /**
     * Alias for the tag primary key, used by the IN clauses in trimRouteTags.
     */
    private static final Property<Long> idProperty = RouteTagAdapter.primaryKey;

    /**
     * Saves the route row, replaces all of its segment rows, and saves each segment's destination
     * and via points. A route that is already persisted but has an empty cloud id first gets the
     * stored cloud id, so saving does not replace it with an empty value; that lookup calls
     * querySingle() with no wrapper argument, unlike the other queries here.
     */
    static void saveRoute(RouteEntity routeEntity, DatabaseWrapper wrapper) {
        //Copy cloud id
        if (routeEntity.isPersisted() && TextUtils.isEmpty(routeEntity.getCloudId())) {
            RouteEntity existingRoute = SQLite.select(RouteEntityAdapter.cloudId)
                    .from(RouteEntity.class)
                    .where(RouteEntityAdapter.pk.eq(routeEntity.getPrimaryKey()))
                    .querySingle();
            if (existingRoute != null)
                routeEntity.setCloudId(existingRoute.getCloudId());
        }
        routeEntity.save(wrapper);

        // All segment rows of this route are deleted and reinserted, so the stored rows and their
        // indexes always follow the current order of routeEntity.segments.
        SQLite.delete(RouteSegmentPersistable.class)
                .where(RouteSegmentAdapter.routeEntityId.eq(routeEntity.localId))
                .execute(wrapper);

        // ViaPoints will be provided in correct order from RouteEntity
        int segNum = 0;
        for (RouteSegment routeSegment : routeEntity.segments) {
            RouteSegmentPersistable segment =
                    (RouteSegmentPersistable) RouteTagConverter.unwrap(routeSegment);
            // Zero-based position in the segment list; three segments get indexes 0, 1 and 2.
            segment.index = segNum++;
            segment.route = routeEntity;
            PlaceEntity destination = (PlaceEntity) RouteTagConverter.unwrap(segment.getDestination());
            // The destination place is saved before the segment so the segment row can reference
            // it.
            PlaceTableHelper.savePlace(destination, wrapper);
            segment.destinationEntity = destination;
            segment.save(wrapper);

            int viaIndex = 0;
            for (Place viaPoint : segment.getViaPoints()) {
                PlaceEntity viaPlaceEntity = (PlaceEntity) RouteTagConverter.unwrap(viaPoint);
                // Unlike the destination, a via-point place is written only when it does not exist
                // yet.
                if (!viaPlaceEntity.exists())
                    PlaceTableHelper.savePlace(viaPlaceEntity, wrapper);
                ViaPoint newViaPointEntry = new ViaPoint();
                newViaPointEntry.routeSegment = segment;
                newViaPointEntry.placeEntity = viaPlaceEntity;
                // Via-point indexes restart at 0 for every segment, so they give the order within
                // one segment only.
                newViaPointEntry.index = viaIndex++;
                newViaPointEntry.save(wrapper);
            }
        }
    }

    /**
     * Writes each route's 1-based position in routes into modifiedTime of its tag row for
     * identifier; routes [A, B, C] get 1, 2 and 3. Every route must already have such a row,
     * otherwise the assertion throws with the route in its message.
     */
    static void updateRouteTagRanks(List<RouteEntity> routes, RouteTag.Identifier identifier,
                                    DatabaseWrapper wrapper) {
        List<RouteTagPersistable> routeTags =
                SQLite.select().from(RouteTagPersistable.class)
                      .where(RouteTagAdapter.identifier.eq(identifier))
                      .queryList(wrapper);
        // The query does not exclude rows flagged deleted; if one route has several rows for this
        // identifier, the last one put replaces the earlier ones.
        SimpleArrayMap<Long, RouteTagPersistable> tagIndex = new SimpleArrayMap<>(routeTags.size());

        for (RouteTagPersistable routeTag : routeTags) {
            // The map is keyed by the tag's route localId but looked up with
            // route.getPrimaryKey(), so a route is found only when these two values are equal.
            tagIndex.put(routeTag.route.localId, routeTag);
        }

        int rank = 1;
        for (RouteEntity route : routes) {
            RouteTagPersistable routeTag = tagIndex.get(route.getPrimaryKey());
            Assert.assertNotNull("Route is not saved: " + route, routeTag);
            routeTag.modifiedTime = rank++;
            routeTag.save(wrapper);
        }
    }

    /**
     * Reconciles stored tags with routeEntity.tags in three steps: flags the live rows for
     * identifiers the route no longer has, updates the live row matching each remaining tag, and
     * inserts a new row for any tag with no live row.
     */
    static void saveRouteTags(RouteEntity routeEntity, DatabaseWrapper wrapper) {
        boolean allTagsPresent = true;
        // Collects one equality per identifier the route lacks; a route holding only X out of X, Y
        // and Z builds identifier = Y OR identifier = Z.
        OperatorGroup clause = OperatorGroup.clause();
        for (RouteTag.Identifier identifier : RouteTag.Identifier.values()) {
            if (!routeEntity.hasTag(identifier)) {
                allTagsPresent = false;
                clause.or(RouteTagAdapter.identifier.eq(identifier));
            }
        }

        // Mark tags the route no longer has as deleted
        if (!allTagsPresent) {
            // The primary keys are selected in a subquery and the update is limited to them, since
            // the update needs the route id, live flag and identifier conditions together.
            Where<RouteTagPersistable> selectQuery =
                    SQLite.select(RouteTagAdapter.primaryKey.withTable())
                          .from(RouteTagPersistable.class)
                          .where(RouteTagAdapter.routeEntityId.eq(routeEntity.getPrimaryKey()))
                          .and(RouteTagAdapter.deleted.eq(false))
                          .and(clause);
            SQLite.update(RouteTagPersistable.class)
                  .set(RouteTagAdapter.deleted.eq(true),
                       RouteTagAdapter.updated.eq(System.currentTimeMillis()))
                  .where(RouteTagAdapter.primaryKey.withTable().in(selectQuery))
                  .execute(wrapper);
        }

        // Read after the flagging step, so only tags the route still has are matched below.
        List<RouteTagPersistable> existingTags =
                SQLite.select().from(RouteTagPersistable.class)
                      .where(RouteTagAdapter.routeEntityId.eq(routeEntity.getPrimaryKey()))
                      .and(RouteTagAdapter.deleted.eq(false)).queryList(wrapper);

        for (RouteTag routeTag : routeEntity.tags.values()) {
            boolean saved = false;
            for (RouteTagPersistable tagEntity : existingTags) {
                // Identifiers are enum constants, so reference comparison is enough here.
                if (tagEntity.getIdentifier() == routeTag.getIdentifier()) {
                    RouteTagPersistable entityForSaving =
                            (RouteTagPersistable) RouteTagConverter.unwrap(routeTag);
                    entityForSaving.route = routeEntity;
                    // Taking the stored row's primary key makes the save target that row instead
                    // of adding another.
                    entityForSaving.setPrimaryKey(tagEntity.getPrimaryKey());
                    // A cloud id already stored is kept when the incoming tag carries none.
                    if (TextUtils.isEmpty(entityForSaving.getCloudId())) {
                        entityForSaving.setCloudId(tagEntity.getCloudId());
                    }
                    entityForSaving.localId = System.currentTimeMillis();
                    entityForSaving.save(wrapper);
                    saved = true;
                    break;
                }
            }
            if (!saved) {
                RouteTagPersistable entityForSaving =
                        (RouteTagPersistable) RouteTagConverter.unwrap(routeTag);
                // The incoming tag's primary key is cleared so the save creates a new row;
                // serverId and localId come from two separate clock reads and can differ by a
                // millisecond.
                entityForSaving.setPrimaryKey(0L);
                entityForSaving.route = routeEntity;
                entityForSaving.serverId = System.currentTimeMillis();
                entityForSaving.localId = System.currentTimeMillis();
                entityForSaving.save(wrapper);
            }
        }
    }

    /**
     * Flags routes last updated more than one day ago that no live tag references; with the clock
     * at 100,000,000 ms the threshold is 13,600,000 ms. lastUpdateTime is also set to now, so a
     * flagged route is not selected again until another day has passed.
     */
    static void markOldRoutesDeleted(DatabaseWrapper wrapper) {
        long threshold24Hours = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1);
        Where<RouteEntity> queryRoutes =
                SQLite.select(RouteEntityAdapter.pk.withTable())
                      .from(RouteEntity.class)
                      .where(RouteEntityAdapter.lastUpdateTime.lessThan(
                              threshold24Hours))
                      .and(RouteEntityAdapter.pk.withTable().notIn(
                              SQLite.select(RouteTagAdapter.routeEntityId)
                                    .from(RouteTagPersistable.class).where(
                                      RouteTagAdapter.deleted.eq(false))));
        SQLite.update(RouteEntity.class)
              .set(RouteEntityAdapter.deleted.eq(true),
                   RouteEntityAdapter.lastUpdateTime.eq(System.currentTimeMillis()))
              .where(RouteEntityAdapter.pk.in(queryRoutes))
              .execute(wrapper);
    }

    /**
     * Builds, for each tag identifier, the ids of its live tagged routes whose route rows are not
     * flagged deleted, sorted by the column of its category's sort order and then by newest
     * creation. Each identifier needs a category row in the map, otherwise reading
     * category.sortOrder throws NullPointerException.
     */
    static SimpleArrayMap<RouteTag.Identifier, List<Long>> loadSortedRouteIds(DatabaseWrapper wrapper) {
        Map<String, TagCategory> categories = DatabaseInitializer.mapTagsById(wrapper);
        SimpleArrayMap<RouteTag.Identifier, NameAlias> orders = new SimpleArrayMap<>();
        for (RouteTag.Identifier identifier : RouteTag.Identifier.values()) {
            final TagCategory category = categories.get(identifier.getId());
            orders.put(identifier, getOrderAlias(
                    TagCategory.SortType.fromId(category.sortOrder)));
        }

        SimpleArrayMap<RouteTag.Identifier, List<Long>> result = new SimpleArrayMap<>();
        for (int i = 0; i < orders.size(); i++) {
            RouteTag.Identifier identifier = orders.keyAt(i);
            NameAlias orderAlias = orders.valueAt(i);
            // Rank and custom title sort ascending; the timestamp orders sort descending so the
            // latest come first.
            boolean ascending = orderAlias.name().equals(RouteTagAdapter.rank.getNameAlias().name()) ||
                                orderAlias.name().equals(RouteEntityAdapter.customTitle.getNameAlias().name());
            Cursor c =
                    SQLite.select(RouteTagAdapter.routeEntityId).from(RouteTagPersistable.class)
                          .innerJoin(RouteEntity.class)
                          .on(RouteTagAdapter.routeEntityId.withTable().eq(
                                  RouteEntityAdapter.pk.withTable()))
                          .where(RouteTagAdapter.identifier.eq(identifier))
                          .and(RouteTagAdapter.deleted.withTable().eq(false))
                          .and(RouteEntityAdapter.deleted.withTable().eq(false))
                          .orderBy(orderAlias, ascending)
                          .orderBy(RouteTagAdapter.syncableCreatedTime, false)
                          .query(wrapper);

            if (c != null) {
                try {
                    // An identifier with no matching rows gets no entry at all, not an empty list.
                    if (c.getCount() > 0) {
                        List<Long> items = new ArrayList<>();
                        while (c.moveToNext()) {
                            items.add(c.getLong(0));
                        }
                        result.put(identifier, items);
                    }
                } finally {
                    c.close();
                }
            }
        }
        return result;
    }

    /**
     * Maps a category sort type to the column that orders by it; a sort type with no case here
     * falls back to the updated timestamp.
     */
    private static NameAlias getOrderAlias(TagCategory.SortType sortType) {
        switch (sortType) {
            case BY_UPDATED_TIMESTAMP:
                return RouteTagAdapter.syncableUpdatedTime.getNameAlias();
            case BY_ROUTE_CUSTOM_TITLE:
                return RouteEntityAdapter.customTitle.getNameAlias();
            case BY_CREATION_TIME:
                return RouteTagAdapter.syncableCreatedTime.getNameAlias();
            case BY_RANK:
                return RouteTagAdapter.rank.getNameAlias();
        }
        return RouteTagAdapter.syncableUpdatedTime.getNameAlias();
    }

    /**
     * Limits each tag identifier to its category limit of live tags. Rows are ordered by the
     * delete-order column ascending and then by newest creation, and the first count minus limit
     * rows are flagged; with a limit of 10 and 13 rows, the first 3 are flagged.
     */
    static void trimRouteTags(DatabaseWrapper wrapper) {
        Map<String, TagCategory> categories = DatabaseInitializer.mapTagsById(wrapper);
        for (RouteTag.Identifier identifier : RouteTag.Identifier.values()) {
            final TagCategory category = categories.get(identifier.getId());
            NameAlias deleteOrderAlias = getOrderAlias(
                    TagCategory.SortType.fromId(category.getDeleteOrder()));

            int limit = category.getCategoryLimit();
            Cursor cursor = SQLite.select(RouteTagAdapter.primaryKey.withTable())
                                  .from(RouteTagPersistable.class)
                                  .innerJoin(RouteEntity.class)
                                  .on(RouteTagAdapter.routeEntityId.withTable().eq(
                                          RouteEntityAdapter.pk.withTable()))
                                  .where(RouteTagAdapter.deleted.withTable().eq(false))
                                  .and(RouteTagAdapter.identifier.eq(identifier))
                                  .orderBy(deleteOrderAlias, true)
                                  .orderBy(RouteTagAdapter.syncableCreatedTime, false)
                                  .query(wrapper);

            if (cursor != null) {
                try {
                    int count = cursor.getCount();
                    if (count > limit) {
                        // Mark excess route tags to delete
                        int countToDelete = count - limit;
                        Set<Long> idsToUpdate = new HashSet<>(countToDelete);
                        // Never runs past the end of the cursor, because countToDelete is always
                        // less than count.
                        while (countToDelete-- > 0) {
                            cursor.moveToNext();
                            idsToUpdate.add(cursor.getLong(0));
                        }

                        // The first update flags the rows and the second sets syncableUpdatedTime;
                        // both set updated, each from its own clock read.
                        SQLite.update(RouteTagPersistable.class)
                              .set(RouteTagAdapter.deleted.eq(true),
                                   RouteTagAdapter.updated.eq(System.currentTimeMillis()))
                              .where(idProperty.in(idsToUpdate))
                              .execute(wrapper);
                        SQLite.update(RouteTagPersistable.class).set(
                                RouteTagAdapter.syncableUpdatedTime.eq(System.currentTimeMillis()),
                                RouteTagAdapter.updated.eq(System.currentTimeMillis()))
                              .where(idProperty.in(idsToUpdate))
                              .execute(wrapper);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
    }
}
