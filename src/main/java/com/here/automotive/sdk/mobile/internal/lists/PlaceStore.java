package com.here.automotive.sdk.mobile.internal.lists;

import android.support.annotation.NonNull;

import com.here.automotive.sdk.mobile.common.SortMethod;
import com.here.automotive.sdk.mobile.common.error.PlaceReferencedByRouteException;
import com.here.automotive.sdk.mobile.config.WaypointTransformationPolicy;
import com.here.automotive.sdk.mobile.internal.database.AutomotiveSdkManager;
import com.here.automotive.sdk.mobile.internal.creators.PlaceConverter;
import com.here.automotive.sdk.mobile.internal.model.PlaceEntity;
import com.here.automotive.sdk.mobile.internal.model.ValueHolder;
import com.here.automotive.sdk.mobile.place.Place;
import com.here.automotive.sdk.mobile.place.PlaceTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import junit.framework.Assert;

/**
 * Access to the stored Places.
 */

public final class PlaceStore {
    /**
     * The holder class delays creating the instance until getInstance first reaches it.
     */
    static final class Holder {
        private static final PlaceStore INSTANCE = new PlaceStore();
    }

    private PlaceStore() { }

    /**
     * Retrieves the singleton instance of <code>PlaceStore</code> on which
     * to execute specific queries.
     *
     * @return Instance of <code>PlaceStore</code>
     * @throws IllegalStateException When not connected to AutomotiveSdk
     */
    public static PlaceStore getInstance() {
        // The readiness check runs on every call, so the instance is returned only while the
        // manager is ready.
        if (!AutomotiveSdkManager.getInstance().isReady()) {
            throw new IllegalStateException("Connect to AutomotiveSdk first");
        }
        return Holder.INSTANCE;
    }

    /**
     * Applies the waypoint policy to a collection of Places and saves them.
     * Places that the policy treats as waypoints are replaced by their transformed places.
     * @param placesList a list of Places for policy.
     */
    public static void applyWaypointPolicy(@NonNull final List<PlaceEntity> placesList) {
        // The policy is read once, so all places in this call use the same one.
        final WaypointTransformationPolicy policy = AutomotiveSdkManager.getInstance().getSettings().getWaypointTransformationPolicy();

        // Replacement goes through the iterator so the list is changed in place without a
        // ConcurrentModificationException; the caller's list is mutated and must support remove
        // and add.
        for (final ListIterator iterator = placesList.listIterator(); iterator.hasNext(); ) {
            final PlaceEntity originPlaceEntity = (PlaceEntity) iterator.next();
            final Place originPlace = PlaceConverter.convert(originPlaceEntity);
            if (policy.isWaypoint(originPlace)) {
                // Remove then add puts the transformed place at the same position, and the added
                // item is not revisited by next.
                iterator.remove();
                iterator.add(ValueHolder.RouteTagConverter.unwrap(policy.transformToPlace(originPlace)));
            }
        }

        // Saves the list after the transforms, so waypoint entries are stored only in their
        // transformed form.
        AutomotiveSdkManager.getInstance().getDatabase().insertPlaces(placesList);
    }

    /**
     * Deletes the given persisted Places.
     * @param placesList The {@link List} of Places
     * @throws PlaceReferencedByRouteException When a place is still referenced by a route
     */
    public static void deleteAll(@NonNull List<PlaceEntity> placesList) throws PlaceReferencedByRouteException {
        // Each place must already be persisted; this assert fails before any place is deleted.
        for (PlaceEntity place : placesList) {
            Assert.assertTrue(place.isPersisted());
        }

        AutomotiveSdkManager.getInstance().getDatabase().deletePlaces (placesList);
    }

    /**
     * Retrieves the list of Places associated with the given categoryId
     *
     * @param forCategoryId  Identifier of {@link PlaceTag} group which should be included in a result list
     * @param withSortMethod {@link SortMethod} used for sorting items in ascending or descending order
     * @return Immutable list
     */
    @NonNull
    public static List<PlaceEntity> getSortedPlaces(@NonNull PlaceTag.Identifier forCategoryId, @NonNull SortMethod withSortMethod) {
        // Sorting works on a copy, so the list held by storage is never reordered.
        final List<PlaceEntity> category = AutomotiveSdkManager.getInstance().getDatabase().getPlacesByTag().get(forCategoryId);

        List<PlaceEntity> list;

        if (category == null) {
            // A category with no entry yields an empty read-only list, never null.
            list = Collections.unmodifiableList(new ArrayList());
        }
        else {
            list = new ArrayList<>(category);
            if (withSortMethod == SortMethod.CUSTOM_ORDER) {
                final List<Long> entityPositions = AutomotiveSdkManager.getInstance().getDatabase().getPlaceIdsByTag(forCategoryId);
                // With no stored order the places keep their storage order.
                if (entityPositions != null) {
                    Collections.sort(list, new CustomOrderComparator<>(entityPositions));
                }
            }
            else {
                // A sort method that SortComparators does not support throws
                // UnsupportedOperationException here.
                Collections.sort(list, SortComparators.forPlaces(withSortMethod, forCategoryId));
            }

            list = Collections.unmodifiableList(list);
        }

        return list;
    }

    /**
     * Retrieves the list of unmatched Places.
     * @return list with places entities
     */
    @NonNull
    public static List<PlaceEntity> getUnmatchedPlaces() {
        // Filters storage's full list into a new read-only list, in storage order.
        final List<PlaceEntity> all = AutomotiveSdkManager.getInstance().getDatabase().getAllPlaces();

        List<PlaceEntity> list;

        list = new ArrayList<>(all.size());

        for (PlaceEntity each : all) {
            if (!com.here.automotive.sdk.mobile.internal.matching.PlaceMatchUtils.isWaypointEntity(each)) {
                list.add(each);
            }
        }
        list = Collections.unmodifiableList(list);

        return list;
    }
}
