/*
 * Reconciles local and remote syncable records into a SyncManager.SyncDiff. diffLists first pairs
 * entries with equal cloud ids, then pairs what is left using the RecordMatcher. Each pair is
 * decided by pickNewer. diffLists mutates the local and remote lists it is given, so callers must
 * pass lists they can afford to lose entries from. The static helpers do upload indexing, cloud-id
 * lookup and filtering of deleted entries for the sync passes.
 */
package com.here.automotive.sdk.mobile.internal.scbe;

import android.support.annotation.VisibleForTesting;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;

import com.here.automotive.sdk.mobile.internal.model.CloudSyncable;
import com.here.automotive.sdk.mobile.internal.model.mapping.AutoLinkConverter;
import com.here.ivi.scbe.model.HereAutoDataModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Utility class that contains logic for merging local and remote objects
 */
public final class SyncMerger<T extends CloudSyncable> {

    /**
     * Holds one pair found by pairByCloudId or pairByMatcher. The constructor casts both entries
     * to T without checking.
     */
    final class SyncPair {
        T first;
        T second;

        SyncPair(CloudSyncable one, CloudSyncable two) {
            first = (T) one;
            second = (T) two;
        }
    }

    /**
     * Both collaborators are given at construction and used for every diff this merger performs.
     */
    private RecordMatcher<T> matcher;
    private MergeCallback<T> callback;

    public SyncMerger(RecordMatcher<T> recordMatcher, MergeCallback<T> mergeCallback) {
        this.matcher = recordMatcher;
        this.callback = mergeCallback;
    }

    /**
     * Analyzes local and remote data and generates list of items that need to be synchronized
     * to the remote service.
     *
     * @param local   local items
     * @param remote  remote items
     * @param changed items that changed since last sync.
     * @return Diff object that contains various subsets of elements to be synchronized
     */
    @VisibleForTesting
    final SyncManager.SyncDiff<T> diffLists(List<T> local, List<T> remote, List<T> changed) {

        SyncManager.SyncDiff<T> output = new SyncManager.SyncDiff<>();

        // Pairs are removed from both lists here, so later steps see only entries that have no
        // cloud id match.
        List<SyncPair> cloudIdPairs = new ArrayList<>();
        pairByCloudId(local, remote, cloudIdPairs);
        classifyPairs(cloudIdPairs, output);

        // after above step, local list contains only items without a cloud id match
        //     and remote list only such items from the cloud database
        removeDeleted(local);

        List<SyncPair> fieldPairs = new ArrayList<>();
        // Argument order differs from pairByCloudId, but inside the method each parameter name is
        // used consistently.
        pairByMatcher(remote, local, fieldPairs);
        mergeLists(fieldPairs, output);

        // at this point all (non-empty) entries from local are unique
        output.upserts.addAll(local);

        for (T entry : changed) {
            // Entries that were paired have been removed from remote, so only changed entries
            // still in the unpaired remote set reach this point. contains uses the entry's equals.
            // An entry with an empty cloud id goes to linksToDrop, and any other goes to extras.
            if (remote.contains(entry)) {
                if (TextUtils.isEmpty(entry.getCloudId())) {
                    output.linksToDrop.add(entry);
                } else {
                    output.extras.add(entry);
                }
            }
        }

        return output;
    }

    /**
     * For each pair, the callback runs first, then the element read as local takes the cloud id of
     * the one read as remote and is queued for upload. The newer of the two keeps the local
     * primary key and is added to both extras and upserts.
     */
    private void mergeLists(List<SyncPair> list, SyncManager.SyncDiff<T> diff) {
        for (SyncPair entry : list) {
            T local = entry.first;
            T remote = entry.second;
            callback.merge(local, remote);

            local.setCloudId(remote.getCloudId());
            diff.pendingUploads.add((T) local);

            T winner = matcher.pickNewer(remote, local);
            winner.setPrimaryKey(local.getPrimaryKey());
            diff.extras.add(winner);
            diff.upserts.add(winner);
        }
    }

    /**
     * With serverDiff 0, a remote entry updated at 100 and a local entry updated at 150 give 100 -
     * 150 < 0, so local wins. Equal times make remote win. If local wins, a deleted remote goes to
     * linksToDrop and otherwise local goes to extras. If remote wins, remote takes the local key
     * and goes to deletes if deleted, else to upserts.
     */
    private void classifyPairs(List<SyncPair> cloudIdPairs, SyncManager.SyncDiff<T> diff) {

        for (SyncPair entry : cloudIdPairs) {
            T local = entry.first;
            T remote = entry.second;

            T winner = matcher.pickNewer(remote, local);
            if (winner == local) { // local wins
                if (remote.isDeleted()) {
                    diff.linksToDrop.add((T) local);
                } else {
                    diff.extras.add((T) local);
                }
            } else { // remote wins
                remote.setPrimaryKey(local.getPrimaryKey());
                if (remote.isDeleted()) {
                    diff.deletes.add((T) remote);
                } else {
                    diff.upserts.add((T) remote);
                }
            }
        }
    }

