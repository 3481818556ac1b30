/*
 * Holds the map screen's state (layer visibility, POI markers with one selection, circles and the
 * current zoom targets) and passes changes to observers through notifyObservers, with one delegate
 * per callback. Marker and circle updates merge the new list into the old one, keeping survivors
 * in their old order and appending new entries. Marker updates then prune the zoom targets to
 * objects still on the map. Zoom requests are filtered the same way through isAddedToMap, which
 * subclasses extend. notifyImmediately gives one observer the whole current state at once, while
 * rotation, tilt and dropped pins are only forwarded, not stored.
 */
package de.evrirel.onetouch.map.viewmodel;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.navigation.poiviewmodel.POIProvider;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.ixmevex.geokit.Coordinate;
import de.ixmevex.locationkit.AALLocationManager;
import de.ixmevex.logger.L;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * View model for the map view.
 * Cares about map markers and the zoom behaviour.
 */
public class MapViewViewModel extends DefaultObservableViewModel<MapViewViewModel.Observer> {

    /**
     * showSatelliteMapLayers keeps normal and satellite opposite. Traffic and public transport are
     * never switched on together, though both can be off. The map starts in the normal layout with
     * no overlay.
     */
    private boolean isNormalMapLayoutVisible = true;
    private boolean isSatelliteMapLayoutVisible = false;
    private boolean isTrafficMapLayoutVisible = false;
    private boolean isPublicTransportMapLayoutVisible = false;

    @NonNull
    private final NavigationContext navigationContext;
    /**
     * Selected marker or null; selectPOI, both updatePOIViewModels overloads and removeAllMarkers
     * change it, and the change is then sent to observers.
     */
    @Nullable
    private POIViewModel selectedPOI;

    /**
     * Guards compound changes to mapMarkers, such as the clear-and-refill in
     * updatePOIViewModelsInternal; the synchronized wrapper alone only makes single calls atomic.
     * isAddedToMap takes this lock before mapCirclesLock.
     */
    @NonNull
    protected final Object mapMarkersLock = new Object();
    @NonNull
    protected final List<POIViewModel> mapMarkers;

    /**
     * Current viewport targets: markers, circles or, in RouteMapViewViewModel, routes.
     * updateZoomToObjects prunes them to objects isAddedToMap still accepts, and notifyImmediately
     * replays them with the two flags below.
     */
    @NonNull
    protected final List<Object> zoomToObjects;
    /**
     * Flags of the last zoomToMarkers call, replayed by notifyImmediately; zoomToMapObjects sets
     * only the first of them.
     */
    private boolean includeUserPositionToZoom;
    private boolean withAnimation;

    /**
     * Guards mapCircles, a plain list, during the merge in updateMapCircles and the lookup in
     * isAddedToMap.
     */
    @NonNull
    protected final Object mapCirclesLock = new Object();
    @NonNull
    protected final List<MapCircleViewModel> mapCircles;

    /**
     * Package-private, so code outside this package gets instances through
     * MapViewViewModelFactory.
     */
    MapViewViewModel(@NonNull final NavigationContext navigationContext) {

        super();

        this.navigationContext = navigationContext;
        // Only the marker list is a synchronized wrapper; mapCircles depends on mapCirclesLock
        // alone.
        this.mapMarkers = Collections.synchronizedList(new ArrayList<POIViewModel>());
        this.zoomToObjects = new ArrayList<>();
        this.mapCircles = new ArrayList<>();
    }

    /**
     * Switching satellite on hides the normal layout and switching it off shows it again, so
     * exactly one of the two is visible after any call.
     */
    public void showSatelliteMapLayers(final boolean show) {

        isSatelliteMapLayoutVisible = show;
        isNormalMapLayoutVisible = !show;

        notifyMapLayerObservers();
    }

