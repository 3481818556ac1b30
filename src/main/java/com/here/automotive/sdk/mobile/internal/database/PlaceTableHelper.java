/*
 * Stores and loads places together with their address, location, details, categories and tags.
 * Loading queries the place table, then reads each related table once and attaches the rows to
 * places in memory by place id. Saving writes the place row first, because every child delete and
 * save below filters on or links to its primary key. Tags are soft-deleted by setting a deleted
 * flag instead of removing rows; per-category limits and an age cutoff use the same flag. Callers
 * pass a DatabaseWrapper, so several of these calls can run inside one caller-held transaction.
 */
package com.here.automotive.sdk.mobile.internal.database;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.here.automotive.sdk.mobile.common.address.CountryCodeConverter;
import com.here.automotive.sdk.mobile.internal.creators.AddressConverter;
import com.here.automotive.sdk.mobile.internal.creators.GeoLocationConverter;
import com.here.automotive.sdk.mobile.internal.creators.PlaceCategoryConverter;
import com.here.automotive.sdk.mobile.internal.creators.PlaceDetailsConverter;
import com.here.automotive.sdk.mobile.internal.creators.PlaceTagConverter;
import com.here.automotive.sdk.mobile.internal.matching.PlaceMatchUtils;
import com.here.automotive.sdk.mobile.internal.model.AddressPersistable;
import com.here.automotive.sdk.mobile.internal.model.AddressTableAdapter;
import com.here.automotive.sdk.mobile.internal.model.GeoLocationPersistable;
import com.here.automotive.sdk.mobile.internal.model.GeoLocationTableAdapter;
import com.here.automotive.sdk.mobile.internal.model.PlaceCategoryAdapter;
import com.here.automotive.sdk.mobile.internal.model.PlaceCategoryPersistable;
import com.here.automotive.sdk.mobile.internal.model.PlaceDetailsAdapter;
import com.here.automotive.sdk.mobile.internal.model.PlaceDetailsPersistable;
import com.here.automotive.sdk.mobile.internal.model.PlaceEntity;
import com.here.automotive.sdk.mobile.internal.model.PlaceEntityAdapter;
import com.here.automotive.sdk.mobile.internal.model.PlaceTagAdapter;
import com.here.automotive.sdk.mobile.internal.model.PlaceTagPersistable;
import com.here.automotive.sdk.mobile.internal.model.RouteEntity;
import com.here.automotive.sdk.mobile.internal.model.RouteSegmentPersistable;
import com.here.automotive.sdk.mobile.internal.model.ValueHolder;
import com.here.automotive.sdk.mobile.internal.model.RouteEntityAdapter;
import com.here.automotive.sdk.mobile.internal.model.RouteSegmentAdapter;
import com.here.automotive.sdk.mobile.internal.model.TagCategory;
import com.here.automotive.sdk.mobile.internal.model.TagCategory.SortType;
import com.here.automotive.sdk.mobile.internal.model.ViaPoint;
import com.here.automotive.sdk.mobile.internal.model.ViaPointAdapter;
import com.here.automotive.sdk.mobile.place.PlaceCategory;
import com.here.automotive.sdk.mobile.place.PlaceTag;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.IOperator;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import junit.framework.Assert;

/**
 * Holds only static helpers with no shared mutable state; every method reads or writes through the
 * wrapper it is given.
 */
class PlaceTableHelper {

    /**
     * Log tag, used for the invalid country code warning in savePlace.
     */
    private static final String TAG = PlaceTableHelper.class.getSimpleName();
    /**
     * Number of tag identifiers, used only as the starting capacity of the per-identifier order
     * map.
     */
    private static final int IDENTIFIER_COUNT = PlaceTag.Identifier.values().length;
    /**
     * Primary key column of the tag table, used to pick the excess tag rows that
     * markExcessTagsDeleted updates.
     */
    private static final IOperator<Long> ID_COLUMN = PlaceTagAdapter.pk;

    /**
     * Passes a null id collection, which means no id filter on the place query or on any of the
     * related-table queries.
     */
    @NonNull
    static List<PlaceEntity> loadAllPlaces(DatabaseWrapper databaseWrapper) {
        return loadPlacesByIds(databaseWrapper, null);
    }

