/*
 * Static helpers for the SDK database. They purge rows flagged as deleted, read and delete
 * SyncInfo rows by entry type, register the database triggers, seed the default tag categories on
 * first use, and map tag categories by identifier. The PlaceRouteRepository constructor calls
 * initSchema before seedDefaultTags, so the tag category trigger is already registered when the
 * seed rows are inserted. Most methods run on DBFlow's default database access. mapTagsById
 * instead takes the caller's wrapper, so it can run inside the caller's transaction.
 */
package com.here.automotive.sdk.mobile.internal.database;

import com.here.automotive.sdk.mobile.internal.model.PlaceEntity;
import com.here.automotive.sdk.mobile.internal.model.PlaceEntityAdapter;
import com.here.automotive.sdk.mobile.internal.model.PlaceTagAdapter;
import com.here.automotive.sdk.mobile.internal.model.PlaceTagPersistable;
import com.here.automotive.sdk.mobile.internal.model.RouteEntity;
import com.here.automotive.sdk.mobile.internal.model.RouteEntityAdapter;
import com.here.automotive.sdk.mobile.internal.model.RouteTagAdapter;
import com.here.automotive.sdk.mobile.internal.model.RouteTagPersistable;
import com.here.automotive.sdk.mobile.internal.model.SyncInfo;
import com.here.automotive.sdk.mobile.internal.model.SyncInfoAdapter;
import com.here.automotive.sdk.mobile.internal.model.TagCategory;
import com.here.automotive.sdk.mobile.place.PlaceTag;
import com.here.automotive.sdk.mobile.route.RouteTag;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DatabaseInitializer {
    @SuppressWarnings("UnusedDeclaration")
    private static final String TAG = DatabaseInitializer.class.getSimpleName();

    /**
     * Purge all deleted entities.
     */
    public static void clearAllEntities() {
        // Tag link rows are removed before the entities they point at.
        SQLite.delete(PlaceTagPersistable.class)
                .where(PlaceTagAdapter.deleted.is(true))
                .execute();
        SQLite.delete(RouteTagPersistable.class)
                .where(RouteTagAdapter.deleted.is(true))
                .execute();

        // now clear routes and places
        SQLite.delete(RouteEntity.class)
                .where(RouteEntityAdapter.deleted.is(true))
                .execute();
        // Places go last because routes can refer to places; deletePlaces reports that case as
        // PlaceReferencedByRouteException.
        SQLite.delete(PlaceEntity.class)
                .where(PlaceEntityAdapter.deletedProperty.is(true))
                .execute();
    }

    /**
     * Returns the distinct sync entries of the given entry type.
     * @param entryType Only return entries of the given EntryType
     * @return List of SyncInfo elements that are of the given EntryType
     */
    public static List<SyncInfo> getTagsOfType(SyncInfo.EntryType entryType) {
        // DISTINCT applies to whole rows, so two entries that differ in any column are both
        // returned; the match is on entryType.getId().
        return SQLite.select()
                .distinct()
                .from(SyncInfo.class)
                .where(SyncInfoAdapter.entryTypeId.eq(entryType.getId()))
                .queryList();
    }

    /**
     * Deletes the sync entries of the given type for the given ids.
     *
     * @param tagsToSet ids of the entries to delete
     * @param entryType tag type
     */
    public static void deleteTagsOfType(Set<Long> tagsToSet, SyncInfo.EntryType entryType) {
        // Both conditions must hold, so an id listed in tagsToSet that is stored under another
        // entry type is left alone.
        SQLite.delete()
                .from(SyncInfo.class)
                .where(SyncInfoAdapter.entryId.in(tagsToSet))
                .and(SyncInfoAdapter.entryTypeId.eq(entryType.getId()))
                .execute();
    }

    /**
     * Does things necessary to populate database/cache with
     * defaults during initial setup.
     */
    static void seedDefaultTags() {

        // only seeds while no tag category exists yet
        if (SQLite.selectCountOf().from(TagCategory.class).count() == 0) {

            // Seven categories are seeded: five place tags (favorite, recent, home, work, received
            // destination) and two route tags (active, shared). Favorites allow up to 100 entries
            // and are sorted by rank.
            TagCategory favoriteTag = new TagCategory();
            favoriteTag.setCategoryLimit(100);
            favoriteTag.sortOrder = TagCategory.SORT_RANK;
            favoriteTag.setDeleteOrder(TagCategory.SORT_UPDATED_TIMESTAMP_B);
            favoriteTag.identifier = PlaceTag.Identifier.FAVORITE.getId();
            favoriteTag.insert();

            // Recent places allow 50 entries and are ordered by last usage time.
            TagCategory recentTag = new TagCategory();
            recentTag.setCategoryLimit(50);
            recentTag.sortOrder = TagCategory.SORT_LAST_USAGE_TIMESTAMP;
            recentTag.setDeleteOrder(TagCategory.SORT_UPDATED_TIMESTAMP_D);
            recentTag.identifier = PlaceTag.Identifier.RECENT.getId();
            recentTag.insert();

            // Home and work each allow a single place.
            TagCategory homeTag = new TagCategory();
            homeTag.setCategoryLimit(1);
            homeTag.sortOrder = TagCategory.SORT_UPDATED_TIMESTAMP_E;
            homeTag.setDeleteOrder(TagCategory.SORT_UPDATED_TIMESTAMP_F);
            homeTag.identifier = PlaceTag.Identifier.HOME.getId();
            homeTag.insert();

            TagCategory workTag = new TagCategory();
            workTag.setCategoryLimit(1);
            workTag.sortOrder = TagCategory.SORT_UPDATED_TIMESTAMP_G;
            workTag.setDeleteOrder(TagCategory.SORT_UPDATED_TIMESTAMP_H);
            workTag.identifier = PlaceTag.Identifier.WORK.getId();
            workTag.insert();

            // Received destinations allow 50 entries.
            TagCategory receivedTag = new TagCategory();
            receivedTag.setCategoryLimit(50);
            receivedTag.sortOrder = TagCategory.SORT_UPDATED_TIMESTAMP_I;
            receivedTag.setDeleteOrder(TagCategory.SORT_UPDATED_TIMESTAMP_J);
            receivedTag.identifier = PlaceTag.Identifier.RECEIVED_DESTINATION.getId();
            receivedTag.insert();

            // This is a route tag category; only one route can be active.
            TagCategory activeTag = new TagCategory();
            activeTag.setCategoryLimit(1);
            activeTag.sortOrder = TagCategory.SORT_UPDATED_TIMESTAMP_K;
            activeTag.setDeleteOrder(TagCategory.SORT_UPDATED_TIMESTAMP_L);
            activeTag.identifier = RouteTag.Identifier.ACTIVE.getId();
            activeTag.insert();

            // Shared routes allow 15 entries.
            TagCategory shareableTag = new TagCategory();
            shareableTag.setCategoryLimit(15);
            shareableTag.sortOrder = TagCategory.SORT_UPDATED_TIMESTAMP_M;
            shareableTag.setDeleteOrder(TagCategory.SORT_UPDATED_TIMESTAMP_N);
            shareableTag.identifier = RouteTag.Identifier.SHARED.getId();
            shareableTag.insert();
        }
    }

    /**
     * Does things necessary to initialize anything needed by database
     * when recreating schema.
     */
    static void initSchema() {
        // Five triggers are registered, one each for place tags, route tags, places, routes and
        // tag categories.
        DatabaseTriggers.registerPlaceTagTrigger();
        DatabaseTriggers.registerRouteTagTrigger();
        DatabaseTriggers.registerPlaceTrigger();
        DatabaseTriggers.registerRouteTrigger();
        DatabaseTriggers.registerTagCategoryTrigger();
    }

    /**
     * Utility method to get all TagCategory mapped by String identifier.
     *
     * @param databaseWrapper wrapper to use for query
     * @return map
     */
    static Map<String, TagCategory> mapTagsById(DatabaseWrapper databaseWrapper) {
        // This runs on the given wrapper, so the result matches the state inside the caller's
        // transaction.
        List<TagCategory> tagCategories = SQLite.select()
                .from(TagCategory.class).queryList(databaseWrapper);
        Map<String, TagCategory> tagCategoryMap = new HashMap<>();
        for (TagCategory tagCategory : tagCategories) {
            // If two categories share an identifier, the later row replaces the earlier one in the
            // map.
            tagCategoryMap.put(tagCategory.identifier, tagCategory);
        }
        return tagCategoryMap;
    }


}
