/*
 * Runs one full sync across the entity types in a fixed order: categories, places, routes, place
 * tags, then route tags. For each type, syncEntity compares remote with local records, writes the
 * results and returns a SyncDiff. SyncBatch gathers those diffs into an entity stack, a link stack
 * and a deferred list. The entity stack is then replayed through two visitors and bulk-inserted,
 * and conflicting places are reset for a fresh upload. After that the sync times are stored,
 * deferred entities are uploaded and the link stack is replayed. Local changes are flushed in a
 * finally block, and entities are cleared only when nothing failed.
 */
package com.here.automotive.sdk.mobile.internal.scbe;

import android.support.annotation.VisibleForTesting;
import android.util.Log;

import com.here.automotive.sdk.mobile.internal.model.CloudSyncable;
import com.here.automotive.sdk.mobile.internal.model.PersistableVisitor;
import com.here.automotive.sdk.mobile.internal.model.PlaceEntity;
import com.here.automotive.sdk.mobile.internal.model.RouteEntity;
import com.here.automotive.sdk.mobile.internal.model.RouteTagPersistable;
import com.here.automotive.sdk.mobile.internal.model.SyncInfo;
import com.here.automotive.sdk.mobile.internal.model.ValueHolder;
import com.here.automotive.sdk.mobile.internal.model.mapping.PlaceLinkConverter;
import com.here.automotive.sdk.mobile.internal.model.mapping.RouteMapper;
import com.here.automotive.sdk.mobile.internal.database.AutomotiveSdkManager;
import com.here.automotive.sdk.mobile.internal.database.DatabaseInitializer;
import com.here.automotive.sdk.mobile.internal.database.PlaceRouteRepository;
import com.here.automotive.sdk.mobile.place.Place;
import com.here.automotive.sdk.mobile.route.RouteSegment;
import com.here.ivi.scbe.client.EtagsHolder;
import com.here.ivi.scbe.model.HereAutoDataModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import junit.framework.Assert;

public class SyncManager {

    private static final String TAG = SyncManager.class.getSimpleName();

    private SyncManager() {
    }