    /**
     * Returns fully populated places. Non-null ids restrict both the place query and each child
     * query to those place keys. A place with no address, location or details row keeps whatever
     * value those fields already had. Categories are always replaced by a non-null set, which is
     * empty when no category rows exist. Only tags whose deleted flag is false are attached.
     */
    @NonNull
    private static List<PlaceEntity> loadPlacesByIds(final DatabaseWrapper db,
                                                     @Nullable final Collection<Long> ids) {
        From<PlaceEntity> fromPlaces = SQLite.select()
                .from(PlaceEntity.class);

        List<PlaceEntity> places;
        if (null != ids) {
            places = fromPlaces.where(PlaceEntityAdapter.primaryKeyProperty.in(ids)).queryList(db);
        } else {
            places = fromPlaces.queryList(db);
        }

        // Each related table is read with one query, not one query per place, and the rows are
        // indexed by place id for the lookups in the loop below.
        LongSparseArray<AddressPersistable> addresses =
                mapByPlaceId(TableInfo.ADDRESS_TABLE, db, ids);
        LongSparseArray<GeoLocationPersistable> geoLocations =
                mapByPlaceId(TableInfo.GEO_LOCATION_TABLE, db, ids);
        LongSparseArray<PlaceDetailsPersistable> details =
                mapByPlaceId(TableInfo.PLACE_DETAILS_TABLE, db, ids);
        LongSparseArray<List<PlaceCategoryPersistable>> categories =
                groupByPlaceId(TableInfo.PLACE_CATEGORY_TABLE, db, ids);
        // The extra condition drops soft-deleted tags so they never reach the loaded place.
        LongSparseArray<List<PlaceTagPersistable>> tags =
                groupByPlaceId(TableInfo.PLACE_TAG_TABLE, db, ids,
                        PlaceTagAdapter.deleted.eq(false));

        for (PlaceEntity place : places) {
            AddressPersistable address = addresses.get(place.localId);
            if (address != null) {
                place.address = AddressConverter.convert(address);
            }
            GeoLocationPersistable geoLocation = geoLocations.get(place.localId);
            if (geoLocation != null) {
                place.geoLocation = GeoLocationConverter.convert(geoLocation);
            }
            PlaceDetailsPersistable placeDetailsPersistable = details.get(place.localId);
            if (placeDetailsPersistable != null) {
                place.placeDetails = PlaceDetailsConverter.convert(placeDetailsPersistable);
            }

            // The set is built even when there are no category rows, so the categories field
            // assigned at the end of the loop is never null after loading.
            List<PlaceCategoryPersistable> categoryPersistables = categories.get(place.localId);
            Set<PlaceCategory> placeCategories = new HashSet<>();
            if (null != categoryPersistables) {
                for (PlaceCategoryPersistable persistable : categoryPersistables) {
                    placeCategories.add(PlaceCategoryConverter.convert(persistable));
                }
            }

            List<PlaceTagPersistable> tagPersistables = tags.get(place.localId);
            if (tagPersistables != null) {
                for (PlaceTagPersistable persistable : tagPersistables) {
                    PlaceTag tag = PlaceTagConverter.convert(persistable);
                    place.addTag(tag);
                }
            }

            place.categories = placeCategories;
        }

        return places;
    }

    /**
     * Groups rows from a one-to-many table into lists keyed by place id. Example: category rows
     * for places 4, 4 and 9 give the key 4 with two items and the key 9 with one. append is
     * cheapest when keys arrive in increasing order; LongSparseArray still places out-of-order
     * keys correctly.
     */
    private static <T extends BaseModel & PlaceEntity.Versioned> LongSparseArray<List<T>>
    groupByPlaceId(TableInfo<T> tableInfo, DatabaseWrapper wrapper, Collection<Long> ids,
                   SQLOperator... additionalOperators) {

        LongSparseArray<List<T>> sparseArray = new LongSparseArray<>();

        List<T> accumulatedItems = queryModels(tableInfo, wrapper, ids, additionalOperators);

        for (T item : accumulatedItems) {
            long placeId = item.getPlaceLocalId();

            if (sparseArray.get(placeId) == null) {
                sparseArray.append(placeId, new ArrayList<T>());
            }

            sparseArray.get(placeId).add(item);
        }

        return sparseArray;
    }

