/*
 * Serves places, routes and tag categories from two in-memory EntityIndex caches and writes
 * changes through to the DBFlow database. Each write runs in one transaction: it saves rows,
 * applies the tag limit trims, then reloads the affected caches through PlaceDataAccess and
 * RouteDataAccess using the same wrapper. The place cache is reloaded before the route cache,
 * because RouteDataAccess builds routes against the current place cache. Reads come straight from
 * the caches, while tag and category lists are queried through runQuery and QueryTransaction.
 * Deleting does not remove rows here: the entities are saved again marked dirty and with their
 * tags cleared.
 */
package com.here.automotive.sdk.mobile.internal.database;

import android.database.sqlite.SQLiteConstraintException;
import android.support.annotation.NonNull;
import android.support.v4.util.SimpleArrayMap;

import com.here.automotive.sdk.mobile.common.error.PlaceReferencedByRouteException;
import com.here.automotive.sdk.mobile.internal.charging.EntityIndex;
import com.here.automotive.sdk.mobile.internal.scbe.SyncManager;
import com.here.automotive.sdk.mobile.internal.model.CloudSyncable;
import com.here.automotive.sdk.mobile.internal.model.PersistableMarker;
import com.here.automotive.sdk.mobile.internal.model.PlaceEntity;
import com.here.automotive.sdk.mobile.internal.model.PlaceTagPersistable;
import com.here.automotive.sdk.mobile.internal.model.RouteEntity;
import com.here.automotive.sdk.mobile.internal.model.RouteTagPersistable;
import com.here.automotive.sdk.mobile.internal.model.TagCategory;
import com.here.automotive.sdk.mobile.internal.storage.EntityDao;
import com.here.automotive.sdk.mobile.internal.storage.PlaceRouteDao;
import com.here.automotive.sdk.mobile.place.PlaceTag;
import com.here.automotive.sdk.mobile.route.RouteTag;
import com.here.ivi.scbe.client.EtagsHolder;
import com.here.ivi.scbe.client.ScbeConnector;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Implementation of PlaceRouteDao interface.
 * Acts as in memory cache and proxy to backing database.
 */
public final class PlaceRouteRepository implements PlaceRouteDao {
    /**
     * Filters are created for every PlaceTag.Identifier value, so each place tag has its own list
     * in the cache.
     */
    private EntityIndex<PlaceEntity, PlaceTag.Identifier> placeCache =
            new EntityIndex<>(PlaceTag.Identifier.values());
    private EntityIndex<RouteEntity, RouteTag.Identifier> routeCache =
            new EntityIndex<>(RouteTag.Identifier.values());