    /**
     * Synchronizes categories, places, routes, place tags and route tags.
     *
     * @throws IOException when the sync fails
     */
    public static void sync() throws IOException {
        try {
            // Used here only to read the stored places for the route mapper's index.
            PlaceRouteRepository schemaDao = AutomotiveSdkManager.getInstance().getDatabase();

            SyncBatch batch = new SyncBatch();
            CategorySync categorySync = new CategorySync();
            // Each syncEntity call writes its results to the database before the next type starts,
            // so later types see the earlier ones.
            SyncDiff categoryDiff = syncEntity(categorySync);
            batch.merge(categoryDiff);

            PlaceSync placeSync = new PlaceSync();
            SyncDiff<PlaceEntity> placeDiff = syncEntity(placeSync);
            batch.merge(placeDiff);

            // Built after placeSync, so route conversion can resolve places written during this
            // same run by their cloud id.
            Map<String, PlaceEntity> cloudIndex = SyncMerger.indexByCloudId(schemaDao.getStoredPlaces());
            RouteMapper routeMapper = new RouteMapper(cloudIndex);
            RouteSync routeSync = new RouteSync(routeMapper);
            SyncDiff<RouteEntity> routeDiff = syncEntity(routeSync);
            batch.merge(routeDiff);

            PlaceLinkConverter linkmapper = new PlaceLinkConverter();
            PlaceTagSync placeLinkSync = new PlaceTagSync(linkmapper);
            SyncDiff placeLinkDiff = syncEntity(placeLinkSync);
            batch.merge(placeLinkDiff);

            ValueHolder.RouteTagConverter tagMapper = new ValueHolder.RouteTagConverter();
            RouteTagSync routeLinkSync = new RouteTagSync(tagMapper);
            SyncDiff<RouteTagPersistable> routeLinkDiff = syncEntity(routeLinkSync);
            batch.merge(routeLinkDiff);

            LocalSyncPass localSyncPass = new LocalSyncPass();
            try {
                ConfigSyncPass remapper = new ConfigSyncPass();
                // Stack pops are last-in first-out, so deletes merged last (route tags) are
                // visited first and category deletes last; each entity goes to the remapper before
                // localSyncPass.
                drainStack(batch.entityStack, remapper, localSyncPass);

                List<PlaceEntity> retryPlaces = new ArrayList<>();
                PlaceRouteRepository.PlacesConflictException failure = null;
                try {
                    // Route tags and place tags are inserted before routes, places and relations
                    remapper.schemaDao.insertRouteTags(remapper.routeTags);
                    remapper.schemaDao.insertPlaceTags(remapper.placeTags);
                    remapper.schemaDao.insertRoutesWithoutTags(remapper.routeEntities);
                    try {
                        // The conflict is held rather than thrown at once, so the category insert
                        // below still runs.
                        remapper.schemaDao.insertPlacesReportingConflicts(remapper.placeEntities);
                    } catch (PlaceRouteRepository.PlacesConflictException e) {
                        failure = e;
                    }
                    // Finally, insert relations
                    remapper.schemaDao.insertTagCategories(remapper.tagCategories);
                    if (failure != null) {
                        // Rethrown only after categories are written; the catch below handles it.
                        throw failure;
                    }
                } catch (PlaceRouteRepository.PlacesConflictException e) {
                    // Each conflicting place loses its cloud id and etag and is marked not dirty,
                    // then saved locally so it can be uploaded as a new record.
                    for (PlaceEntity entity : e.getPlaces()) {
                        entity.setCloudId(null);
                        entity.setEtag(null);
                        entity.setDirty(false);
                        retryPlaces.add(entity);
                    }
                    // Taken out of the local pass so syncLocalChanges in the finally block does
                    // not handle these places again.
                    localSyncPass.placeEntities.removeAll(retryPlaces);
                    placeSync.saveLocal(retryPlaces);

                    // The deferred list is uploaded below by RemoteSyncPass.
                    batch.deferredList.addAll(retryPlaces);
                    // Routes that have a cloud id and reference a reset place are re-saved and
                    // pushed onto the link stack, so the entity updater replays them after the
                    // upload.
                    List<RouteEntity> brokenRoutes = findRoutesForPlaces(retryPlaces);
                    localSyncPass.routeEntities.removeAll(brokenRoutes);
                    routeSync.saveLocal(brokenRoutes);

                    batch.linkStack.addAll(brokenRoutes);
                }

                // Store the latest synced time of every entity type
                runAll(categorySync, placeSync, routeSync, placeLinkSync, routeLinkSync);

                RemoteSyncPass modelUploader = new RemoteSyncPass();
                // Every deferred entity is visited by the uploader before syncRemote runs.
                assignModel(batch.deferredList, modelUploader);
                modelUploader.syncRemote();

                ScbeEntityUpdater entityUpdater = new ScbeEntityUpdater(routeMapper, linkmapper, tagMapper);
                // Link entries are replayed after the upload, with the same converters that
                // decoded the remote data.
                drainStack(batch.linkStack, entityUpdater, localSyncPass);
            } catch (ScbeEntityUpdater.IoWrapperException e) {
                // The wrapper carries an IOException; its cause is rethrown so the outer catch
                // logs and propagates it.
                throw e.cause;
            } finally {
                // Runs whether or not an earlier step threw.
                localSyncPass.syncLocalChanges();
            }

            // Reached only when every step above finished without an exception.
            DatabaseInitializer.clearAllEntities();
        } catch (IOException ioexec) {
            Log.e(TAG, "Sync failed ", ioexec);
            throw ioexec;
        }
    }