    /**
     * Indexes rows from a one-to-one table by place id. When a place has more than one row, put
     * keeps the row that comes last in query order.
     */
    private static <T extends BaseModel & PlaceEntity.Versioned> LongSparseArray<T>
    mapByPlaceId(TableInfo<T> tableInfo, DatabaseWrapper wrapper, Collection<Long> ids,
                 SQLOperator... extraConditions) {

        LongSparseArray<T> mappedItems = new LongSparseArray<>();
        List<T> accumulatedItems = queryModels(tableInfo, wrapper, ids, extraConditions);

        for (T item : accumulatedItems) {
            // The key is getPlaceLocalId(). Lookups in loadPlacesByIds use place.localId, so both
            // must hold the same value for a row to attach to its place.
            long placeId = item.getPlaceLocalId();

            mappedItems.put(placeId, item);
        }

        return mappedItems;
    }

    /**
     * Builds one select over the table's model class, where the extra conditions form the WHERE
     * clause. When ids is non-null, it adds an IN test on the column named by getQuery(). With
     * null ids the table is read with only the extra conditions applied.
     */
    @NonNull
    private static <T extends BaseModel & PlaceEntity.Versioned> List<T>
    queryModels(TableInfo<T> tableInfo, DatabaseWrapper wrapper,
                Collection<Long> ids, SQLOperator[] extraConditions) {

        Where<T> findAccumulatedItems =
                SQLite.select()
                        .from(tableInfo.getModelClass())
                        .where(extraConditions);
        if (ids != null) {
            findAccumulatedItems = findAccumulatedItems.and(Operator.op(new NameAlias
                    .Builder(tableInfo.getQuery()).build()).in(ids));
        }

        return findAccumulatedItems.queryList(wrapper);
    }

    /**
     * Returns the place ids that carry the given tag identifier, ordered by rank ascending. Ties
     * are broken by syncable creation time, newest first. The deleted flag is not filtered here. A
     * null cursor yields an empty list, and the finally block closes the cursor even when reading
     * fails.
     */
    static List<Long> loadTagIds(PlaceTag.Identifier identifier,
                                 DatabaseWrapper databaseWrapper) {

        Cursor cursor = SQLite.select(PlaceTagAdapter.placeEntityPk)
                .from(PlaceTagPersistable.class)
                .where(PlaceTagAdapter.identifier.eq(identifier))
                .orderBy(PlaceTagAdapter.rank, true)
                .orderBy(PlaceTagAdapter.syncableCreatedTime, false)
                .query(databaseWrapper);

        List<Long> result = new ArrayList<>();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    result.add(cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
        }

        return result;
    }


