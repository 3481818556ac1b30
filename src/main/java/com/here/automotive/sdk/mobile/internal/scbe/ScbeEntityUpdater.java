/*
 * Pushes local changes of places, routes, place and route tags, and tag categories to the cloud
 * backend, one visitor method per kind. Each method converts the object to its cloud form and
 * sends the update through the matching provider. It then copies into the local object the etag
 * EtagsHolder holds for its cloud id, and writes the object back to the local database. A
 * not-found error from the backend, or for places a conflict from the store, is logged and skips
 * the remaining steps. An IOException is rethrown unchecked as IoWrapperException.
 */
package com.here.automotive.sdk.mobile.internal.scbe;

import android.util.Log;

import com.here.automotive.sdk.mobile.internal.model.CloudSyncable;
import com.here.automotive.sdk.mobile.internal.model.PersistableVisitor;
import com.here.automotive.sdk.mobile.internal.model.PlaceEntity;
import com.here.automotive.sdk.mobile.internal.model.PlaceTagPersistable;
import com.here.automotive.sdk.mobile.internal.model.RouteEntity;
import com.here.automotive.sdk.mobile.internal.model.RouteTagPersistable;
import com.here.automotive.sdk.mobile.internal.model.TagCategory;
import com.here.automotive.sdk.mobile.internal.model.ValueHolder.RouteTagConverter;
import com.here.automotive.sdk.mobile.internal.model.mapping.CategoryMapper;
import com.here.automotive.sdk.mobile.internal.model.mapping.PlaceConverter;
import com.here.automotive.sdk.mobile.internal.model.mapping.PlaceLinkConverter;
import com.here.automotive.sdk.mobile.internal.model.mapping.RouteMapper;
import com.here.automotive.sdk.mobile.internal.database.AutomotiveSdkManager;
import com.here.automotive.sdk.mobile.internal.database.PlaceRouteRepository;
import com.here.ivi.scbe.client.EtagsHolder;
import com.here.ivi.scbe.exception.ScbeObjectNotFoundException;
import com.here.ivi.scbe.provider.HereAutoCategoryProvider;
import com.here.ivi.scbe.provider.HereAutoLocationLinkProvider;
import com.here.ivi.scbe.provider.HereAutoLocationProvider;
import com.here.ivi.scbe.provider.HereAutoRouteLinkProvider;
import com.here.ivi.scbe.provider.HereAutoRouteProvider;

import java.io.IOException;
import java.util.Arrays;

class ScbeEntityUpdater implements PersistableVisitor {

    private static final String TAG = ScbeEntityUpdater.class.getSimpleName();

    private final RouteMapper routeConverter;
    private final PlaceLinkConverter linkConverter;
    private final RouteTagConverter routeLinkConverter;
    /**
     * Taken once when the updater is created; visitRouteEntity still asks the manager for the
     * database again for its lookup.
     */
    private PlaceRouteRepository store = AutomotiveSdkManager.getInstance().getDatabase();

    ScbeEntityUpdater(
            RouteMapper routeConverter,
            PlaceLinkConverter linkConverter,
            RouteTagConverter routeLinkConverter) {
        this.routeConverter = routeConverter;
        this.linkConverter = linkConverter;
        this.routeLinkConverter = routeLinkConverter;
    }

    @Override
    public final void visitPlaceEntity(PlaceEntity place) {
        try {
            try {
                // Order matters: the etag is read only after the update call returns, and the
                // object is stored only once it carries that etag; if the update throws, neither
                // step runs.
                HereAutoLocationProvider.updateLocation(PlaceConverter.getInstance().toLocation(place));
                applyEtag(place);

                // A conflict reported here is logged like a missing object, but by then the etag
                // has already been set on the in-memory place.
                store.insertPlacesReportingConflicts(Arrays.asList(place));
            } catch (ScbeObjectNotFoundException | PlaceRouteRepository.PlacesConflictException e) {
                Log.e(TAG, "Cannot update place: ", e);
            }
        } catch (IOException e) {
            // Wrapped so the failure leaves the visitor method as an unchecked exception; callers
            // recover the IOException from the wrapper.
            throw new IoWrapperException(e);
        }
    }

    @Override
    public final void visitRouteEntity(RouteEntity route) {
        try {
            try {
                // Reloaded by localId, so the stored copy rather than the passed object is sent,
                // given the etag and saved.
                RouteEntity storedRoute = AutomotiveSdkManager.getInstance().getDatabase()
                        .getRoute(route.localId);

                HereAutoRouteProvider.updateRoute(RouteMapper.toRoute(storedRoute));
                applyEtag(storedRoute);

                store.insertRoutes(Arrays.asList(storedRoute));
            } catch (ScbeObjectNotFoundException e) {
                Log.e(TAG, "Cannot update route: ", e);
            }
        } catch (IOException e) {
            throw new IoWrapperException(e);
        }
    }

    @Override
    public final void visitPlaceTagPersistable(PlaceTagPersistable placeTag) {
        try {
            try {
                // Place tags are converted with the linkConverter passed to the constructor.
                HereAutoLocationLinkProvider.updateLocationLink(linkConverter.convert(placeTag));
                applyEtag(placeTag);

                store.insertPlaceTags(Arrays.asList(placeTag));
            } catch (ScbeObjectNotFoundException e) {
                Log.e(TAG, "Cannot update place tag: ", e);
            }
        } catch (IOException e) {
            throw new IoWrapperException(e);
        }
    }

    @Override
    public final void visitRouteTagPersistable(RouteTagPersistable routeTag) {
        try {
            try {
                // Route tags are converted with the routeLinkConverter passed to the constructor.
                HereAutoRouteLinkProvider.updateRouteLink(routeLinkConverter.convert(routeTag));
                applyEtag(routeTag);

                store.insertRouteTags(Arrays.asList(routeTag));
            } catch (ScbeObjectNotFoundException e) {
                Log.e(TAG, "Cannot update route tag: ", e);
            }
        } catch (IOException e) {
            throw new IoWrapperException(e);
        }
    }

    @Override
    public final void visitCategoryPersistable(TagCategory category) {
        try {
            try {
                HereAutoCategoryProvider.updateCategory(CategoryMapper.getInstance().toCategory(category));
                applyEtag(category);

                store.insertTagCategories(Arrays.asList(category));
            } catch (ScbeObjectNotFoundException e) {
                Log.e(TAG, "Cannot update category tag: ", e);
            }
        } catch (IOException e) {
            throw new IoWrapperException(e);
        }
    }

    // Takes over the etag the SCBE client holds for the object's cloud id.
    private static void applyEtag(CloudSyncable syncable) {
        // The value the holder returns for the cloud id replaces the object's etag.
        syncable.setEtag(
                EtagsHolder.getInstance().getEtagById(syncable.getCloudId()));
    }

    /**
     * Keeps the IOException in its own cause field rather than passing it to the superclass
     * constructor, so callers unwrap it through that field.
     */
    static final class IoWrapperException extends RuntimeException {
        IOException cause;

        IoWrapperException(IOException cause) {
            this.cause = cause;
        }
    }
}
