package com.here.automotive.sdk.mobile.provider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.here.automotive.sdk.mobile.common.SortMethod;
import com.here.automotive.sdk.mobile.common.error.PlaceReferencedByRouteException;
import com.here.automotive.sdk.mobile.internal.creators.PlaceConverter;
import com.here.automotive.sdk.mobile.internal.database.AutomotiveSdkManager;
import com.here.automotive.sdk.mobile.internal.lists.PlaceStore;
import com.here.automotive.sdk.mobile.internal.matching.PlaceMatchUtils;
import com.here.automotive.sdk.mobile.internal.model.PlaceEntity;
import com.here.automotive.sdk.mobile.internal.model.ValueHolder;
import com.here.automotive.sdk.mobile.place.Place;
import com.here.automotive.sdk.mobile.place.PlaceTag;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import junit.framework.Assert;

/**
 * Class for managing places
 */
public final class PlaceProvider {
    /**
     * Static-only facade; the private constructor keeps it from being instantiated.
     */
    private PlaceProvider() {
    }

    /**
     * Retrieves all persisted places.
     *
     * @return a list of {@link Place} objects, or an empty list if there are none.
     * @throws IllegalStateException whenever called before automotive sdk engine has been initialized
     */
    @NonNull
    public static List<Place> getAll() {
        // Fails fast with IllegalStateException before the store is read, so callers never get a
        // partial or empty list from an uninitialized engine.
        PlaceStore.getInstance();
        return PlaceConverter.convertAll(PlaceStore.getUnmatchedPlaces());
    }

    /**
     * Retrieves a place by it's identifier.
     *
     * @param id the place identifier.
     * @return the {@link Place} object, or {@code null} if the stored place is marked as deleted.
     * @throws IllegalStateException whenever called before initialization has completed
     */
    @Nullable
    public static Place getById(@NonNull Long id) {
        Assert.assertNotNull("id must not be null", id);
        PlaceStore.getInstance();

        // The returned entity is dereferenced right away, so this relies on getPlaceById never
        // returning null; a deleted entry is turned into null instead.
        PlaceEntity placeEntity = AutomotiveSdkManager.getInstance().getDatabase().getPlace(id);
        if (placeEntity.isDeleted()) {
            placeEntity = null;
        }
        // Deleted entries are hidden from callers rather than reported; null here means "marked
        // deleted", not "never stored".
        return placeEntity != null ? PlaceConverter.convert(placeEntity) : null;
    }

    /**
     * Saves the place to the persisted places.
     *
     * @param place the place to be saved.
     * @throws IllegalStateException whenever called before initialization has completed
     * @throws IOException           when a problem occurs during place store inserting
     */
    public static void save(@NonNull Place place) throws IOException {
        Assert.assertNotNull("place must not be null", place);
        PlaceStore.getInstance();

        // Wrapped in a mutable ArrayList rather than a singleton list, so PlaceStore.save receives
        // a list it may modify.
        PlaceEntity entity = ValueHolder.RouteTagConverter.unwrap(place);
        PlaceStore.applyWaypointPolicy(new ArrayList<>(Arrays.asList(entity)));
    }

    /**
     * Saves all the given list of places to the persisted places.
     *
     * @param places the list of places to be saved.
     * @throws IllegalStateException whenever called before initialization has completed
     * @throws IOException           when a problem occurs during place store inserting
     */
    public static void saveAll(@NonNull List<Place> places) throws IOException {
        Assert.assertNotNull("places must not be null", places);
        PlaceStore.getInstance();

        // All places are unwrapped before the store is touched, and the whole list goes to the
        // store in one call.
        PlaceStore.applyWaypointPolicy(ValueHolder.RouteTagConverter.unwrapAll(places));
    }

    /**
     * Deletes a place from the persisted places.
     *
     * @param place the place to be deleted.
     * @throws IllegalStateException           whenever called before initialization has completed
     * @throws IOException                     when a problem occurs during place store removing
     * @throws PlaceReferencedByRouteException when an attempt to delete a place that is used in multimodal route.
     */
    public static void delete(@NonNull Place place) throws IOException, PlaceReferencedByRouteException {
        Assert.assertNotNull("place must not be null", place);
        PlaceStore.getInstance();
        // A place used by a multimodal route makes the store throw PlaceReferencedByRouteException
        // instead of deleting it.
        PlaceStore.deleteAll(Collections.singletonList(ValueHolder.RouteTagConverter.unwrap(place)));
    }

    /**
     * Deletes a list of places from the persisted places.
     * Does nothing when the list is empty.
     *
     * @param places the list of places to be deleted.
     * @throws IllegalStateException           whenever called before initialization has completed
     * @throws IOException                     when a problem occurs during place store removing
     * @throws PlaceReferencedByRouteException when an attempt to delete a place that is used in multimodal route.
     */
    public static void deleteAll(@NonNull List<Place> places) throws IOException, PlaceReferencedByRouteException {
        Assert.assertNotNull("places must not be null", places);
        // An empty list returns before the readiness check, so it succeeds even before
        // initialization.
        if (!places.isEmpty()) {
            PlaceStore.getInstance();
            PlaceStore.deleteAll(ValueHolder.RouteTagConverter.unwrapAll(places));
        }
    }