    /**
     * Turning traffic on hides public transport; turning it off leaves public transport as it was.
     * Example: with public transport on, setTrafficMapLayersVisibility(true) leaves traffic on and
     * public transport off.
     */
    public void setTrafficMapLayersVisibility(final boolean show) {

        this.isTrafficMapLayoutVisible = show;

        if (isTrafficMapLayoutVisible) {
            isPublicTransportMapLayoutVisible = false;
        }

        notifyMapLayerObservers();
    }

    /**
     * Mirror of setTrafficMapLayersVisibility: turning public transport on hides traffic.
     */
    public void setPublicTransportMapLayoutVisibility(final boolean show) {

        this.isPublicTransportMapLayoutVisible = show;

        if (isPublicTransportMapLayoutVisible) {
            isTrafficMapLayoutVisible = false;
        }

        notifyMapLayerObservers();
    }

    public boolean isNormalMapLayoutVisible() {
        return isNormalMapLayoutVisible;
    }

    public boolean isSatelliteMapLayoutVisible() {
        return isSatelliteMapLayoutVisible;
    }

    public boolean isTrafficMapLayoutVisible() {
        return isTrafficMapLayoutVisible;
    }

    public boolean isPublicTransportMapLayoutVisible() {
        return isPublicTransportMapLayoutVisible;
    }


