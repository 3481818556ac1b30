/*
 * Connects places to the generic EntitySync steps. fetchRemote pulls locations changed since the
 * latest synced time, converts each to a PlaceEntity and moves that time forward. loadLocal
 * refreshes and returns the stored places, while matching and merging are handed to
 * PlaceMatchUtils and to the merging policy from settings. Local writes go through a repository
 * call that reports conflicts, and uploads go to HereAutoLocationProvider.
 */
package com.here.automotive.sdk.mobile.internal.scbe;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.util.Log;

import com.here.automotive.sdk.mobile.internal.matching.PlaceMatchUtils;
import com.here.automotive.sdk.mobile.internal.model.PlaceEntity;
import com.here.automotive.sdk.mobile.internal.model.SyncInfo;
import com.here.automotive.sdk.mobile.internal.model.mapping.PlaceConverter;
import com.here.automotive.sdk.mobile.internal.database.AutomotiveSdkManager;
import com.here.automotive.sdk.mobile.internal.database.PlaceRouteRepository;
import com.here.ivi.scbe.model.HereAutoLocation;
import com.here.ivi.scbe.provider.HereAutoLocationProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Synchronizes places
 */
public class PlaceSync extends EntitySync<PlaceEntity, HereAutoLocation> {

    /**
     * Shared by every PlaceSync instance, and handed to the merger through getComparator.
     */
    @VisibleForTesting
    private static RecordMatcher<PlaceEntity> PLACE_MATCHER = new RecordMatcher<PlaceEntity>() {
        @Override
        public boolean matches(@NonNull PlaceEntity ours, @NonNull PlaceEntity theirs) {
            return PlaceMatchUtils.arePlacesMatching(ours, theirs);
        }
    };

    /**
     * Converts both entities with the creators PlaceConverter, which differs from the mapping
     * PlaceConverter used elsewhere here, then passes them to the policy in settings. What merging
     * changes depends entirely on that policy.
     */
    @VisibleForTesting
    private static MergeCallback<PlaceEntity> PLACE_MERGER = new MergeCallback<PlaceEntity>() {
        @Override
        public void merge(@NonNull PlaceEntity ours, @NonNull PlaceEntity theirs) {
            AutomotiveSdkManager.getInstance().getSettings().getPlaceMergingPolicy().merge(
                    com.here.automotive.sdk.mobile.internal.creators.PlaceConverter.convert(ours),
                    com.here.automotive.sdk.mobile.internal.creators.PlaceConverter.convert(theirs));
        }
    };

    private static final String TAG = PlaceSync.class.getSimpleName();

    private final PlaceRouteRepository placeDao =
            AutomotiveSdkManager.getInstance().getDatabase();

    /**
     * Package-private, so only code in this package creates place syncs.
     */
    PlaceSync() {
    }

    @Override
    public List<PlaceEntity> fetchRemote() throws IOException {
        // The query starts from getLatestSyncedTime, so only locations newer than the last
        // recorded time are returned.
        List<HereAutoLocation> toSave = HereAutoLocationProvider.getAllLocations(getLatestSyncedTime());
        List<PlaceEntity> output = new ArrayList<>(toSave.size());
        for (HereAutoLocation location : toSave) {
            // Null entries in the provider's result are skipped, which can make the output shorter
            // than the input.
            if (location != null) {
                output.add(PlaceConverter.getInstance().toEntity(location));
                // Called for each converted location, so the recorded time advances as the list is
                // walked.
                updateLatestTime(location.updatedTime);
            }
        }

        return output;
    }

    @Override
    public List<PlaceEntity> loadLocal() {
        // Refreshed before reading, so the returned list reflects the repository after its refresh
        // step.
        placeDao.refreshPlaces();
        return placeDao.getStoredPlaces();
    }

    @Override
    public SyncInfo.EntryType getDataType() {
        return SyncInfo.EntryType.PLACE;
    }

    @Override
    public RecordMatcher<PlaceEntity> getComparator() {
        return PLACE_MATCHER;
    }

    @Override
    public MergeCallback<PlaceEntity> getListener() {
        return PLACE_MERGER;
    }

    @Override
    public void mergeRemote(List<PlaceEntity> data) {
        try {
            // Returns normally on success and leaves the list unchanged. On a conflict only the
            // reported places are removed, and the rest of the list stays in place.
            placeDao.insertPlacesReportingConflicts(data);
        } catch (PlaceRouteRepository.PlacesConflictException e) {
            // Conflicting places are taken out of the caller's list, so the caller does not mark
            // them as synced and they stay pending for the next sync.
            Log.e(TAG, "Unable to update places");
            data.removeAll(e.getPlaces());
        }
    }

    @Override
    public void saveLocal(List<PlaceEntity> ours) {
        // Uses the same conflict-aware insert as mergeRemote, so conflicting places are also
        // dropped from ours.
        mergeRemote(ours);
    }

    @Override
    public Map<Long, HereAutoLocation> buildUploadMap(List<PlaceEntity> modified) throws IOException {
        // Uses the mapping PlaceConverter and this instance, so the upload goes through
        // uploadItems and the result is keyed by local primary key.
        return SyncMerger.uploadAndIndex(modified, PlaceConverter.getInstance(), this);
    }

    @Override
    public List<HereAutoLocation> uploadItems(List<HereAutoLocation> items) throws IOException {
        return HereAutoLocationProvider.createLocations(items);
    }
}