    public PlaceRouteRepository() {
        // Triggers are registered before seeding, so the inserts of the seed categories already go
        // through them.
        DatabaseInitializer.initSchema();
        DatabaseInitializer.seedDefaultTags();

        // Both caches are filled inside one transaction, so they see the same database state.
        FlowManager.getDatabase(StorageNamespace.class).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                // populating caches
                placeCache.reload(new PlaceDataAccess(databaseWrapper));
                routeCache.reload(new RouteDataAccess(databaseWrapper));
            }
        });

        // initEtags needs the caches already filled, because it reads their entities.
        initEtags();
    }

    @Override
    public void insertPlaces(@NonNull final List<PlaceEntity> places) {
        FlowManager.getDatabase(StorageNamespace.class).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                // Each place is saved before its tags, so the tag rows refer to a stored place.
                for (PlaceEntity place : places) {
                    PlaceTableHelper.savePlace(place, databaseWrapper);
                    PlaceTableHelper.saveTags(place, databaseWrapper);
                }
                // The trim runs once after the loop, so category limits are applied to the final
                // set of tags.
                PlaceTableHelper.markExcessTagsDeleted(databaseWrapper);
                placeCache.reload(new PlaceDataAccess(databaseWrapper));
                routeCache.reload(new RouteDataAccess(databaseWrapper));
            }
        });
    }

    @Override
    public void insertRoutes(@NonNull final List<RouteEntity> routes) {
        FlowManager.getDatabase(StorageNamespace.class).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                for (RouteEntity route : routes) {
                    RouteStore.saveRoute(route, databaseWrapper);
                    RouteStore.saveRouteTags(route, databaseWrapper);
                }
                RouteStore.trimRouteTags(databaseWrapper);
                placeCache.reload(new PlaceDataAccess(databaseWrapper));
                routeCache.reload(new RouteDataAccess(databaseWrapper));
            }
        });
    }

    /**
     * Unlike insertRoutes, no tags are saved and no trim runs, and only the route cache is
     * reloaded.
     */
    public void insertRoutesWithoutTags(@NonNull final List<RouteEntity> routes) {
        FlowManager.getDatabase(StorageNamespace.class).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                for (RouteEntity route : routes) {
                    RouteStore.saveRoute(route, databaseWrapper);
                }
                routeCache.reload(new RouteDataAccess(databaseWrapper));
            }
        });
    }

    public void insertPlacesReportingConflicts(@NonNull final List<PlaceEntity> places)
            throws PlacesConflictException {
        final List<PlaceEntity> conflicts = new ArrayList<>();
        FlowManager.getDatabase(StorageNamespace.class).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                for (PlaceEntity place : places) {
                    try {
                        // A constraint failure, from either the platform SQLite or SQLCipher, is
                        // caught per place, so the remaining places still get saved; tags are
                        // neither saved nor trimmed in this path.
                        PlaceTableHelper.savePlace(place, databaseWrapper);
                    } catch (SQLiteConstraintException
                            | net.sqlcipher.database.SQLiteConstraintException ex) {
                        conflicts.add(place);
                    }
                }
                placeCache.reload(new PlaceDataAccess(databaseWrapper));
                routeCache.reload(new RouteDataAccess(databaseWrapper));
            }
        });
        // The exception is thrown only after the transaction has finished, so the places without
        // conflicts stay saved and are already in the caches.
        if (conflicts.size() > 0) {
            throw new PlacesConflictException(conflicts);
        }
    }

    @Override
    public void deletePlaces(@NonNull final List<PlaceEntity> places) throws
            PlaceReferencedByRouteException {
        // Copies are saved instead of the caller's objects, so those objects stay unchanged if the
        // save fails.
        List<PlaceEntity> deleteFlagList = new ArrayList<>();
        for (PlaceEntity place : places) {
            PlaceEntity deleteFlagged = place.deepCopy( );
            // localId is taken from the original so that the copy is saved over the same stored
            // place.
            deleteFlagged.localId = place.localId;
            deleteFlagged.setDirty(true);
            deleteFlagged.clearTags();
            deleteFlagList.add(deleteFlagged);
        }
        try {
            // A constraint failure escaping insertPlaces is caught below and turned into
            // PlaceReferencedByRouteException, carrying the ids of routes that use these places.
            insertPlaces(deleteFlagList);
            // commit changes to memory identical in value to DB
            for (PlaceEntity place : places) {
                place.setDirty(true);
                place.clearTags();
            }
        } catch (SQLiteConstraintException
                | net.sqlcipher.database.SQLiteConstraintException ex) {
            throw new PlaceReferencedByRouteException(
                    PlaceTableHelper.getRouteIdsForPlaces(places));
        }
    }

    @Override
    public void deleteRoutes(@NonNull final List<RouteEntity> routes) {
        // Unlike deletePlaces, the caller's route objects are changed directly, before they are
        // saved.
        for (RouteEntity route : routes) {
            route.setDirty(true);
            route.tags.clear();
        }
        insertRoutes(routes);
    }

    /**
     * Fetches the sync service's changes with the given access token and uploads the local ones.
     */
    public void synchronize(String accessToken) throws IOException {
        // The token is updated before the sync starts, so the sync uses the new token.
        ScbeConnector.getInstance().updateToken(accessToken);
        SyncManager.sync();
    }

    /**
     * Marks the places that no live tag or route refers to any more as deleted, then reloads the
     * caches from the database.
     */
    public void cleanUpUnreferencedObjects() {
        FlowManager.getDatabase(StorageNamespace.class).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                PlaceTableHelper.markUnusedPlacesDeleted(databaseWrapper);
                placeCache.reload(new PlaceDataAccess(databaseWrapper));
                routeCache.reload(new RouteDataAccess(databaseWrapper));
            }
        });
    }

    @Override
    public List<PlaceEntity> getAllPlaces() {
        // Returns the cache's browsable subset, whereas getStoredPlaces returns the cache's full
        // entity list; neither reads the database.
        return placeCache.getBrowsableEntities();
    }

    @Override
    public List<PlaceEntity> getStoredPlaces() {
        return placeCache.getEntities();
    }

    @Override
    public List<RouteEntity> getAllRoutes() {
        return routeCache.getEntities();
    }

    @Override
    public PlaceEntity getPlace(long placeId) {
        // Lookups reflect the last cache reload, not any later change made directly in the
        // database.
        return placeCache.getById(placeId);
    }

    @Override
    public RouteEntity getRoute(long routeId) {
        return routeCache.getById(routeId);
    }

    @Override
    public SimpleArrayMap<PlaceTag.Identifier, List<PlaceEntity>> getPlacesByTag() {
        return placeCache.getEntitiesByFilter();
    }

    public void refreshRoutes() {
        FlowManager.getDatabase(StorageNamespace.class).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                // Routes are rebuilt against the place cache as it is now; the place cache itself
                // is not reloaded.
                routeCache.reload(new RouteDataAccess(databaseWrapper));
            }
        });
    }

    public void refreshPlaces() {
        FlowManager.getDatabase(StorageNamespace.class).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                placeCache.reload(new PlaceDataAccess(databaseWrapper));
            }
        });
    }

    @Override
    public List<TagCategory> getAllTagCategories() {
        // This returns every category row, including those flagged deleted.
        return runQuery(new SelectAllTagsQuery());
    }

    @Override
    public List<TagCategory> getActiveTagCategories() {
        // Only categories whose deleted flag is false are returned.
        return runQuery(new SelectUnsyncedTagsQuery());
    }

    @Override
    public void insertTagCategories(@NonNull final List<TagCategory> tagCategories) {
        FlowManager.getDatabase(StorageNamespace.class).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                for (TagCategory tag : tagCategories) {
                    // Categories are saved first, so both trims that follow apply any changed
                    // limits.
                    tag.save(databaseWrapper);
                }
                PlaceTableHelper.markExcessTagsDeleted(databaseWrapper);
                RouteStore.trimRouteTags(databaseWrapper);
                placeCache.reload(new PlaceDataAccess(databaseWrapper));
                routeCache.reload(new RouteDataAccess(databaseWrapper));
            }
        });
    }

    @Override
    public List<RouteEntity> getUntaggedRoutes() {
        return routeCache.getBrowsableEntities();
    }

    @Override
    public SimpleArrayMap<RouteTag.Identifier, List<RouteEntity>> getRoutesByTag() {
        return routeCache.getEntitiesByFilter();
    }

    @Override
    public void addPlacesToTag(
            @NonNull final List<PlaceEntity> places,
            @NonNull final PlaceTag.Identifier tag) {
        FlowManager.getDatabase(StorageNamespace.class).executeTransaction(
                new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        // Only the cached tag links are refreshed through loadLinks; the cached
                        // entities are not reloaded.
                        PlaceTableHelper.updateTagRanks(places, tag, databaseWrapper);
                        placeCache.loadLinks(new PlaceDataAccess(databaseWrapper));
                    }
                }
        );
    }

    @Override
    public void addRoutesToTag(
            @NonNull final List<RouteEntity> routes,
            @NonNull final RouteTag.Identifier tag) {
        FlowManager.getDatabase(StorageNamespace.class).executeTransaction(
                new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        RouteStore.updateRouteTagRanks(routes, tag, databaseWrapper);
                        routeCache.loadLinks(new RouteDataAccess(databaseWrapper));
                    }
                }
        );
    }

    @Override
    public List<Long> getPlaceIdsByTag(@NonNull PlaceTag.Identifier identifier) {
        // The ids come from the cached links, which are refreshed by reload and by loadLinks.
        return placeCache.getLinkIdsByFilter().get(identifier);
    }

    @Override
    public List<Long> getRouteIdsByTag(@NonNull RouteTag.Identifier identifier) {
        return routeCache.getLinkIdsByFilter().get(identifier);
    }

    @Override
    public void importFromFile(@NonNull String filename) throws IOException {
        ScbeConnector.getInstance().updateToken(filename);
        SyncManager.sync();
    }

    /**
     * Runs the provided query
     * @param query interface to execute
     * @param <T> highly dependent on query
     * @return T
     */
    private <T> T runQuery(DatabaseQuery<T> query) {
        // The AtomicReference carries the query result out of the transaction callback; it is read
        // after executeTransaction returns and stays null if the query returned null.
        AtomicReference<T> ref = new AtomicReference<>();
        FlowManager.getDatabase(StorageNamespace.class)
                .executeTransaction(new QueryTransaction<>(ref, query));
        return ref.get();
    }

    /**
     * Retrieves all elements of PlaceTagPersistable.
     *
     * @return a {@link List<PlaceTagPersistable>}
     */
    @Override
    public List<PlaceTagPersistable> getPlaceTags() {
        return runQuery(new SelectPlaceTagsQuery());
    }

    /**
     * Saves the given place tags and reloads the place cache.
     *
     * @param placeTags tags to save
     */
    @Override
    public void insertPlaceTags(@NonNull final List<PlaceTagPersistable> placeTags) {
        FlowManager.getDatabase(StorageNamespace.class).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                for (PlaceTagPersistable placeTag : placeTags) {
                    placeTag.save(databaseWrapper);
                }
                PlaceTableHelper.markExcessTagsDeleted(databaseWrapper);
                // The route cache is reloaded after the place cache because routes are built from it.
                placeCache.reload(new PlaceDataAccess(databaseWrapper));
                routeCache.reload(new RouteDataAccess(databaseWrapper));
            }
        });
    }

    /**
     * Retrieves all elements of RouteTagPersistable.
     *
     * @return a {@link List<RouteTagPersistable>}
     */
    @Override
    public List<RouteTagPersistable> getRouteTags() {
        return runQuery(new SelectRouteTagsQuery());
    }

    /**
     * Saves the given route tags and reloads the route cache.
     *
     * @param routeTags tags to save
     */
    @Override
    public void insertRouteTags(@NonNull final List<RouteTagPersistable> routeTags) {
        FlowManager.getDatabase(StorageNamespace.class).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                for (RouteTagPersistable routeTag : routeTags) {
                    routeTag.save(databaseWrapper);
                }
                // Only route tags are trimmed and only the route cache is reloaded; the place
                // cache is left as it was.
                RouteStore.trimRouteTags(databaseWrapper);
                routeCache.reload(new RouteDataAccess(databaseWrapper));
            }
        });
    }

    @Override
    public void clearAll() {
        FlowManager.getDatabase(StorageNamespace.class).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                // Old routes are marked deleted first, so places that were only held by those
                // routes count as unused in the next step.
                RouteStore.markOldRoutesDeleted(databaseWrapper);
                PlaceTableHelper.markUnusedPlacesDeleted(databaseWrapper);
                placeCache.reload(new PlaceDataAccess(databaseWrapper));
                routeCache.reload(new RouteDataAccess(databaseWrapper));
            }
        });
    }

    private void initEtags() {
        // Only syncables that have both a cloud id and an etag are recorded. If a cloud id
        // repeats, the later entry wins, in this order: places, routes, place tags, route tags,
        // categories.
        SimpleArrayMap<String, String> eTags = new SimpleArrayMap<>();
        List<CloudSyncable> syncables = new ArrayList<>();
        syncables.addAll(placeCache.getEntities());
        syncables.addAll(routeCache.getEntities());
        // Each of these three calls runs its own transaction through runQuery.
        syncables.addAll(getPlaceTags());
        syncables.addAll(getRouteTags());
        syncables.addAll(getAllTagCategories());
        for (CloudSyncable syncable : syncables) {
            if (syncable.getCloudId() != null && syncable.getEtag() != null) {
                eTags.put(syncable.getCloudId(), syncable.getEtag());
            }
        }
        EtagsHolder.init(eTags);
    }

    /**
     * Carries the places whose save hit a constraint conflict; as an inner class, each instance
     * also holds a reference to its repository.
     */
    public final class PlacesConflictException extends Exception {
        private final List<PlaceEntity> places;

        PlacesConflictException(List<PlaceEntity> places) {
            this.places = places;
        }

        public List<PlaceEntity> getPlaces() {
            return places;
        }

    }

    /**
     * Performs each load on the wrapper it was given, so it should only be used inside that
     * transaction.
     */
    static final class PlaceDataAccess implements EntityDao<PlaceEntity, PlaceTag.Identifier> {

        private final DatabaseWrapper wrapper;

        @Override
        public List<Long> getIdsFor(PlaceTag.Identifier identifier) {
            return PlaceTableHelper.
                    loadTagIds((PlaceTag.Identifier) identifier, wrapper);
        }



        public PlaceDataAccess(DatabaseWrapper wrapper) {
            this.wrapper = wrapper;
        }

        @Override
        public List<PlaceEntity> getAll() {
            return PlaceTableHelper.loadAllPlaces(wrapper);
        }

        @Override
        public SimpleArrayMap<PlaceTag.Identifier, List<Long>> getIdsByTagMap() {
            return PlaceTableHelper.loadTagIdsByIdentifier(wrapper);
        }

    }

    @SuppressWarnings("checkstyle:VisibilityModifier")
    final class RouteDataAccess implements EntityDao<RouteEntity, RouteTag.Identifier> {
        private PlaceRouteRepository owner = PlaceRouteRepository.this;
        private final DatabaseWrapper wrapper;

        @Override
        public List<Long> getIdsFor(RouteTag.Identifier identifier) {
            return RouteStore.loadRouteTagIds((RouteTag.Identifier) identifier, wrapper);
        }



        public RouteDataAccess(DatabaseWrapper wrapper) {
            this.wrapper = wrapper;
        }

        @Override
        public List<RouteEntity> getAll() {
            // Routes are resolved against the current place cache, which is why callers reload
            // places before routes.
            return RouteStore.loadRoutes(owner.placeCache, wrapper);
        }

        @Override
        public SimpleArrayMap<RouteTag.Identifier, List<Long>> getIdsByTagMap() {
            return RouteStore.loadSortedRouteIds(wrapper);
        }

    }

    /**
     * A read run on the wrapper of an open transaction; runQuery wraps it in a QueryTransaction to
     * get the result back.
     */
    interface DatabaseQuery<T> {
        T run(DatabaseWrapper wrapper);
    }


}
