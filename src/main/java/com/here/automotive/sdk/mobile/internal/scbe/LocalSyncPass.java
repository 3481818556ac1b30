package com.here.automotive.sdk.mobile.internal.scbe;

import com.here.automotive.sdk.mobile.internal.model.SyncInfo;

/**
 * Places local changes to SyncInfo for uploading.
 */
public final class LocalSyncPass extends SyncBatch {

    /**
     * Saves sync status registry for local changes so they are initially uploaded.
     */
    public void syncLocalChanges() {
        // Each collection is recorded under its own EntryType. Mixing the types here would file
        // the entries under the wrong table's sync state.
        SyncManager.markSynced(placeEntities, SyncInfo.EntryType.PLACE);
        SyncManager.markSynced(routeEntities, SyncInfo.EntryType.ROUTE);
        SyncManager.markSynced(placeTags, SyncInfo.EntryType.PLACE_TAG);
        SyncManager.markSynced(routeTags, SyncInfo.EntryType.ROUTE_TAG);
        SyncManager.markSynced(tagCategories, SyncInfo.EntryType.CATEGORY);
    }
}
