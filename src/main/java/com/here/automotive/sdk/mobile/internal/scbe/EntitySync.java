/*
 * Base class for syncing one entity type between the local store and the cloud. Subclasses supply
 * loading, fetching, merging, saving and uploading, while this class keeps the timing state for
 * the type. lastSyncTime grows as fetched items report their update times, and updateSyncTime
 * persists it through TimeHolder under the type's id. outdated is a flag that subclasses can check
 * before persisting.
 */
package com.here.automotive.sdk.mobile.internal.scbe;

import com.here.automotive.sdk.mobile.internal.model.CloudSyncable;
import com.here.automotive.sdk.mobile.internal.model.SyncInfo;
import com.here.ivi.scbe.client.TimeHolder;
import com.here.ivi.scbe.model.HereAutoDataModel;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

abstract class EntitySync<T extends CloudSyncable, F extends HereAutoDataModel> {

    /**
     * 24 hours expressed as 86,400,000 ms; it is the look-back used by resolveTime and the window
     * tested by markOutdated.
     */
    private static long syncInterval = TimeUnit.MILLISECONDS.convert(24, TimeUnit.HOURS);

    private final MergeCallback<T> noOpListener = (self, another) -> {};

    protected long lastSyncTime = 0;

    protected boolean outdated = false;

    abstract List<T> fetchRemote() throws IOException;

    abstract List<T> loadLocal();

    abstract SyncInfo.EntryType getDataType();

    abstract RecordMatcher<T> getComparator();

    abstract void mergeRemote(List<T> list);

    abstract void saveLocal(List<T> list);

    abstract Map<Long, F> buildUploadMap(List<T> localMap) throws IOException;

    abstract List<F> uploadItems(List<F> models) throws IOException;

    boolean isDependent() {
        return false;
    }

    @SuppressWarnings("WeakerAccess")
    public MergeCallback<T> getListener() {
        return noOpListener;
    }

    protected void updateSyncTime() {
        TimeHolder.storeLatestSyncedTime(getDataType().getId(), resolveTime(lastSyncTime));
    }

    // Without a recorded time, falls back to one sync interval before the server time
    protected static long resolveTime(long latestTime) {
        // For example, when no item was seen (lastSyncTime 0), the stored value becomes the
        // current time minus the server difference minus 86,400,000.
        return latestTime == 0 ? (System.currentTimeMillis() - TimeHolder.getServerDiff() - syncInterval) : latestTime;
    }

    protected final long getLatestSyncedTime() {
        return TimeHolder.getLatestSyncedTimeFor(getDataType().getId());
    }

    protected final void updateLatestTime(long newTime) {
        // The value only ever increases: calls with 500 and then 300 leave it at 500.
        lastSyncTime = newTime > lastSyncTime? newTime : lastSyncTime;
    }

    protected final void markOutdated(long items) {
        // Sets outdated when the current time plus the server difference minus the item's time is
        // below one interval. Nothing in this class resets the flag, so it lasts as long as the
        // instance does.
        if ((System.currentTimeMillis() + TimeHolder.getServerDiff() - items) < syncInterval) {
            outdated = true;
        }
    }
}
