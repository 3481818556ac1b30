/*
 * Tests LocalSyncPass and ExternalIdAndDataMergingPolicy on a DBFlow database under Robolectric.
 * The first test inserts two places, visits one, syncs, and then reads the pending SyncInfo tags
 * of each entry type to see which remain. The second test merges two places whose external data
 * differ in shape. tearDown destroys FlowManager after every test, so no DBFlow state carries over
 * to the next one.
 */
package com.here.automotive.sdk.mobile.internal.scbe;

import com.here.automotive.sdk.mobile.config.ExternalIdAndDataMergingPolicy;
import com.here.automotive.sdk.mobile.internal.creators.PlaceConverter;
import com.here.automotive.sdk.mobile.internal.database.DatabaseInitializer;
import com.here.automotive.sdk.mobile.internal.database.PlaceRouteRepository;
import com.here.automotive.sdk.mobile.internal.model.PlaceEntity;
import com.here.automotive.sdk.mobile.internal.model.SyncInfo;
import com.here.automotive.sdk.mobile.place.GeoLocation;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocalSyncPassTest {

    @After
    public void tearDown() {
        // This also runs after the merge test, which never calls FlowManager.init.
        FlowManager.destroy();
    }

    /**
     * The ids keep the order in which DatabaseInitializer returns the tags; the exact list
     * comparisons below depend on that order.
     */
    private static List<Long> pending(SyncInfo.EntryType type) {
        List<Long> ids = new ArrayList<>();
        for (SyncInfo info : DatabaseInitializer.getTagsOfType(type)) {
            ids.add(info.entryId);
        }
        return ids;
    }

    @Test
    public void syncedEntriesLeaveOnlyTheirOwnPendingRecords() {
        FlowManager.init(new FlowConfig.Builder(RuntimeEnvironment.getApplication()).build());
        PlaceRouteRepository repository = new PlaceRouteRepository();
        PlaceEntity home = new PlaceEntity(new GeoLocation(52.5, 13.4), "Home");
        PlaceEntity work = new PlaceEntity(new GeoLocation(48.1, 11.6), "Work");
        repository.insertPlaces(new ArrayList<>(Arrays.asList(home, work)));
        // After the insert, a CATEGORY tag carrying home's localId must exist; the list is kept so
        // it can be compared after the sync.
        List<Long> categories = pending(SyncInfo.EntryType.CATEGORY);
        assertTrue(categories.contains(home.localId));

        LocalSyncPass pass = new LocalSyncPass();
        // Only home is visited, so the sync should clear only home's PLACE tag and leave work's
        // pending.
        pass.visitPlaceEntity(home);
        pass.syncLocalChanges();

        // Example: the pending PLACE ids go from home and work to just work.localId, while the
        // CATEGORY list, which holds the same id as home, stays unchanged. Matching ids alone
        // therefore do not decide which tags are removed.
        assertEquals(Arrays.asList(work.localId), pending(SyncInfo.EntryType.PLACE));
        // a category with the same row id is still waiting for its sync
        assertEquals(categories, pending(SyncInfo.EntryType.CATEGORY));
    }

    @Test
    public void mergeKeepsExternalDataThatIsNotAFlatMap() {
        PlaceEntity ours = new PlaceEntity(new GeoLocation(52.5, 13.4), "Home");
        // ours holds a nested object under _EXTERNAL_DATA plus a codedTitle entry, while theirs
        // holds a flat string map. The HashMap copies stay mutable, which the put below needs.
        ours.setAttributes(new HashMap<>(Collections.singletonMap("_EXTERNAL_DATA", "{\"1\":{\"id\":\"7\"}}")));
        ours.getAttributes().put("codedTitle", "home");
        PlaceEntity theirs = new PlaceEntity(new GeoLocation(52.5, 13.4), "Home");
        theirs.setAttributes(new HashMap<>(Collections.singletonMap("_EXTERNAL_DATA", "{\"2\":\"Home\"}")));

        // merge receives the converted places, yet the assertions read the attributes of the
        // original entities.
        new ExternalIdAndDataMergingPolicy().merge(PlaceConverter.convert(ours), PlaceConverter.convert(theirs));

        // Both sides end with ours' nested value, and theirs' flat {"2":"Home"} entry is no longer
        // there.
        assertEquals("{\"1\":{\"id\":\"7\"}}", ours.getAttributes().get("_EXTERNAL_DATA"));
        assertEquals("{\"1\":{\"id\":\"7\"}}", theirs.getAttributes().get("_EXTERNAL_DATA"));
    }
}
