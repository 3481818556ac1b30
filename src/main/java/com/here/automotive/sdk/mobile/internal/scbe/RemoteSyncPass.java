package com.here.automotive.sdk.mobile.internal.scbe;

import com.here.automotive.sdk.mobile.internal.model.CloudSyncable;
import com.here.automotive.sdk.mobile.internal.model.ValueHolder;
import com.here.automotive.sdk.mobile.internal.model.mapping.PlaceLinkConverter;
import com.here.automotive.sdk.mobile.internal.model.mapping.RouteMapper;
import com.here.automotive.sdk.mobile.internal.storage.PlaceRouteDao;
import com.here.automotive.sdk.mobile.internal.database.AutomotiveSdkManager;
import com.here.ivi.scbe.client.EtagsHolder;
import com.here.ivi.scbe.model.HereAutoDataModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Uploads pending entries and stores the cloud data returned for them in the local database.
 */
final class RemoteSyncPass extends SyncBatch {

    private PlaceRouteDao dao =
            AutomotiveSdkManager.getInstance().getDatabase();

    /**
     * Uploads pending entries of every syncable type.
     */
    void syncRemote() throws IOException {
        syncRemoteList(tagCategories, new CategorySync());
        syncRemoteList(placeEntities, new PlaceSync());

        // Places are synced before routes so that the route mapper sees their newly assigned cloud
        // ids.
        RouteSync routeSync = new RouteSync(new RouteMapper(SyncMerger.indexByCloudId(dao.getStoredPlaces())));
        syncRemoteList(routeEntities, routeSync);
        syncRemoteList(placeTags, new PlaceTagSync(new PlaceLinkConverter()));
        syncRemoteList(routeTags, new RouteTagSync(new ValueHolder.RouteTagConverter()));
    }

    private static <T extends CloudSyncable, F extends HereAutoDataModel> void syncRemoteList(List<T> ours, EntitySync<T, F> sync) throws IOException {
        // we need to distinguish entries that were pending upload from those that came from the server
        List<T> justSynced = new ArrayList<>(ours.size());

        // Entries are reloaded from storage so that fields written since the batch was built are
        // uploaded. Only those whose primary key is in the batch are kept.
        List<T> updatedList = sync.loadLocal();

        Set<Long> ids = new HashSet<>();
        for (T entry : ours) {
            ids.add(entry.getPrimaryKey());
        }
        for (T entry : updatedList) {
            if (ids.contains(entry.getPrimaryKey())) {
                justSynced.add(entry);
            }
        }

        // Deleted entries that were never uploaded have nothing to send.
        SyncMerger.removeEmptyDeleted(justSynced);

        if (!justSynced.isEmpty()) {
            Map<Long, F> cloudMap = sync.buildUploadMap(justSynced);
            for (T entry : justSynced) {
                // Every uploaded entry is expected in the map. If one is missing, result is null
                // and this throws.
                F result = cloudMap.get(entry.getPrimaryKey());
                entry.setCloudId(result.id);
                entry.setEtag(EtagsHolder.getInstance().getEtagById(entry.getCloudId()));
                entry.setCreated(result.createdTime);
            }
            // we are going to save all Sync-able entries as they are referenced cross models
            // through cloud id
            sync.saveLocal(justSynced);
            // Marking these entries as synced after saving keeps the saveLocal update from
            // queueing them for upload again.
            SyncManager.markSynced(justSynced, sync.getDataType());
        }
    }

}
