/*
 * Syncs routes with the remote route provider. The RouteMapper given at construction turns remote
 * routes into RouteEntity objects. A route it cannot convert is logged and skipped, and it may set
 * the outdated flag, which stops updateSyncTime from storing a new time. Merged remote results go
 * through SyncMerger.filterNotDeleted and are stored without their tags, while pending uploads are
 * stored unfiltered through saveLocal.
 */
package com.here.automotive.sdk.mobile.internal.scbe;

import android.support.annotation.NonNull;
import android.util.Log;

import com.here.automotive.sdk.mobile.internal.matching.PlaceMatchUtils;
import com.here.automotive.sdk.mobile.internal.model.RouteEntity;
import com.here.automotive.sdk.mobile.internal.model.SyncInfo;
import com.here.automotive.sdk.mobile.internal.model.mapping.RouteMapper;
import com.here.automotive.sdk.mobile.internal.database.AutomotiveSdkManager;
import com.here.automotive.sdk.mobile.internal.database.PlaceRouteRepository;
import com.here.ivi.scbe.client.TimeHolder;
import com.here.ivi.scbe.model.HereAutoRoute;
import com.here.ivi.scbe.provider.HereAutoRouteProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class RouteSync extends EntitySync<RouteEntity, HereAutoRoute> {

    private static final String TAG = RouteSync.class.getSimpleName();

    private static final RecordMatcher<RouteEntity> routeComparator = new RecordMatcher<RouteEntity>() {
        @Override
        public final boolean matches(@NonNull RouteEntity left, @NonNull RouteEntity right) {
            return PlaceMatchUtils.areRoutesMatching(left, right);
        }
    };

    /**
     * Same database instance from the shared manager, typed here as the repository.
     */
    private final PlaceRouteRepository store = AutomotiveSdkManager.getInstance().getDatabase();

    /**
     * SyncManager builds it from a cloud-id index of stored places, so route conversion depends on
     * places having been synced first.
     */
    private final RouteMapper converter;

    RouteSync(RouteMapper converter) {
        this.converter = converter;
    }

    @Override
    public final SyncInfo.EntryType getDataType() {
        return SyncInfo.EntryType.ROUTE;
    }

    @Override
    public final RecordMatcher<RouteEntity> getComparator() {
        return routeComparator;
    }

    @Override
    public final List<RouteEntity> loadLocal() {
        store.refreshRoutes();
        return store.getAllRoutes();
    }

    @Override
    public final List<RouteEntity> fetchRemote() throws IOException {
        List<HereAutoRoute> remoteRoutes = HereAutoRouteProvider.getAllRoutes(getLatestSyncedTime());
        List<RouteEntity> lst = new ArrayList<>(remoteRoutes.size());
        for (final HereAutoRoute remoteRoute : remoteRoutes) {
            if (remoteRoute != null) {
                try {
                    RouteEntity route = converter.toEntity(remoteRoute);
                    lst.add(route);
                    // The time advances only for routes that converted without error.
                    updateLatestTime(remoteRoute.updatedTime);
                } catch (SyncException e) {
                    Log.w(TAG, "Skipping route link: " + e.getMessage());
                    // The skipped route's update time still reaches markOutdated; if it falls
                    // within the last interval, no new sync time is stored for routes at the end
                    // of the run.
                    markOutdated(remoteRoute.updatedTime);
                }
            }
        }
        return lst;
    }

    @Override
    public final void mergeRemote(List<RouteEntity> list) {
        // Only the merged remote results are filtered; saveLocal below writes its list as given.
        store.insertRoutesWithoutTags(SyncMerger.<RouteEntity> filterNotDeleted(list));
    }

    @Override
    public final void saveLocal(List<RouteEntity> list) {
        store.insertRoutesWithoutTags(list);
    }

    @Override
    public final Map<Long, HereAutoRoute> buildUploadMap(List<RouteEntity> localMap) throws IOException {
        // The same RouteMapper that decoded remote routes maps entities for upload; this sync
        // object is handed to SyncMerger.uploadAndIndex as well.
        return SyncMerger.uploadAndIndex(localMap, converter, this);
    }

    @Override
    public final List<HereAutoRoute> uploadItems(List<HereAutoRoute> models) throws IOException {
        return HereAutoRouteProvider.createRoutes(models);
    }

    @Override
    protected final void updateSyncTime() {
        // The route type id is used directly instead of getDataType, with the same result. When
        // any route was skipped, the stored time keeps its earlier value, so the next fetchRemote
        // queries from that earlier time again.
        if(!outdated) {
            TimeHolder.storeLatestSyncedTime(SyncInfo.EntryType.ROUTE.getId(), resolveTime(lastSyncTime));
        }
    }
}