    /**
     * Uses a raw Iterator so removal happens in place while walking the list.
     */
    private static void removeDeleted(List list) {
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            CloudSyncable curr = (CloudSyncable) iter.next();
            if (curr.isDeleted()) {
                iter.remove();
            }
        }
    }

    /**
     * For each remote entry, takes the first local entry with an equal cloud id. Both are removed,
     * so each entry ends up in at most one pair. The cost is proportional to the product of the
     * two list sizes.
     */
    private void pairByCloudId(List<T> local, List<T> remote, List<SyncPair> output) {
        Iterator remoteIter = remote.iterator();
        while (remoteIter.hasNext()) {
            CloudSyncable remoteCurr = (CloudSyncable) remoteIter.next();
            Iterator localIter = local.iterator();
            while (localIter.hasNext()) {
                CloudSyncable localCurr = (CloudSyncable) localIter.next();
                if (localCurr.getCloudId().equals(remoteCurr.getCloudId())) {
                    output.add(new SyncPair(remoteCurr, localCurr));
                    remoteIter.remove();
                    localIter.remove();
                    break;
                }
            }
        }
    }

    /**
     * Same first-match pairing and removal as pairByCloudId, but equality is decided by the
     * matcher.
     */
    private void pairByMatcher(List<T> remote, List<T> local, List<SyncPair> output) {
        Iterator remoteIter = remote.iterator();
        while (remoteIter.hasNext()) {
            CloudSyncable remoteCurr = (CloudSyncable) remoteIter.next();
            Iterator localIter = local.iterator();
            while (localIter.hasNext()) {
                CloudSyncable localCurr = (CloudSyncable) localIter.next();
                if (matcher.matches((T) localCurr, (T) remoteCurr)) {
                    output.add(new SyncPair(remoteCurr, localCurr));
                    remoteIter.remove();
                    localIter.remove();
                    break;
                }
            }
        }
    }

    /**
     * Gives each converted model a fresh random UUID as instanceId and records which primary key
     * it came from. The results are then keyed by that primary key. This works only if the upload
     * returns each item's instanceId unchanged. For two entries with keys 3 and 8, the result map
     * has keys 3 and 8.
     */
    static <T extends CloudSyncable, F extends HereAutoDataModel> Map<Long, F> uploadAndIndex(
            List<T> ours, AutoLinkConverter<T, F> converter, EntitySync<T, F> sync) throws IOException {

        List<F> output = new ArrayList<>(ours.size());

        // we maintain a uuid map as not all models will have cloud ids at this point
        SimpleArrayMap<String, Long> uuidMap = new SimpleArrayMap<>(ours.size());
        // create mapping uuid -> primary key
        for (T place : ours) {
            F m = converter.convert(place);
            m.instanceId = UUID.randomUUID().toString();
            uuidMap.put(m.instanceId, place.getPrimaryKey());
            output.add(m);
        }

        List<F> result = sync.uploadItems(output);
        // now we index the uploaded items by primary key
        Map<Long, F> toSave = new HashMap<>();
        for (F place : result) {
            toSave.put(uuidMap.get(place.instanceId), place);
        }

        return toSave;
    }

    /**
     * Entries with a null or empty cloud id are left out. If two entries share a cloud id, the
     * later one replaces the earlier.
     */
    public static <T extends CloudSyncable> Map<String, T> indexByCloudId(List<T> data) {
        Map<String, T> output = new HashMap<>();
        for (T entry : data) {
            if (!TextUtils.isEmpty(entry.getCloudId())) {
                output.put(entry.getCloudId(), entry);
            }
        }

        return output;
    }

    @VisibleForTesting
    static <T extends CloudSyncable> List<T> filterNotDeleted(List<T> toFilter) {
        List<T> output = new ArrayList<>();
        for (T x : toFilter) {
            if (!x.isDeleted()) {
                output.add(x);
            }
        }

        return output;
    }

    /**
     * Removes, in place, entries that are marked deleted and have no cloud id. Such entries never
     * existed remotely, so RemoteSyncPass skips uploading them.
     */
    static <T extends CloudSyncable> void removeEmptyDeleted(List<T> list) {
        Iterator<T> iterator = list.iterator();
        while (iterator.hasNext()) {
            CloudSyncable current = iterator.next();
            if (TextUtils.isEmpty(current.getCloudId()) && current.isDeleted()) {
                iterator.remove();
            }
        }
    }

}