    /**
     * Saves a place and then synchronises its child rows. A place that is not yet persisted is
     * first matched against stored places near its location. The first stored place that matches
     * and has the same deleted flag gives the new place its primary key and server creation time.
     * After that, address, details and location rows are replaced or removed to mirror the place's
     * fields, and categories are rewritten.
     */
    static void savePlace(@NonNull final PlaceEntity place, final DatabaseWrapper db) {
        PlaceEntity existingPlace = null;
        if (!place.isPersisted()) {
            // look for an already stored place near the new one
            PlaceMatchUtils.BoundingBox bounds = PlaceMatchUtils.boundingBox(place.geoLocation, 10);

            // Subquery for the ids of places whose stored latitude and longitude both fall inside
            // the bounding box. Candidates are narrowed this way before the fuller match check
            // runs.
            Where<GeoLocationPersistable> geoLocationTableWhere =
                    SQLite.select(GeoLocationTableAdapter.placeEntityPkProperty)
                            .from(GeoLocationPersistable.class)
                            .where(GeoLocationTableAdapter.latitudeProperty.between(bounds.minLatitude)
                                    .and(bounds.maxLatitude))
                            .and(GeoLocationTableAdapter.longitudeProperty.between(bounds.minLongitude)
                                    .and(bounds.maxLongitude));

            List<PlaceEntity> locationTables = SQLite.select(PlaceEntityAdapter.primaryKeyProperty)
                    .from(PlaceEntity.class)
                    .where(PlaceEntityAdapter.primaryKeyProperty.in(geoLocationTableWhere))
                    .queryList(db);

            Collection<Long> ids = new ArrayList<>();
            for (PlaceEntity entity : locationTables) {
                ids.add(entity.getPrimaryKey());
            }


            // Candidates are loaded in full, so arePlacesMatching can compare their address,
            // location and other attached data, not only their keys.
            Collection<PlaceEntity> fullPlaceEntitys = loadPlacesByIds(db, ids);

            for (PlaceEntity fullPlaceEntity : fullPlaceEntitys) {
                if (PlaceMatchUtils.arePlacesMatching(place, fullPlaceEntity) && place.isDeleted() == fullPlaceEntity.isDeleted()) {
                    existingPlace = fullPlaceEntity;
                    break;
                }
            }
        }

        final PlaceEntity finalExistingEntityToUpdate = existingPlace;
        if (finalExistingEntityToUpdate != null) {
            // Taking over the stored key and creation time makes the new place stand for the
            // matched row instead of a separate near-duplicate.
            place.setPrimaryKey(finalExistingEntityToUpdate.getPrimaryKey());
            place.setCreated(finalExistingEntityToUpdate.getServerCreatedTime());
        }

        // Saved first so the place has the primary key that the child deletes and child links
        // below rely on.
        place.save(db);

        if (place.address != null) {
            AddressPersistable addressPersistable =
                    (AddressPersistable) ValueHolder.RouteTagConverter.unwrap(place.address);

            // When the address object has no row yet, any existing address rows for this place are
            // removed first, so the place is left with only the one being saved.
            if (!addressPersistable.exists()) {
                deleteAddress(place, db);
            }
            addressPersistable.place = place;
            // An invalid country code is only logged; the address is still saved.
            if (!CountryCodeConverter.isValidCountryCode(addressPersistable.getCountryCode())) {
                Log.w(TAG, "Invalid country code: " + addressPersistable.getCountryCode());
            }
            addressPersistable.save(db);
        } else {
            deleteAddress(place, db);
        }
        if (place.placeDetails != null) {
            PlaceDetailsPersistable placeDetailsPersistable =
                    (PlaceDetailsPersistable) ValueHolder.RouteTagConverter.unwrap(place.placeDetails);
            // Removes every details row of this place except the one being saved. When the details
            // object already exists, its own row is excluded by key, so it survives and is then
            // updated.
            Where<PlaceDetailsPersistable> where =
                    SQLite.delete().from(PlaceDetailsPersistable.class)
                            .where(PlaceDetailsAdapter.placeEntityPkProperty
                                    .eq(place.getPrimaryKey()));
            if (placeDetailsPersistable.exists()) {
                where.and(PlaceDetailsAdapter.pkProperty.notEq(placeDetailsPersistable.localId));
            }
            where.execute(db);

            placeDetailsPersistable.place = place;
            placeDetailsPersistable.save(db);
        } else {
            // With no details on the place, all details rows linked to its key are deleted.
            SQLite.delete().from(PlaceDetailsPersistable.class)
                    .where(PlaceDetailsAdapter.placeEntityPkProperty.eq(place.getPrimaryKey()))
                    .execute();
        }
        if (place.geoLocation != null) {
            GeoLocationPersistable geoLocationPersistable =
                    (GeoLocationPersistable) ValueHolder.RouteTagConverter.unwrap(place.geoLocation);
            // Same rule as the address: a location with no row yet replaces any stored location
            // rows for this place.
            if (!geoLocationPersistable.exists()) {
                deleteGeoLocation(place, db);
            }
            geoLocationPersistable.place = place;
            geoLocationPersistable.save(db);
        } else {
            deleteGeoLocation(place, db);
        }
        savePlaceCategories(place, db);
    }

    /**
     * Removes every location row linked to the place's primary key.
     */
    private static void deleteGeoLocation(@NonNull final PlaceEntity place, final DatabaseWrapper db) {
        SQLite.delete()
                .from(GeoLocationPersistable.class)
                .where(GeoLocationTableAdapter.placeEntityPkProperty.eq(place.getPrimaryKey()))
                .execute(db);
    }

    /**
     * Removes every address row linked to the place's primary key.
     */
    private static void deleteAddress(@NonNull final PlaceEntity place, final DatabaseWrapper db) {
        SQLite.delete()
                .from(AddressPersistable.class)
                .where(AddressTableAdapter.placeEntityPkProperty.eq(place.getPrimaryKey()))
                .execute(db);
    }

