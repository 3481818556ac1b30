package com.here.automotive.sdk.mobile.internal.storage;

import android.support.annotation.NonNull;
import android.support.v4.util.SimpleArrayMap;

import com.here.automotive.sdk.mobile.common.error.PlaceReferencedByRouteException;
import com.here.automotive.sdk.mobile.internal.model.PlaceEntity;
import com.here.automotive.sdk.mobile.internal.model.PlaceTagPersistable;
import com.here.automotive.sdk.mobile.internal.model.RouteEntity;
import com.here.automotive.sdk.mobile.internal.model.RouteTagPersistable;
import com.here.automotive.sdk.mobile.internal.model.TagCategory;
import com.here.automotive.sdk.mobile.place.PlaceTag;
import com.here.automotive.sdk.mobile.route.RouteTag;

import java.io.IOException;
import java.util.List;

/**
 * A data access object which defines all operations for persisting place and route data and retrieving it.
 */
public interface PlaceRouteDao {

    /**
     * Gets a place stored in the database.
     *
     * @param placeId The ID of the place to get.
     * @return The place.
     */
    PlaceEntity getPlace(long placeId);

    /**
     * Get all the places from the database.
     *
     * @return A List of stored {@code PlaceEntity} objects.
     */
    List<PlaceEntity> getAllPlaces();

    /**
     * Gets all the untagged places.
     *
     * @return list containing untagged places
     */
    List<PlaceEntity> getStoredPlaces();

    /**
     * Persists the list of provided places into the database.
     *
     * @param placeEntities the list of places to be persisted.
     */
    void insertPlaces(@NonNull final List<PlaceEntity> placeEntities);

    /**
     * Deletes all the places provided from the database.
     *
     * @throws PlaceReferencedByRouteException in case a place in the provided list is referenced by a route
     */
    void deletePlaces(@NonNull final List<PlaceEntity> placeEntities) throws PlaceReferencedByRouteException;

    /**
     * Gets all the place IDs associated with the provided tag.
     *
     * @param tagIdentifier the tag identifier whose place IDs will be retrieved.
     * @return list containing the place IDs associated with the tag.
     */
    List<Long> getPlaceIdsByTag(@NonNull final PlaceTag.Identifier tagIdentifier);

    /**
     * Gets all the places associated with their tag.
     *
     * @return map with the places associated with the tag identifiers.
     */
    SimpleArrayMap<PlaceTag.Identifier, List<PlaceEntity>> getPlacesByTag();

    /**
     * Adds the provided places to the provided tag.
     *
     * @param placeEntities the list of places which will be assigned to the tag.
     * @param tagIdentifier the tag identifier which will be assigned to the places.
     */
    void addPlacesToTag(@NonNull final List<PlaceEntity> placeEntities, @NonNull final PlaceTag.Identifier tagIdentifier);

    /**
     * Persists the provided routes into the database.
     *
     * @param routeEntities the list of routes.
     */
    void insertRoutes(@NonNull final List<RouteEntity> routeEntities);

    /**
     * Retrieves a route identified by its id.
     *
     * @param routeId the route ID which identifies the route from database.
     * @return return route if it is present in the database. Otherwise returns null.
     */
    RouteEntity getRoute(long routeId);

    /**
     * Get all the routes from the database.
     *
     * @return A List of stored {@code RouteEntity} objects.
     */
    List<RouteEntity> getAllRoutes();

    /**
     * Deletes the routes from the database.
     *
     * @param routeEntities the list of routes to delete.
     */
    void deleteRoutes(@NonNull final List<RouteEntity> routeEntities);

    /**
     * Gets the route IDs associated with the provided tag identifier.
     *
     * @param tagIdentifier a tag identifier.
     * @return list of route IDs associated with the tag
     */
    List<Long> getRouteIdsByTag(@NonNull final RouteTag.Identifier tagIdentifier);

    /**
     * Gets all routes with their associated tags.
     *
     * @return a map with all routes mapped to their tags by tag identifiers.
     */
    SimpleArrayMap<RouteTag.Identifier, List<RouteEntity>> getRoutesByTag();

    /**
     * Adds the routes to the provided tag.
     *
     * @param routeEntities the list of the routes to add the tag to.
     * @param tagIdentifier the tag to be added to the routes.
     */
    void addRoutesToTag(@NonNull final List<RouteEntity> routeEntities, @NonNull final RouteTag.Identifier tagIdentifier);

    /**
     * Gets the persisted tag categories, including deleted ones.
     *
     * @return list containing all persisted tag categories.
     */
    List<TagCategory> getAllTagCategories();

    /**
     * Persists place tags.
     */
    void insertPlaceTags(@NonNull final List<PlaceTagPersistable> placeTagPersistables);

    /**
     * Gets all the untagged routes.
     *
     * @return list containing untagged routes
     */
    List<RouteEntity> getUntaggedRoutes();

    /**
     * Persists route tags.
     */
    void insertRouteTags(@NonNull final List<RouteTagPersistable> routeTagPersistables);

    /**
     * Gets the persisted tag categories that are not deleted.
     *
     * @return list containing the persisted tag categories not deleted.
     */
    List<TagCategory> getActiveTagCategories();

    /**
     * Persists tag categories.
     *
     * @param tagCategories list of {@code TagCategory} instances
     */
    void insertTagCategories(@NonNull List<TagCategory> tagCategories);

    /**
     * Gets all place tags.
     *
     * @return list containing all place tags.
     */
    List<PlaceTagPersistable> getPlaceTags();


    /**
     * Gets all route tags.
     *
     * @return list containing all route tags.
     */
    List<RouteTagPersistable> getRouteTags();

    /**
     * Deletes all the data persisted by the DAO from the database.
     */
    void clearAll();

    /**
     * Imports data into the database.
     *
     * @param filePath the path to the file containing the data.
     * @throws java.io.IOException if the data cannot be read
     */
    void importFromFile(@NonNull final String filePath) throws IOException;
}