    /**
     * Finds the untagged routes with a cloud id whose segments end at, or pass through, one of the
     * given places, comparing primary keys with place ids.
     */
    private static List<RouteEntity> findRoutesForPlaces(List<PlaceEntity> places) {
        PlaceRouteRepository schemaDao = AutomotiveSdkManager.getInstance().getDatabase();
        List<RouteEntity> untagged = schemaDao.getUntaggedRoutes();
        List<RouteEntity> brokenRoutes = new ArrayList<>();

        for (PlaceEntity place : places) {
            for (RouteEntity route : untagged) {
                if (route.getCloudId() != null) {
                    for (RouteSegment segment : route.segments) {
                        // This break ends only the via-point scan of the current segment; the
                        // segment loop goes on, so one route can be added once per matching
                        // segment and once per matching place.
                        if (place.getPrimaryKey() == segment.getDestination().getId()) {
                            brokenRoutes.add(route);
                            break;
                        }
                        for (Place viaPoint : segment.getViaList()) {
                            if (place.getPrimaryKey() == viaPoint.getId()) {
                                brokenRoutes.add(route);
                                break;
                            }
                        }
                    }
                }
            }
        }

        return brokenRoutes;
    }

    @VisibleForTesting
    private static <T extends CloudSyncable, F extends HereAutoDataModel> SyncDiff<T> syncEntity(
            EntitySync<T, F> sync) throws IOException {

        // allLocalModels holds every local row of the type; refLocalModels keeps only the rows
        // that have a pending SyncInfo entry for the type.
        final List<T> allLocalModels = sync.loadLocal();
        final List<T> refLocalModels = filterByType(allLocalModels, sync.getDataType());
        final List<T> remoteModels = sync.fetchRemote();

        // Skip remote models whose etag equals the one stored locally
        Map<String, String> localEtags = new HashMap<>();
        for (T localModel : allLocalModels) {
            if (localModel.getCloudId() != null && localModel.getEtag() != null) {
                localEtags.put(localModel.getCloudId(), localModel.getEtag());
            }
        }
        Iterator<T> iterator = remoteModels.iterator();
        while (iterator.hasNext()) {
            T remoteModel = iterator.next();
            // If the holder has no etag for this id, equals returns false and the remote model is
            // kept.
            String etag = EtagsHolder.getInstance().getEtagById(remoteModel.getCloudId());
            String localEtag = localEtags.get(remoteModel.getCloudId());
            if (localEtag != null && localEtag.equals(etag)) {
                iterator.remove();
            }
        }

        SyncMerger<T> localMerger = new SyncMerger<>(sync.getComparator(), sync.getListener());
        // The lists are copies, so any change SyncMerger makes to its arguments never reaches the
        // lists used later in this method.
        SyncDiff<T> result = localMerger.diffLists(new ArrayList<>(remoteModels),
                new ArrayList<>(allLocalModels),
                new ArrayList<>(refLocalModels));

        List<T> resultList = result.upserts;

        // Etags are refreshed before the write so merged rows are stored with the holder's current
        // etags.
        refreshEtags(resultList);
        if (!resultList.isEmpty()) {
            sync.mergeRemote(resultList);
        }

        // The local rows are reloaded because mergeRemote has just changed the store.
        List<T> extras = sync.isDependent() ?
                selectStale(sync.loadLocal(), refLocalModels, resultList, sync.getDataType()) :
                Collections.<T>emptyList();

        result.extras.addAll(extras);

        resultList = result.pendingUploads;
        if (!resultList.isEmpty()) {
            refreshEtags(resultList);
            sync.saveLocal(resultList);
        }

        // Upserts and pending uploads are combined, so the SyncInfo entries of both are cleared
        // together.
        resultList = new ArrayList<>(result.upserts.size() + result.pendingUploads.size());
        resultList.addAll(result.upserts);
        resultList.addAll(result.pendingUploads);

        markSynced(resultList, sync.getDataType());

        return result;
    }

    /**
     * Copies each model's etag from EtagsHolder by cloud id; models without a cloud id are left as
     * they are.
     */
    private static <T extends CloudSyncable> void refreshEtags(List<T> lst) {
        for (T model : lst) {
            if (model.getCloudId() != null) {
                model.setEtag(EtagsHolder.getInstance().getEtagById(model.getCloudId()));
            }
        }
    }