    /**
     * Retrieves the list of places that are tagged with the given identifier from the persisted places.
     *
     * @param tag the place tag identifier.
     * @return a list of {@link Place} objects, or an empty list if there were none.
     * @throws IllegalStateException whenever called before initialization has completed
     */
    @NonNull
    public static List<Place> getByTag(final PlaceTag.Identifier tag) {
        Assert.assertNotNull("tag must not be null", tag);
        PlaceStore.getInstance();

        // The tag map has no entry for a tag with no places; null is mapped to an empty list
        // below.
        final List<PlaceEntity> places = AutomotiveSdkManager.getInstance().getDatabase().getPlacesByTag().get(tag);
        // The list is wrapped unmodifiable so the conversion cannot change the cached map entry.
        return PlaceConverter.convertAll(Collections.unmodifiableList(places != null ? places : new ArrayList<PlaceEntity>()));
    }

    /**
     * Retrieves the list of places that are tagged with the given identifier from the persisted places,
     * with the order specified by a {@link SortMethod}.
     *
     * @param identifier the place tag identifier.
     * @param sortMethod the sort method to use.
     * @return a list of {@link Place} objects, or an empty list if there were none.
     * @throws IllegalStateException whenever called before initialization has completed
     */
    @NonNull
    public static List<Place> getByTag(final PlaceTag.Identifier identifier, @NonNull SortMethod sortMethod) {
        Assert.assertNotNull("identifier must not be null", identifier);
        Assert.assertNotNull("sortMethod must not be null", sortMethod);
        PlaceStore.getInstance();

        // Sorting is left to PlaceStore; this overload does not read the tag map directly.
        return PlaceConverter.convertAll(PlaceStore.getSortedPlaces(identifier, sortMethod));
    }

    /**
     * Saves the new order for the places, given the identifier.
     * Overrides the existing values.
     *
     * @param places     {@link Place} objects in the new order.
     * @param identifier the identifier for places.
     * @throws IllegalStateException    whenever called before Automotive SDK has been initialized, or when no places
     *                                  are known for the identifier
     * @throws IllegalArgumentException whenever the list of places does not match exactly the places tagged with
     *                                  the identifier.
     */
    public static void saveOrder(@NonNull List<Place> places, final PlaceTag.Identifier identifier) throws IOException {
        Assert.assertNotNull("places must not be null", places);
        Assert.assertNotNull("identifier must not be null", identifier);
        PlaceStore.getInstance();

        final List<PlaceEntity> placesList = ValueHolder.RouteTagConverter.unwrapAll(places);

        // A missing entry is treated as incomplete initialization, even though getByTag treats the
        // same case as "no places".
        final List<PlaceEntity> savedPlaces = AutomotiveSdkManager.getInstance().getDatabase().getPlacesByTag().get(identifier);
        if (null == savedPlaces) {
            throw new IllegalStateException("Initialization is not complete or resulted with error");
        }

        // The saved places go into a set so membership checks are cheap; PlaceEntity equality
        // decides what counts as the same place.
        Set<PlaceEntity> placesSet = new HashSet<>(savedPlaces);
        // The list must hold exactly the saved set: every entry tagged, and as many entries as
        // distinct saved places. Example: saved {A,B}; [A,B] and [B,A] pass, [A] fails on size,
        // [A,C] fails on containment. With duplicates, [A,A] against saved {A,B} fails on the
        // set comparison, since B is missing.
        if (!placesSet.equals(new HashSet<>(placesList)) || placesList.size() != placesSet.size()) {
            throw new IllegalArgumentException("Some of the places are not tagged or are not saved");
        }

        // Stored as given, overriding any previous order for this identifier.
        AutomotiveSdkManager.getInstance().getDatabase().addPlacesToTag(placesList, identifier);
    }


    /**
     * Matches places with the existing persisted places.
     *
     * @param places a list of places to match.
     * @return for each given place, the matching persisted place, or a copy of the given place when none matches.
     * @throws IllegalStateException whenever called before initialization has completed
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static List<Place> matchPlacesWithExisting(@NonNull List<Place> places) {
        Assert.assertNotNull("places must not be null", places);
        PlaceStore.getInstance();

        final List<PlaceEntity> placeEntities = ValueHolder.RouteTagConverter.unwrapAll(places);
        List<PlaceEntity> existingPlaceEntities = new ArrayList<>(placeEntities.size());
        // Persisted places are read once and scanned for every input, so cost is inputs times
        // persisted places.
        final List<PlaceEntity> persistedPlaces = PlaceStore.getUnmatchedPlaces();

        // One result entry is added for every place to check
        for (PlaceEntity entityToCheck : placeEntities) {
            PlaceEntity existingPlace = null;
            // The first persisted match in store order wins; later matches are ignored.
            for (PlaceEntity persistedPlace : persistedPlaces) {
                if (PlaceMatchUtils.arePlacesMatching(entityToCheck, persistedPlace)) {
                    existingPlace = persistedPlace;
                    break;
                }
            }
            if (existingPlace != null) {
                existingPlaceEntities.add(existingPlace);
            } else {
                // Unmatched inputs come back as a deep copy, so the result never shares state with
                // the caller's object.
                existingPlaceEntities.add(entityToCheck.deepCopy());
            }
        }

        // The result has one entry per input, in input order.
        return PlaceConverter.convertAll(existingPlaceEntities);
    }

    /**
     * Matches a place with the existing persisted places.
     *
     * @param place values to match.
     * @return the matching persisted place, or a copy of the given place when none matches.
     * @throws IllegalStateException whenever called before initialization has completed
     */
    public static Place matchPlaceWithExisting(@NonNull Place place) {
        Assert.assertNotNull("place must not be null", place);

        // Always exactly one entry for a one-element input, so get(0) cannot fail.
        return matchPlacesWithExisting(Collections.singletonList(place)).get(0);
    }
}
