/*
 * Fetches place links changed since the last stored sync time, converts each into a local place
 * tag, and hands them to the shared EntitySync flow, which also loads, saves and uploads tags
 * through the database and the link provider. The injected converter works in both directions:
 * toPersistable on fetch, and convert inside uploadAndIndex on upload. A link that fails to
 * convert is logged and skipped, and updateSyncTime then keeps the stored time as it was.
 */
package com.here.automotive.sdk.mobile.internal.scbe;

import android.support.annotation.NonNull;
import android.util.Log;

import com.here.automotive.sdk.mobile.internal.matching.PlaceMatchUtils;
import com.here.automotive.sdk.mobile.internal.model.PlaceTagPersistable;
import com.here.automotive.sdk.mobile.internal.model.SyncInfo;
import com.here.automotive.sdk.mobile.internal.model.mapping.PlaceLinkConverter;
import com.here.automotive.sdk.mobile.internal.storage.PlaceRouteDao;
import com.here.automotive.sdk.mobile.internal.database.AutomotiveSdkManager;
import com.here.ivi.scbe.client.TimeHolder;
import com.here.ivi.scbe.model.HereAutoLink;
import com.here.ivi.scbe.provider.HereAutoLocationLinkProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Synchronizes place tags
 */
class PlaceTagSync extends EntitySync<PlaceTagPersistable, HereAutoLink> {

    private static final String TAG = PlaceTagSync.class.getSimpleName();

    /**
     * One shared matcher serves every instance and is returned by getComparator; two tags count as
     * the same entry when arePlaceTagsMatching says so.
     */
    private static final RecordMatcher<PlaceTagPersistable> PLACE_TAG_MATCHER = new RecordMatcher<PlaceTagPersistable>() {
        @Override
        public boolean matches(@NonNull PlaceTagPersistable ours, @NonNull PlaceTagPersistable theirs) {
            return PlaceMatchUtils.arePlaceTagsMatching(ours, theirs);
        }
    };

    /**
     * The database is looked up once per instance, when the sync object is created.
     */
    private final PlaceRouteDao placeTagDao = AutomotiveSdkManager.getInstance().getDatabase();

    /**
     * The same converter turns fetched links into tags and local tags into links for upload.
     */
    private final PlaceLinkConverter tagConverter;

    PlaceTagSync(PlaceLinkConverter tagConverter) {
        this.tagConverter = tagConverter;
    }

    @Override
    public List<PlaceTagPersistable> fetchRemote() throws IOException {
        // The list is sized to the fetched links, but null links and links that fail to convert
        // leave the output shorter.
        List<HereAutoLink> links = HereAutoLocationLinkProvider.getAllLocationLinks(getLatestSyncedTime());
        List<PlaceTagPersistable> output = new ArrayList<>(links.size());
        for (HereAutoLink link : links) {
            if (link != null) {
                try {
                    output.add(tagConverter.toPersistable(link));
                    // The time advances only when the link converts successfully.
                    updateLatestTime(link.updatedTime);
                } catch (SyncException e) {
                    Log.w(TAG, "Skipping place link: " + e.getMessage());
                    // A link that fails to convert marks this sync as outdated, so the sync time
                    // is not stored and the same links are fetched again next time.
                    markOutdated(link.updatedTime);
                }
            }
        }

        return output;
    }

    @Override
    public List<PlaceTagPersistable> loadLocal() {
        // Stored tags are read directly, with no refresh step before the read.
        return placeTagDao.getPlaceTags();
    }

    @Override
    public SyncInfo.EntryType getDataType() {
        return SyncInfo.EntryType.PLACE_TAG;
    }

    @Override
    public RecordMatcher<PlaceTagPersistable> getComparator() {
        return PLACE_TAG_MATCHER;
    }

    @Override
    public void mergeRemote(List<PlaceTagPersistable> remote) {
        // Deleted remote tags are not inserted locally.
        placeTagDao.insertPlaceTags(SyncMerger.filterNotDeleted(remote));
    }

    @Override
    public void saveLocal(List<PlaceTagPersistable> toSave) {
        // Local saves insert every tag as given, deleted ones included, unlike mergeRemote.
        placeTagDao.insertPlaceTags(toSave);
    }

    @Override
    public Map<Long, HereAutoLink> buildUploadMap(List<PlaceTagPersistable> modified) throws IOException {
        // Each tag gets a random instance id before upload, so each result maps back to its
        // primary key.
        return SyncMerger.uploadAndIndex(modified, tagConverter, this);
    }

    @Override
    public List<HereAutoLink> uploadItems(List<HereAutoLink> items) throws IOException {
        // uploadAndIndex calls this with the converted links and indexes whatever the provider
        // returns.
        return HereAutoLocationLinkProvider.createLocationLinks(items);
    }

    @Override
    public boolean isDependent() {
        // Always true for place tags.
        return true;
    }

    @Override
    protected void updateSyncTime() {
        // When a skipped link made the sync outdated, the stored time is left unchanged so that
        // the skipped links are fetched again.
        if (!outdated) {
            // The time is stored under the PLACE_TAG id after resolveTime is applied to
            // lastSyncTime.
            TimeHolder.storeLatestSyncedTime(SyncInfo.EntryType.PLACE_TAG.getId(), resolveTime(lastSyncTime));
        }
    }
}