    /**
     * Writes the list order of the places into the modifiedTime of each place's tag for the given
     * identifier, starting at 1. Example: places [P7, P3, P9] give P7's tag the value 1, P3's tag
     * 2 and P9's tag 3. Every place must already carry a tag with this identifier; otherwise
     * assertNotNull throws with the place in the message.
     */
    static void updateTagRanks(List<PlaceEntity> placeEntities, PlaceTag.Identifier identifier,
                               DatabaseWrapper databaseWrapper) {

        List<PlaceTagPersistable> tags = SQLite.select()
                .from(PlaceTagPersistable.class)
                .where(PlaceTagAdapter.identifier.eq(identifier))
                .queryList(databaseWrapper);

        final SimpleArrayMap<Long, PlaceTagPersistable> tagMap = new SimpleArrayMap<>(tags.size());
        for (final PlaceTagPersistable tag : tags) {
            // Keyed by owning place id, so the loop can find each place's tag in one lookup. When
            // a place has several tags with this identifier, the last one read wins.
            tagMap.put(tag.placeEntity.localId, tag);
        }

        int i = 1;
        for (PlaceEntity place : placeEntities) {
            PlaceTagPersistable tag = tagMap.get(place.getPrimaryKey());
            Assert.assertNotNull("Place is not saved: " + place, tag);

            // The `rank` column is stored from modifiedTime, as RouteStore does for route tags.
            tag.modifiedTime = i++;
            tag.save(databaseWrapper);
        }
    }

    /**
     * Collects ids of non-deleted routes that use any of the given places, either as a segment
     * destination or as a via point on a segment. The two queries feed one set, so a route found
     * by both is counted once.
     */
    static Set<Long> getRouteIdsForPlaces(@NonNull final List<PlaceEntity> places) {

        final Set<Long> result = new HashSet<>();

        Set<Long> placeIds = new HashSet<>(places.size());
        for (PlaceEntity place : places) {
            placeIds.add(place.getPrimaryKey());
        }

        final Operator.In<Long> routeSegmentIdsCondition = RouteSegmentAdapter.destinationId.in(placeIds);
        // The route key is qualified with its table name because the joined segment table also has
        // key columns.
        Cursor cursor = SQLite.select(RouteEntityAdapter.pk.withTable())
                .from(RouteEntity.class)
                .innerJoin(RouteSegmentPersistable.class)
                .on(RouteSegmentAdapter.routeEntityId
                        .eq(RouteEntityAdapter.pk.withTable()))
                .where(routeSegmentIdsCondition)
                .and(RouteEntityAdapter.deleted.eq(false))
                .query();
        collectIds(result, cursor);
        final Operator.In<Long> viaPointIdsCondition = ViaPointAdapter.PLACE_ENTITY_ID.in(placeIds);
        // Via points hang off segments, so this query joins route to segment to via point and
        // filters on the via point's place id.
        cursor = SQLite.select(RouteEntityAdapter.pk.withTable())
                .from(RouteEntity.class)
                .innerJoin(RouteSegmentPersistable.class)
                .on(RouteSegmentAdapter.routeEntityId
                        .eq(RouteEntityAdapter.pk.withTable()))
                .innerJoin(ViaPoint.class)
                .on(RouteSegmentAdapter.primaryKey.withTable()
                        .eq(ViaPointAdapter.ROUTE_SEGMENT_ID))
                .where(viaPointIdsCondition)
                .and(RouteEntityAdapter.deleted.eq(false))
                .query();
        collectIds(result, cursor);

        return result;
    }