    /**
     * Builds a one-element list holding a DROPPED_PIN POI, whose id is "DroppedPin" followed by
     * the coordinate's string form and whose title comes from a string resource, and hands it to
     * observers. The pin is not added to mapMarkers, so notifyImmediately does not include it and
     * isAddedToMap rejects it as a zoom target.
     */
    public void onDropMarker(@NonNull final Coordinate coordinate) {

        final List<POIViewModel> pinPOIMarker = Collections.<POIViewModel>singletonList(
                new POIViewModel(POIViewModel.Kind.DROPPED_PIN,
                        "DroppedPin" + coordinate,
                        POIProvider.EXTERNAL,
                        getString(R.string.navigation_dropped_pin_default_title),
                        coordinate,
                        null,
                        getNavigationContext())
        );

        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull final Observer observer) {
                observer.onDropMarker(pinPOIMarker);
            }
        });
    }

    /**
     * Forwards the given POIs to the same observer callback as onDropMarker, without adding them
     * to mapMarkers.
     */
    public void onDropMarkers(@NonNull final List<POIViewModel> poiViewModels) {

        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull final Observer observer) {
                observer.onDropMarker(poiViewModels);
            }
        });
    }

    @NonNull
    public NavigationContext getNavigationContext() {
        return navigationContext;
    }

    /**
     * Sends one observer the full state in a fixed order: layers, a copy of the markers with the
     * selection, a copy of the circles, then the stored viewport. RouteMapViewViewModel calls this
     * first and then adds route state.
     */
    @Override
    protected void notifyImmediately(@NonNull final Observer observer) {

        observer.onMapLayerChanged(this);
        observer.onPOIViewModelsChanged(new ArrayList<>(mapMarkers), selectedPOI);
        observer.onMapCirclesChanged(new ArrayList<>(mapCircles));
        observer.onViewportChanged(zoomToObjects, includeUserPositionToZoom, withAnimation);
    }

    @AnyThread
    private void notifyMapLayerObservers() {

        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull final Observer observer) {

                observer.onMapLayerChanged(MapViewViewModel.this);
            }
        });
    }

    @AnyThread
    private void notifyPOIVIewModelsChanged() {

        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull final Observer observer) {

                observer.onPOIViewModelsChanged(new ArrayList<>(mapMarkers), selectedPOI);
            }
        });
    }

    /**
     * The copy is made inside the delegate, so each observer gets its own list, built when that
     * observer is notified. Every caller in these classes passes zoomToObjects itself.
     */
    protected void notifyViewportChanged(@NonNull final List<Object> markers, final boolean includeUserPosition, final boolean withAnimation) {

        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull final Observer observer) {

                observer.onViewportChanged(new ArrayList<>(markers), includeUserPosition, withAnimation);
            }
        });
    }

    /**
     * Notifies only when the selection really changes under Objects.equals, so selecting the same
     * POI twice, or null twice, sends nothing. The POI is not checked against mapMarkers.
     */
    public void selectPOI(@Nullable final POIViewModel poiViewModel) {

        if (!Objects.equals(selectedPOI, poiViewModel)) {
            selectedPOI = poiViewModel;
            notifyPOIVIewModelsChanged();
        }
    }

    /**
     * Merges the markers, then stores the given selection as it is and notifies once.
     */
    public void updatePOIViewModels(@NonNull final Collection<POIViewModel> poiViewModels, @Nullable final POIViewModel selectedPOI) {
        L.d("updatePOIViewModels() called with: poiViewModels = [%s], selectedPOI = [%s]", poiViewModels, selectedPOI);

        updatePOIViewModelsInternal(poiViewModels);
        this.selectedPOI = selectedPOI;
        notifyPOIVIewModelsChanged();
    }

    /**
     * Merges the new collection into mapMarkers. Kept markers hold their old position, new ones
     * are appended in input order, duplicates appear once, and any POI whose geo coordinate
     * currently yields null is left out. Example: markers [A, B, C] and input [C, D, A] give [A,
     * C, D]. Observers are not notified here; the callers do that.
     */
    private void updatePOIViewModelsInternal(@NonNull final Collection<POIViewModel> poiViewModels) {

        synchronized (mapMarkersLock) {
            final List<POIViewModel> resultingList = new ArrayList<>();

            // Remove old markers that are not contained in new marker list from local list.
            for (final POIViewModel poiViewModel : mapMarkers) {
                if (poiViewModels.contains(poiViewModel) && poiViewModel.getGeoCoordinate().get() != null) {
                    resultingList.add(poiViewModel);
                }
            }
            // Add new markers that are not already contained in list to local list.
            for (final POIViewModel poiViewModel : poiViewModels) {
                if (!resultingList.contains(poiViewModel) && poiViewModel.getGeoCoordinate().get() != null) {
                    resultingList.add(poiViewModel);
                }
            }

            // Clearing and refilling inside the lock means other code holding mapMarkersLock never
            // sees a half-merged list.
            mapMarkers.clear();
            mapMarkers.addAll(resultingList);
            // Drops zoom targets that are no longer on the map while mapMarkersLock is still held.
            updateZoomToObjects();
        }
    }

    /**
     * Merges the markers, then clears the selection if it is no longer among them, and notifies
     * once. A null selection stays null.
     */
    public void updatePOIViewModels(@NonNull final Collection<POIViewModel> poiViewModels) {
        L.d("updateMarkers() called with: poiViewModels = [%s]", poiViewModels);

        updatePOIViewModelsInternal(poiViewModels);

        if (!mapMarkers.contains(selectedPOI)) {
            selectedPOI = null;
        }
        notifyPOIVIewModelsChanged();
    }

    /**
     * Same merge as for markers but without the coordinate check: kept circles stay in order and
     * new ones are appended once each, so an empty list removes every circle. Observers then get a
     * copy of the result.
     */
    public void updateMapCircles(@NonNull final List<MapCircleViewModel> mapCircleViewModels) {
        L.d("updateMapCircles() called with: mapCircleViewModels = [%s]", mapCircleViewModels);

        synchronized (mapCirclesLock) {
            final List<MapCircleViewModel> resultingList = new ArrayList<>();

            // Remove old circles that are not contained in new circle list from local list.
            for (final MapCircleViewModel mapCircleViewModel : mapCircles) {
                if (mapCircleViewModels.contains(mapCircleViewModel)) {
                    resultingList.add(mapCircleViewModel);
                }
            }
            // Add new circles that are not already contained in list to local list.
            for (final MapCircleViewModel mapCircleViewModel : mapCircleViewModels) {
                if (!resultingList.contains(mapCircleViewModel)) {
                    resultingList.add(mapCircleViewModel);
                }
            }

            mapCircles.clear();
            mapCircles.addAll(resultingList);
        }

        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull final Observer observer) {
                observer.onMapCirclesChanged(new ArrayList<>(mapCircles));
            }
        });
    }

    /**
     * Keeps only the objects isAddedToMap accepts, in input order, replaces the zoom targets with
     * them, stores the user-position flag and tells observers to animate. Example: a marker that
     * is on the map plus a circle already removed leaves just the marker.
     */
    public void zoomToMapObjects(@NonNull final List<Object> zoomToObjects, final boolean includeUserPositionToZoom) {

        // Remove objects that are not added to the map.
        final List<Object> resultingZoomToObjects = new ArrayList<>();
        final Iterator<Object> iterator = zoomToObjects.iterator();
        while (iterator.hasNext()) {
            final Object mapObject = iterator.next();
            if (isAddedToMap(mapObject)) {
                resultingZoomToObjects.add(mapObject);
            }
        }

        this.zoomToObjects.clear();
        this.zoomToObjects.addAll(resultingZoomToObjects);
        this.includeUserPositionToZoom = includeUserPositionToZoom;
        notifyViewportChanged(this.zoomToObjects, includeUserPositionToZoom, true);
    }

    /**
     * Removes zoom targets that isAddedToMap no longer accepts, without notifying observers. It
     * runs from updatePOIViewModelsInternal under mapMarkersLock, from
     * RouteMapViewViewModel.updateRoutes under mapRoutesLock, and from removeAllMarkers.
     */
    void updateZoomToObjects() {

        final List<Object> resultingZoomObjects = new ArrayList<>();

        for (final Object zoomObject : zoomToObjects) {
            if (isAddedToMap(zoomObject)) {
                resultingZoomObjects.add(zoomObject);
            }
        }

        zoomToObjects.clear();
        zoomToObjects.addAll(resultingZoomObjects);
    }

    /**
     * True only for a POIViewModel found in mapMarkers or a MapCircleViewModel found in
     * mapCircles, using List.contains; any other type gives false here. Both locks are taken,
     * markers first, so neither list changes during the check.
     */
    @SuppressWarnings("SimplifiableIfStatement")
    protected boolean isAddedToMap(@NonNull final Object zoomObject) {

        boolean result = false;

        synchronized (mapMarkersLock) {
            synchronized (mapCirclesLock) {
                if (zoomObject instanceof POIViewModel) {
                    if (mapMarkers.contains(zoomObject)) {
                        result = true;
                    }
                } else if (zoomObject instanceof MapCircleViewModel) {
                    if (mapCircles.contains(zoomObject)) {
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Clears the selection and the markers, prunes zoom targets that were markers, then notifies
     * observers with the empty marker list.
     */
    public void removeAllMarkers() {
        selectedPOI = null;
        clearMapMarkers();
        updateZoomToObjects();
        notifyPOIVIewModelsChanged();
    }

    /**
     * Copies and clears the markers under the lock, then calls viewDetached on each removed marker
     * after releasing it, so those calls never run while mapMarkersLock is held.
     */
    private void clearMapMarkers() {

        final List<POIViewModel> removedMarkers;
        synchronized (mapMarkersLock) {
            removedMarkers = new ArrayList<>(mapMarkers);
            mapMarkers.clear();
        }

        for (final POIViewModel poiViewModel : removedMarkers) {
            poiViewModel.viewDetached();
        }
    }

    public void zoomToMarkers(@NonNull final Collection<? extends POIViewModel> pois, final boolean includeUserPosition) {
        zoomToMarkers(pois, includeUserPosition, true);
    }

    /**
     * Keeps only POIs that are current markers with a non-null geo coordinate, replaces the zoom
     * targets with them and stores both flags for notifyImmediately. If none qualify, observers
     * still get an empty target list. Example: pois [A, X], where only A is a marker, zooms to
     * [A].
     */
    public void zoomToMarkers(@NonNull final Collection<? extends POIViewModel> pois, final boolean includeUserPosition, final boolean withAnimation) {
        L.d("zoomToObjects() called with: pois = [%s], includeUserPosition = [%s]", pois, includeUserPosition);

        final ArrayList<POIViewModel> newZoomToObjects = new ArrayList<>();
        synchronized (mapMarkersLock) {
            for (final POIViewModel poiViewModel : pois) {
                if (mapMarkers.contains(poiViewModel) && poiViewModel.getGeoCoordinate().get() != null) {
                    newZoomToObjects.add(poiViewModel);
                }
            }
        }

        zoomToObjects.clear();
        zoomToObjects.addAll(newZoomToObjects);
        this.includeUserPositionToZoom = includeUserPosition;
        this.withAnimation = withAnimation;

        notifyViewportChanged(zoomToObjects, includeUserPosition, withAnimation);
    }

    public void zoomToMarker(@NonNull final POIViewModel poi, final boolean includeUserPosition) {
        zoomToMarker(poi, includeUserPosition, true);
    }

    public void zoomToMarker(@NonNull final POIViewModel poi, final boolean includeUserPosition, final boolean withAnimation) {
        final List<POIViewModel> list = new ArrayList<>(1);
        list.add(poi);
        zoomToMarkers(list, includeUserPosition, withAnimation);
    }

    /**
     * Passes the live marker list, which zoomToMarkers iterates while holding mapMarkersLock. The
     * zoom is animated and leaves out the user position.
     */
    public void zoomToAllMarkers() {
        zoomToMarkers(mapMarkers, false);
    }

    /**
     * True when any zoom target is set, whatever its type, so circles or routes count as well.
     */
    public boolean isZoomedToAnyMarker() {
        return !zoomToObjects.isEmpty();
    }

    public AALLocationManager getLocationManager() {

        return navigationContext.getLocationProvider().getLocationManager();
    }

    /**
     * Orientation and tilt are only forwarded, never stored, so notifyImmediately does not replay
     * them.
     */
    public void rotateTo(final double orientation) {

        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull final Observer observer) {
                observer.onRotate(orientation);
            }
        });
    }

    public void tiltTo(final double tilt) {

        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull final Observer observer) {
                observer.onTilt(tilt);
            }
        });
    }

    /**
     * An empty list makes updateMapCircles keep nothing and notify observers with an empty list.
     */
    public void removeMapCircles() {
        updateMapCircles(Collections.<MapCircleViewModel>emptyList());
    }

    public void removeAllMapObjects() {
        removeAllMarkers();
        removeMapCircles();
    }

    /**
     * Callback base with empty defaults, so observers override only the events they need. Every
     * callback is annotated as callable from any thread.
     */
    @SuppressWarnings("EmptyMethod")
    public static class Observer {

        @AnyThread
        protected void onMapLayerChanged(@NonNull final MapViewViewModel mapViewViewModel) {
        }

        @AnyThread
        protected void onViewportChanged(@NonNull final List<?> markers, final boolean includeUserPosition, final boolean withAnimation) {
        }

        @AnyThread
        protected void onPOIViewModelsChanged(@NonNull final List<POIViewModel> poiViewModels,
                                              @Nullable final POIViewModel selectedPOIViewModel) {
        }

        @AnyThread
        protected void onMapCirclesChanged(@NonNull final List<MapCircleViewModel> mapCircleViewModels) {
        }

        @AnyThread
        protected void onRotate(final double orientation) {
        }

        @AnyThread
        protected void onTilt(final double tilt) {
        }

        @AnyThread
        protected void onDropMarker(@NonNull final List<POIViewModel> poiViewModels) {
        }
    }
}