    /**
     * Pops until the stack is empty; each value is visited by visitor1, then by visitor2.
     */
    private static <T extends CloudSyncable> void drainStack(Stack<T> stack,
            PersistableVisitor visitor1, PersistableVisitor visitor2) throws IOException {
        while (!stack.isEmpty()) {
            T value = stack.pop();
            value.accept(visitor1);
            value.accept(visitor2);
        }
    }

    private static <T extends CloudSyncable> void assignModel(List<T> linksStack,
            PersistableVisitor visitor) throws IOException {
        for (T model : linksStack) {
            model.accept(visitor);
        }
    }

    /**
     * Calls updateSyncTime on exactly the first five arguments, so the call needs at least five;
     * sync passes all five syncs.
     */
    private static void runAll(EntitySync... sync) {
        for (int i = 0; i < 5; i++) {
            sync[i].updateSyncTime();
        }
    }

    /**
     * Returns the local models of the type with a pending SyncInfo entry that are in neither the
     * earlier filtered list nor the merge result. Membership relies on T's equals and hashCode.
     */
    private static <T extends CloudSyncable, F extends HereAutoDataModel> List<T> selectStale(
            List<T> allLocalModels, List<T> refLocalModels, List<T> resultList, SyncInfo.EntryType type) {

        List<T> refTags = filterByType(allLocalModels, type);
        Set<T> allMergeResults = new HashSet<>(refLocalModels);
        allMergeResults.addAll(resultList);
        refTags.removeAll(allMergeResults);

        SyncMerger.removeEmptyDeleted(refTags);

        for (T localModel : refTags) {
            // junit's Assert throws an AssertionFailedError if a leftover model is not deleted.
            Assert.assertTrue(localModel.isDeleted());
        }

        return refTags;
    }

    /**
     * Keeps the local models whose primary key appears among the SyncInfo entry ids for the type;
     * with no entries the result is empty.
     */
    @VisibleForTesting
    private static <T extends CloudSyncable> List<T> filterByType(List<T> localModels,
            SyncInfo.EntryType type) {
        List<SyncInfo> tagsToCheck = DatabaseInitializer.getTagsOfType(type);
        List<T> refTags = new ArrayList<>();
        Set<Long> allTags = new HashSet<>();
        for (SyncInfo info : tagsToCheck) {
            allTags.add(info.entryId);
        }
        for (T localModel : localModels) {
            if (allTags.contains(localModel.getPrimaryKey())) {
                refTags.add(localModel);
            }
        }
        return refTags;
    }

    /**
     * Deletes the SyncInfo entries of the type for the given models' primary keys, so those models
     * are no longer picked up by filterByType.
     */
    static <T extends CloudSyncable> void markSynced(List<T> resultList, SyncInfo.EntryType type) {
        Set<Long> allTags = new HashSet<>();
        for (T model : resultList) {
            allTags.add(model.getPrimaryKey());
        }
        DatabaseInitializer.deleteTagsOfType(allTags, type);
    }

    /**
     * Outcome of one syncEntity call: upserts and pendingUploads are written inside syncEntity,
     * while deletes, extras and linksToDrop are forwarded to SyncBatch.
     */
    static final class SyncDiff<T extends CloudSyncable> {
        List<T> upserts = new ArrayList<>();
        List<T> deletes = new ArrayList<>();
        List<T> pendingUploads = new ArrayList<>();
        List<T> linksToDrop = new ArrayList<>();
        List<T> extras = new ArrayList<>();
    }

    /**
     * Collects the diffs of all entity types in a single run; merge routes each diff list into one
     * container.
     */
    static final class SyncBatch {
        Stack<CloudSyncable> entityStack = new Stack<>();
        Stack<CloudSyncable> linkStack = new Stack<>();
        List<CloudSyncable> deferredList = new ArrayList<>();

        private SyncBatch() {
        }

        /**
         * deletes go to entityStack, extras to linkStack, and linksToDrop to deferredList for
         * upload.
         */
        public final void merge(SyncDiff<? extends CloudSyncable> result) {
            entityStack.addAll(result.deletes);
            linkStack.addAll(result.extras);
            deferredList.addAll(result.linksToDrop);
        }
    }
}