    /**
     * Adds the first column of every row to result as a long. A null cursor adds nothing, and the
     * cursor is always closed.
     */
    private static void collectIds(Set<Long> result, Cursor cursor) {
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    result.add(cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Replaces categories wholesale: every stored category row of the place is deleted, then one
     * row is saved for each category on the place. Null categories leave the place with none.
     */
    private static void savePlaceCategories(PlaceEntity place, final DatabaseWrapper db) {
        SQLite.delete()
                .from(PlaceCategoryPersistable.class)
                .where(PlaceCategoryAdapter.placeEntityIdProperty.eq(place.getPrimaryKey()))
                .execute(db);
        if (place.categories != null) {
            for (PlaceCategory placeCategory : place.categories) {
                PlaceCategoryPersistable persistable =
                        (PlaceCategoryPersistable) ValueHolder.RouteTagConverter.unwrap(placeCategory);
                persistable.place = place;
                persistable.save(db);
            }
        }
    }

    /**
     * Makes the stored tags of a place match place.getTags(). Stored non-deleted tags whose
     * identifier the place no longer has are soft-deleted. Each tag on the place then updates the
     * stored row with the same identifier or becomes a new row. Example: with identifiers A, B and
     * C and a place tagged only A, the stored B and C tags are flagged deleted and A is updated or
     * inserted.
     */
    static void saveTags(
            @NonNull final PlaceEntity place, final DatabaseWrapper db) {

        // delete older tags
        OperatorGroup orgroup = OperatorGroup.clause();
        // Stays true only when the place has a tag for every identifier. In that case the OR group
        // is empty and the soft-delete step is skipped.
        boolean identifierTypePresent = true;
        for (PlaceTag.Identifier identifier : PlaceTag.Identifier.values()) {
            if (!place.hasTag(identifier)) {
                orgroup.or(PlaceTagAdapter.identifier.eq(identifier));
                identifierTypePresent = false;
            }
        }

        if (!identifierTypePresent) {
            final Where<PlaceTagPersistable> validTagsQuery =
                    SQLite.select(PlaceTagAdapter.pk.withTable())
                            .from(PlaceTagPersistable.class)
                            .where(PlaceTagAdapter.placeEntityPk.eq(place.getPrimaryKey()))
                            .and(PlaceTagAdapter.deleted.eq(false))
                            .and(orgroup);

            // Soft delete: deleted is set to true and updated to the current time. Rows are picked
            // through a subquery on their key, limited to this place's live tags with a missing
            // identifier.
            SQLite.update(PlaceTagPersistable.class)
                    .set(PlaceTagAdapter.deleted.eq(true), PlaceTagAdapter.updated.eq(System.currentTimeMillis()))
                    .where(PlaceTagAdapter.pk.withTable().in(validTagsQuery))
                    .execute();
        }

        // Read after the soft delete, so only tags still live for this place can be reused below.
        List<PlaceTagPersistable> oldTagList = SQLite.select()
                .from(PlaceTagPersistable.class)
                .where(PlaceTagAdapter.placeEntityPk.eq(place.getPrimaryKey()))
                .and(PlaceTagAdapter.deleted.eq(false))
                .queryList(db);

        for (PlaceTag tag : place.getTags()) {
            boolean foundAndDeleted = false;
            for (final PlaceTagPersistable oldTag : oldTagList) {
                if (oldTag.getIdentifier() == tag.getIdentifier()) {
                    // Reuses the stored row: the tag takes the old primary key and creation time,
                    // so the save updates that row. The cloud id is also kept when the incoming
                    // tag has none.
                    PlaceTagPersistable tagPersistable = (PlaceTagPersistable) ValueHolder.RouteTagConverter.unwrap(tag);
                    tagPersistable.placeEntity = place;
                    tagPersistable.setPrimaryKey(oldTag.getPrimaryKey());
                    if (TextUtils.isEmpty(tagPersistable.getCloudId())) {
                        tagPersistable.setCloudId(oldTag.getCloudId());
                    }

                    tagPersistable.modifiedTime = System.currentTimeMillis();
                    tagPersistable.createdTime = oldTag.createdTime;
                    tagPersistable.save(db);
                    foundAndDeleted = true;
                    break;
                }
            }

            // No live stored tag has this identifier, so a new row is written with key 0 and
            // creation and modification times set to now.
            if (!foundAndDeleted) {
                PlaceTagPersistable tagPersistable = (PlaceTagPersistable) ValueHolder.RouteTagConverter.unwrap(tag);
                tagPersistable.setPrimaryKey(0);
                tagPersistable.placeEntity = place;
                tagPersistable.createdTime = System.currentTimeMillis();
                tagPersistable.modifiedTime = System.currentTimeMillis();
                tagPersistable.save(db);
            }
        }
    }


    /**
     * Returns, for each tag identifier, the ids of live places with a live tag of that identifier.
     * Each list is ordered by the column chosen by the identifier's category sort order, then by
     * creation time, newest first. Identifiers with no matching rows are left out of the map
     * instead of mapping to an empty list.
     */
    static SimpleArrayMap<PlaceTag.Identifier, List<Long>> loadTagIdsByIdentifier(DatabaseWrapper db) {
        final Map<String, TagCategory> categories = DatabaseInitializer.mapTagsById(db);
        final SimpleArrayMap<PlaceTag.Identifier, NameAlias> orderColumns =
                new SimpleArrayMap<>(IDENTIFIER_COUNT);

        for (PlaceTag.Identifier identifier : PlaceTag.Identifier.values()) {
            // The category map is keyed by the identifier's string id; each identifier is expected
            // to have an entry, as the category is dereferenced directly.
            TagCategory category = categories.get(identifier.getId());
            SortType sortType = SortType.fromId(category.sortOrder);
            NameAlias orderColumn = toOrderAlias(sortType);

            orderColumns.put(identifier, orderColumn);
        }

        SimpleArrayMap<PlaceTag.Identifier, List<Long>> result = new SimpleArrayMap<>();

        for (int i = 0; i < orderColumns.size(); i++) {
            PlaceTag.Identifier id = orderColumns.keyAt(i);
            NameAlias orderColumn = orderColumns.valueAt(i);

            // only rank and custom title are sorted ascending
            boolean ascending = orderColumn.name().equals(PlaceTagAdapter.rank.getNameAlias().name()) ||
                    orderColumn.name().equals(PlaceEntityAdapter.customTitleProperty.getNameAlias().name());

            // The inner join with places lets the query skip tags whose place has been
            // soft-deleted, as well as tags that are deleted themselves.
            Cursor cursor = SQLite
                    .select(PlaceTagAdapter.placeEntityPk)
                    .from(PlaceTagPersistable.class)
                    .innerJoin(PlaceEntity.class)
                    .on(PlaceTagAdapter.placeEntityPk.withTable().eq(PlaceEntityAdapter.primaryKeyProperty.withTable()))
                    .where(PlaceTagAdapter.identifier.eq(id))
                    .and(PlaceTagAdapter.deleted.withTable().eq(false))
                    .and(PlaceEntityAdapter.deletedProperty.withTable().eq(false))
                    .orderBy(orderColumn, ascending)
                    .orderBy(PlaceTagAdapter.syncableCreatedTime, false)
                    .query(db);

            if (cursor != null) {
                try {
                    if (cursor.getCount() > 0) {

                        List<Long> idList = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            idList.add(cursor.getLong(0));
                        }

                        result.put(id, idList);
                    }
                } finally {
                    cursor.close();
                }
            }
        }

        return result;
    }

    /**
     * Enforces each category's limit on live tags. Tags are ordered by the category's delete-order
     * column ascending, then by creation time, newest first. The rows beyond the limit count are
     * taken from the front of that order and soft-deleted.
     */
    static void markExcessTagsDeleted(DatabaseWrapper db) {
        final Map<String, TagCategory> categories = DatabaseInitializer.mapTagsById(db);

        for (PlaceTag.Identifier identifier : PlaceTag.Identifier.values()) {
            TagCategory category = categories.get(identifier.getId());
            NameAlias orderColumn = toOrderAlias(SortType.fromId(category.getDeleteOrder()));
            int limit = category.getCategoryLimit();

            Cursor cursor = SQLite
                    .select(PlaceTagAdapter.pk.withTable())
                    .from(PlaceTagPersistable.class)
                    .innerJoin(PlaceEntity.class)
                    .on(PlaceTagAdapter.placeEntityPk.withTable().eq(PlaceEntityAdapter.primaryKeyProperty.withTable()))
                    .where(PlaceTagAdapter.deleted.withTable().eq(false))
                    .and(PlaceTagAdapter.identifier.eq(identifier))
                    .orderBy(orderColumn, true)
                    .orderBy(PlaceTagAdapter.syncableCreatedTime, false)
                    .query(db);

            if (cursor != null) {
                try {
                    if (cursor.getCount() > limit) {
                        // the first rows in delete order exceed the category limit
                        Set<Long> excessTagIds = new HashSet<>(cursor.getCount() - limit);

                        // The loop runs count minus limit times, moving forward from before the
                        // first row, so it reads the leading rows. Example: 7 rows and a limit of
                        // 5 run i = 5 and 6, which reads rows 0 and 1.
                        for (int i = limit; i < cursor.getCount(); i++) {
                            cursor.moveToNext();
                            excessTagIds.add(cursor.getLong(0));
                        }

                        // Flags the excess tags deleted and stamps updated with the current time.
                        SQLite.update(PlaceTagPersistable.class)
                                .set(PlaceTagAdapter.deleted.eq(true), PlaceTagAdapter.updated.eq(System.currentTimeMillis()))
                                .where(ID_COLUMN.in(excessTagIds))
                                .execute(db);

                        // A second update on the same rows stamps the syncable updated time as
                        // well.
                        SQLite.update(PlaceTagPersistable.class)
                                .set(PlaceTagAdapter.syncableUpdatedTime.eq(System.currentTimeMillis()), PlaceTagAdapter.updated.eq(System.currentTimeMillis()))
                                .where(ID_COLUMN.in(excessTagIds))
                                .execute(db);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Soft-deletes places older than a one-day cutoff that nothing live refers to. Example: a
     * place last updated two days ago, with only deleted tags and no segment or via point on a
     * non-deleted route, gets deleted set to true and its last update time set to now. A place
     * updated an hour ago is kept whatever refers to it.
     */
    static void markUnusedPlacesDeleted(DatabaseWrapper db) {

        long cutOffTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1);

        // A place qualifies only if all three NOT IN tests hold: no live tag, not the destination
        // of a segment of a live route, and not a via point on a segment of a live route.
        Where<PlaceEntity> orphanPlaces =
                SQLite.select(PlaceEntityAdapter.primaryKeyProperty.withTable())
                        .from(PlaceEntity.class)
                        .where(PlaceEntityAdapter.lastUpdateTimeProperty.withTable().lessThan(cutOffTime))
                        .and(PlaceEntityAdapter.primaryKeyProperty.withTable()
                                .notIn(SQLite
                                        .select(PlaceTagAdapter.placeEntityPk.withTable())
                                        .from(PlaceTagPersistable.class)
                                        .where(PlaceTagAdapter.deleted.eq(false))))
                        .and(PlaceEntityAdapter.primaryKeyProperty.withTable()
                                .notIn(SQLite
                                        .select(RouteSegmentAdapter.destinationId.withTable())
                                        .from(RouteSegmentPersistable.class)
                                        .innerJoin(RouteEntity.class).on(RouteSegmentAdapter.routeEntityId.eq(RouteEntityAdapter.pk.withTable()))
                                        .where(RouteEntityAdapter.deleted.eq(false))))
                        .and(PlaceEntityAdapter.primaryKeyProperty.withTable()
                                .notIn(SQLite
                                        .select(ViaPointAdapter.PLACE_ENTITY_ID.withTable())
                                        .from(ViaPoint.class)
                                        .innerJoin(RouteSegmentPersistable.class).on(ViaPointAdapter.ROUTE_SEGMENT_ID.eq(RouteSegmentAdapter.primaryKey.withTable()))
                                        .innerJoin(RouteEntity.class).on(RouteEntityAdapter.pk.withTable().eq(RouteSegmentAdapter.routeEntityId))
                                        .where(RouteEntityAdapter.deleted.eq(false))));

        SQLite.update(PlaceEntity.class)
                .set(PlaceEntityAdapter.deletedProperty.eq(true), PlaceEntityAdapter.lastUpdateTimeProperty.eq(System.currentTimeMillis()))
                .where(PlaceEntityAdapter.primaryKeyProperty.withTable().in(orphanPlaces))
                .execute(db);
    }


    /**
     * Maps a sort type to the column used in ORDER BY. The custom title column belongs to the
     * place table, so it only works in queries that join places. Any sort type not listed falls
     * through to the tag's updated column.
     */
    private static NameAlias toOrderAlias(SortType category) {
        switch (category) {
            case BY_RANK:
                return PlaceTagAdapter.rank.getNameAlias();
            case BY_UPDATED_TIMESTAMP:
                return PlaceTagAdapter.syncableUpdatedTime.getNameAlias();
            case BY_CREATION_TIME:
                return PlaceTagAdapter.syncableCreatedTime.getNameAlias();
            case BY_LAST_USAGE_TIMESTAMP:
                return PlaceTagAdapter.lastTimeUsed.getNameAlias();
            case BY_LOCATION_CUSTOM_TITLE:
                return PlaceEntityAdapter.customTitleProperty.getNameAlias();
        }

        return PlaceTagAdapter.updated.getNameAlias();
    }
}
