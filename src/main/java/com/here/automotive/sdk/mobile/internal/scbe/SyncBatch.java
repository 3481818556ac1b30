/*
 * Gathers entities into five per-type lists as a visitor: each visit method appends its argument
 * to the list for that type. There is no null check and no deduplication. LocalSyncPass and
 * RemoteSyncPass read these package-visible lists after visiting. The visit methods are final, so
 * subclasses cannot change how the batch is filled.
 */
package com.here.automotive.sdk.mobile.internal.scbe;

import com.here.automotive.sdk.mobile.internal.model.PersistableVisitor;
import com.here.automotive.sdk.mobile.internal.model.PlaceEntity;
import com.here.automotive.sdk.mobile.internal.model.PlaceTagPersistable;
import com.here.automotive.sdk.mobile.internal.model.RouteEntity;
import com.here.automotive.sdk.mobile.internal.model.RouteTagPersistable;
import com.here.automotive.sdk.mobile.internal.model.TagCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for local sync items
 * @see LocalSyncPass
 */
public class SyncBatch implements PersistableVisitor {

    /**
     * The visitor methods fill these lists. Subclasses read them directly as the batch to sync.
     */
    List<PlaceEntity> placeEntities = new ArrayList<>();
    /**
     * The lists start empty and nothing here clears them, so visiting the same entity twice adds
     * it twice.
     */
    List<RouteEntity> routeEntities = new ArrayList<>();
    List<PlaceTagPersistable> placeTags = new ArrayList<>();
    List<RouteTagPersistable> routeTags = new ArrayList<>();
    List<TagCategory> tagCategories = new ArrayList<>();

    @Override
    public final void visitPlaceEntity(PlaceEntity placeEntity) {
        placeEntities.add(placeEntity);
    }

    @Override
    public final void visitRouteEntity(RouteEntity routeEntity) {
        routeEntities.add(routeEntity);
    }

    @Override
    public final void visitPlaceTagPersistable(PlaceTagPersistable placeTag) {
        placeTags.add(placeTag);
    }

    @Override
    public final void visitRouteTagPersistable(RouteTagPersistable routeTag) {
        routeTags.add(routeTag);
    }

    @Override
    public final void visitCategoryPersistable(TagCategory category) {
        tagCategories.add(category);
    }
}
