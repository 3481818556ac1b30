/*
 * Tests PlaceRouteRepository on a DBFlow database under Robolectric. Places inserted with tags are
 * found by tag and get a client id and sync records from database triggers. Deleting a place only
 * marks it, favorites keep the last order written, and a place that a stored route points to
 * cannot be deleted. Each test initializes DBFlow before it runs and destroys it afterwards.
 */
package com.here.automotive.sdk.mobile.internal.database;

import com.here.automotive.sdk.mobile.common.error.PlaceReferencedByRouteException;
import com.here.automotive.sdk.mobile.internal.creators.PlaceConverter;
import com.here.automotive.sdk.mobile.internal.model.PlaceEntity;
import com.here.automotive.sdk.mobile.internal.model.RouteEntity;
import com.here.automotive.sdk.mobile.internal.model.SyncInfo;
import com.here.automotive.sdk.mobile.place.GeoLocation;
import com.here.automotive.sdk.mobile.place.PlaceTag;
import com.here.automotive.sdk.mobile.route.RouteSegment;
import com.here.automotive.sdk.mobile.route.TransportationMode;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlaceRouteRepositoryTest {

    @Before
    public void setUp() {
        // Sets up DBFlow with its default configuration for the Robolectric application.
        FlowManager.init(new FlowConfig.Builder(RuntimeEnvironment.getApplication()).build());
    }

    @After
    public void tearDown() {
        // Tears DBFlow down so that the next setUp can initialize it again.
        FlowManager.destroy();
    }

    /**
     * Builds an unsaved place at the given latitude and the fixed longitude 13.4, with one tag;
     * localId is only filled in by insertPlaces.
     */
    private static PlaceEntity place(String name, double latitude, PlaceTag.Identifier tag) {
        PlaceEntity place = new PlaceEntity(new GeoLocation(latitude, 13.4), name);
        place.addTag(new PlaceTag(tag));
        return place;
    }

    /**
     * Keeps list order, so the comparisons below check order as well as content.
     */
    private static List<Long> ids(List<PlaceEntity> places) {
        List<Long> ids = new ArrayList<>();
        for (PlaceEntity place : places) {
            ids.add(place.localId);
        }
        return ids;
    }

    @Test
    public void savedPlacesAreFoundByTagAndRecordedForSync() throws Exception {
        PlaceRouteRepository repository = new PlaceRouteRepository();
        PlaceEntity home = place("Home", 52.5, PlaceTag.Identifier.HOME);
        PlaceEntity work = place("Work", 48.1, PlaceTag.Identifier.WORK);
        // insertPlaces fills in localId on the entities it is passed, which the next assertion
        // relies on.
        repository.insertPlaces(new ArrayList<>(java.util.Arrays.asList(home, work)));

        assertTrue(home.localId > 0);
        assertEquals(Collections.singletonList(home.localId), repository.getPlaceIdsByTag(PlaceTag.Identifier.HOME));
        assertEquals(Collections.singletonList(work.localId), repository.getPlaceIdsByTag(PlaceTag.Identifier.WORK));
        // the insert trigger gives each stored place a client id
        assertEquals(32, repository.getPlace(home.localId).getClientId().length());

        // the update trigger records every written place for the next sync
        List<Long> recorded = new ArrayList<>();
        // Each SyncInfo of type PLACE carries the place's localId in entryId.
        for (SyncInfo info : DatabaseInitializer.getTagsOfType(SyncInfo.EntryType.PLACE)) {
            recorded.add(info.entryId);
        }
        assertTrue(recorded.contains(home.localId));
        assertTrue(recorded.contains(work.localId));

        // a deleted place loses its tags and leaves the browsable places, but stays stored for sync
        repository.deletePlaces(Collections.singletonList(work));
        // The passed entity itself is marked deleted.
        assertTrue(work.isDeleted());
        // With its only place gone, WORK is no longer a key of the map.
        assertNull(repository.getPlacesByTag().get(PlaceTag.Identifier.WORK));
        assertEquals(Collections.singletonList(home.localId), ids(repository.getPlacesByTag().get(PlaceTag.Identifier.HOME)));
        assertEquals(Collections.singletonList(home.localId), ids(repository.getAllPlaces()));
        // The deleted row still counts among the stored places: 2 in all.
        assertEquals(2, repository.getStoredPlaces().size());
    }

    @Test
    public void favoritesKeepTheOrderTheUserSaved() {
        PlaceRouteRepository repository = new PlaceRouteRepository();
        PlaceEntity first = place("First", 52.5, PlaceTag.Identifier.FAVORITE);
        PlaceEntity second = place("Second", 48.1, PlaceTag.Identifier.FAVORITE);
        repository.insertPlaces(new ArrayList<>(java.util.Arrays.asList(first, second)));

        // Adding places to a tag again in a new order replaces the old order: second then first,
        // and after the next call first then second.
        repository.addPlacesToTag(java.util.Arrays.asList(second, first), PlaceTag.Identifier.FAVORITE);
        assertEquals(java.util.Arrays.asList(second.localId, first.localId),
                repository.getPlaceIdsByTag(PlaceTag.Identifier.FAVORITE));
        repository.addPlacesToTag(java.util.Arrays.asList(first, second), PlaceTag.Identifier.FAVORITE);
        assertEquals(java.util.Arrays.asList(first.localId, second.localId),
                repository.getPlaceIdsByTag(PlaceTag.Identifier.FAVORITE));
    }

    @Test
    public void placeOnAStoredRouteCannotBeDeleted() {
        PlaceRouteRepository repository = new PlaceRouteRepository();
        PlaceEntity destination = place("Dest", 52.5, PlaceTag.Identifier.FAVORITE);
        repository.insertPlaces(Collections.singletonList(destination));
        RouteEntity route = new RouteEntity();
        route.name = "To work";
        // The route's only segment leads to the stored destination, converted to its public form.
        route.segments = new ArrayList<>(Collections.singletonList(new RouteSegment.Builder()
                .setDestination(PlaceConverter.convert(destination))
                .setTransportationMode(TransportationMode.CAR)
                .build()));
        repository.insertRoutes(Collections.singletonList(route));

        try {
            repository.deletePlaces(Collections.singletonList(destination));
            fail();
        } catch (PlaceReferencedByRouteException expected) {
            // The exception lists the ids of the routes that refer to the place, here only the one
            // inserted.
            assertEquals(Collections.singleton(route.localId), expected.getReferencingRoutesIds());
        }
        // After the refusal, neither the entity in memory nor the stored row is marked deleted.
        assertFalse(destination.isDeleted());
        assertFalse(repository.getPlace(destination.localId).isDeleted());
    }
}
