/*
 * Keeps tag categories in the local store in step with the remote category provider. fetchRemote
 * pulls the categories changed since the stored sync time, orders them newest-created first,
 * converts them to TagCategory entities and records the highest update time seen. mergeRemote
 * first keeps one incoming category per identifier. It then compares each survivor with the local
 * row of the same identifier: a stale local row is flagged deleted and rewritten next to its
 * replacement, and otherwise the incoming copy is dropped. The shared RecordMatcher matches
 * records and, on conflicts, prefers the higher version.
 */
package com.here.automotive.sdk.mobile.internal.scbe;

import android.support.annotation.NonNull;

import com.here.automotive.sdk.mobile.internal.matching.PlaceMatchUtils;
import com.here.automotive.sdk.mobile.internal.model.SyncInfo;
import com.here.automotive.sdk.mobile.internal.model.TagCategory;
import com.here.automotive.sdk.mobile.internal.model.mapping.CategoryMapper;
import com.here.automotive.sdk.mobile.internal.storage.PlaceRouteDao;
import com.here.automotive.sdk.mobile.internal.database.AutomotiveSdkManager;
import com.here.ivi.scbe.model.HereAutoCategory;
import com.here.ivi.scbe.provider.HereAutoCategoryProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class CategorySync extends EntitySync<TagCategory, HereAutoCategory> {

    private static final String TAG = CategorySync.class.getSimpleName();

    /**
     * Matching goes through PlaceMatchUtils. pickNewer returns the side with the higher version
     * and falls back to the base RecordMatcher choice only when versions are equal; for example,
     * local version 3 against remote version 2 keeps the local copy.
     */
    private static final RecordMatcher<TagCategory> categoryComparator = new RecordMatcher<TagCategory>() {
        @Override
        public final boolean matches(@NonNull TagCategory left, @NonNull TagCategory right) {
            return PlaceMatchUtils.areTagCategoriesMatching(left, right);
        }

        @Override
        final TagCategory pickNewer(TagCategory local, TagCategory remote) {
            if (local.getVersion() > remote.getVersion()) {
                return local;
            } else if (local.getVersion() < remote.getVersion()) {
                return remote;
            }
            return super.pickNewer(local, remote);
        }
    };

    /**
     * Taken from the shared manager when the object is built; every read and write in this class
     * goes through it.
     */
    private final PlaceRouteDao store = AutomotiveSdkManager.getInstance().getDatabase();

    @Override
    public final List<TagCategory> loadLocal() {
        // The category list is read through getAllTagCategories.
        return store.getAllTagCategories();
    }

    @Override
    public final List<TagCategory> fetchRemote() throws IOException {
        // The stored sync time for the CATEGORY type limits the request to categories changed
        // since then.
        List<HereAutoCategory> hereCategories = HereAutoCategoryProvider.getAllCategories(getLatestSyncedTime());
        // Newest categories first
        Collections.sort(hereCategories, new Comparator<HereAutoCategory>() {
            @Override
            public int compare(HereAutoCategory lhs, HereAutoCategory rhs) {
                // Sort in descending order
                return Long.compare(rhs.createdTime, lhs.createdTime);
            }
        });

        List<TagCategory> lst = new ArrayList<>(hereCategories.size());
        for (final HereAutoCategory hereCategory : hereCategories) {
            if (hereCategory != null) {
                TagCategory category = CategoryMapper.getInstance().toCategoryEntity(hereCategory);
                lst.add(category);
                // updateLatestTime keeps a maximum, so after the loop lastSyncTime holds the
                // newest updatedTime of all converted categories, whatever the sort order.
                updateLatestTime(hereCategory.updatedTime);
            }
        }
        return lst;
    }

    @Override
    public final void mergeRemote(List<TagCategory> list) {
        List<TagCategory> incoming = new ArrayList<>();

        // One entry per identifier, holding the incoming category that isStale ranks newer; for
        // example, versions 2 then 3 for one identifier leave version 3, because isStale(v2, v3)
        // is true.
        final Map<String, TagCategory> latestVersionMap = new HashMap<>();
        for (TagCategory category : list) {
            TagCategory savedCategory = latestVersionMap.get(category.identifier);
            if (savedCategory == null || isStale(savedCategory, category)) {
                latestVersionMap.put(category.identifier, category);
            }
        }
        List<TagCategory> categories = new ArrayList<>(latestVersionMap.values());

        final List<TagCategory> local = store.getAllTagCategories();

        // An explicit iterator lets entries whose local copy is at least as new be removed during
        // the walk.
        Iterator<TagCategory> iterator = categories.iterator();
        while (iterator.hasNext()) {
            TagCategory newItem = iterator.next();
            for (TagCategory oldItem: local) {
                // The break means only the first local row with the same identifier is compared.
                if (oldItem.identifier.equals(newItem.identifier)) {
                    if (isStale(oldItem, newItem)) {
                        // The stale local row is not removed but flagged deleted, and it is
                        // written in its own batch before the incoming categories.
                        oldItem.deleted = true;
                        incoming.add(oldItem);
                    } else {
                        // The local copy wins, so the incoming one is neither inserted nor
                        // counted.
                        iterator.remove();
                    }
                    break;
                }
            }
        }
        if (!incoming.isEmpty()) {
            store.insertTagCategories(incoming);
        }
        if (!categories.isEmpty()) {
            store.insertTagCategories(categories);
        }
    }

    /**
     * True when lhs should give way to rhs, and any one of three conditions is enough: a lower
     * version, an earlier creation time, or an equal creation time with a cloud id that compares
     * greater. For example, lhs version 5 created at 100 against rhs version 4 created at 200 is
     * stale despite the higher version. Cloud ids are dereferenced only in the equal-time case.
     */
    private static boolean isStale(TagCategory lhs, TagCategory rhs) {
        return lhs.getVersion() < rhs.getVersion() ||
               lhs.created < rhs.created ||
               (lhs.created == rhs.created && lhs.getCloudId().compareTo(rhs.getCloudId()) > 0);
    }

    @Override
    public final void saveLocal(List<TagCategory> list) {
        store.insertTagCategories(list);
    }

    @Override
    public final Map<Long, HereAutoCategory> buildUploadMap(List<TagCategory> localMap) throws IOException {
        return SyncMerger.uploadAndIndex(localMap, CategoryMapper.getInstance(), this);
    }

    @Override
    public final List<HereAutoCategory> uploadItems(List<HereAutoCategory> models) throws IOException {
        return HereAutoCategoryProvider.createCategories(models);
    }

    @Override
    public final SyncInfo.EntryType getDataType() {
        return SyncInfo.EntryType.CATEGORY;
    }

    @Override
    public final RecordMatcher<TagCategory> getComparator() {
        return categoryComparator;
    }

    @Override
    final boolean isDependent() {
        // True makes syncEntity in SyncManager reload the local categories after the merge and
        // pass leftover deleted ones to selectStale, which fills the diff's extras.
        return true;
    }
}
