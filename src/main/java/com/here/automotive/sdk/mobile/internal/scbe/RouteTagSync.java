/*
 * Syncs the links between routes and tags with the remote route-link provider. Each remote link is
 * turned into a RouteTagPersistable by the ValueHolder.RouteTagConverter passed in. A link that
 * fails conversion is logged and skipped, and it may set the outdated flag, which keeps
 * updateSyncTime from storing a new time. Merged remote links are filtered through
 * SyncMerger.filterNotDeleted before insertion. The class reports itself as dependent, so its
 * leftover deleted local links are also collected during the sync.
 */
package com.here.automotive.sdk.mobile.internal.scbe;

import android.support.annotation.NonNull;
import android.util.Log;

import com.here.automotive.sdk.mobile.internal.matching.PlaceMatchUtils;
import com.here.automotive.sdk.mobile.internal.model.RouteTagPersistable;
import com.here.automotive.sdk.mobile.internal.model.SyncInfo;
import com.here.automotive.sdk.mobile.internal.model.ValueHolder;
import com.here.automotive.sdk.mobile.internal.storage.PlaceRouteDao;
import com.here.automotive.sdk.mobile.internal.database.AutomotiveSdkManager;
import com.here.ivi.scbe.client.TimeHolder;
import com.here.ivi.scbe.model.HereAutoLink;
import com.here.ivi.scbe.provider.HereAutoRouteLinkProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class RouteTagSync extends EntitySync<RouteTagPersistable, HereAutoLink> {

    private static final String TAG = RouteTagSync.class.getSimpleName();

    private static final RecordMatcher<RouteTagPersistable> tagComparator = new RecordMatcher<RouteTagPersistable>() {
        @Override
        public final boolean matches(@NonNull RouteTagPersistable left, @NonNull RouteTagPersistable right) {
            return PlaceMatchUtils.areRouteTagsMatching(left, right);
        }
    };

    /**
     * Shared database from the manager; both reads and writes of route tags go through it.
     */
    private final PlaceRouteDao tagStore = AutomotiveSdkManager.getInstance().getDatabase();

    /**
     * The same converter is used to decode fetched links and to encode local links for upload.
     */
    private final ValueHolder.RouteTagConverter converter;

    RouteTagSync(ValueHolder.RouteTagConverter converter) {
        this.converter = converter;
    }

    @Override
    public final SyncInfo.EntryType getDataType() {
        return SyncInfo.EntryType.ROUTE_TAG;
    }

    @Override
    public final RecordMatcher<RouteTagPersistable> getComparator() {
        return tagComparator;
    }

    @Override
    public final List<RouteTagPersistable> loadLocal() {
        // Returns every local route tag; SyncManager later narrows the list by the ROUTE_TAG
        // entries.
        return tagStore.getRouteTags();
    }

    @Override
    public final List<RouteTagPersistable> fetchRemote() throws IOException {
        List<HereAutoLink> linksList = HereAutoRouteLinkProvider.getAllRouteLinks(getLatestSyncedTime());
        List<RouteTagPersistable> lst = new ArrayList<>(linksList.size());
        for (final HereAutoLink link : linksList) {
            if (link != null) {
                try {
                    // Conversion can throw SyncException, which is caught below so one bad link
                    // does not abort the fetch.
                    RouteTagPersistable routeTag = converter.toPersistable(link);
                    lst.add(routeTag);
                    // Only links that converted without error move the latest time forward.
                    updateLatestTime(link.updatedTime);
                } catch (SyncException e) {
                    Log.w(TAG, "Skip route link: " + e.getMessage());
                    // A skipped link's update time still reaches markOutdated; a recent one blocks
                    // storing a new sync time for this type.
                    markOutdated(link.updatedTime);
                }
            }
        }
        return lst;
    }

    @Override
    public final void mergeRemote(List<RouteTagPersistable> list) {
        // The merged remote links are filtered first; saveLocal below writes its list as given.
        tagStore.insertRouteTags(SyncMerger.filterNotDeleted(list));
    }

    @Override
    public final void saveLocal(List<RouteTagPersistable> list) {
        tagStore.insertRouteTags(list);
    }

    @Override
    public final Map<Long, HereAutoLink> buildUploadMap(List<RouteTagPersistable> localMap) throws IOException {
        // Uploads are mapped with the same converter and indexed by SyncMerger.uploadAndIndex.
        return SyncMerger.uploadAndIndex(localMap, converter, this);
    }

    @Override
    public final List<HereAutoLink> uploadItems(List<HereAutoLink> models) throws IOException {
        return HereAutoRouteLinkProvider.createRouteLinks(models);
    }

    @Override
    public final boolean isDependent() {
        // True makes syncEntity reload the local tags after the merge and gather leftover deleted
        // ones into the diff's extras through selectStale.
        return true;
    }

    @Override
    protected final void updateSyncTime() {
        if(!outdated) {
            // When any link was skipped, the stored ROUTE_TAG time keeps its earlier value, so the
            // next fetch covers that range again.
            TimeHolder.storeLatestSyncedTime(SyncInfo.EntryType.ROUTE_TAG.getId(), resolveTime(lastSyncTime));
        }
    }
}
