/*
 * Extends the map view model with a merged list of routes, a selected route, and turn-by-turn
 * start and end events. Route callbacks go through the base class's observer list and reach only
 * observers of the nested Observer type, checked with instanceof. Routes become zoom targets
 * through the overridden isAddedToMap, and route updates prune those targets as marker updates do.
 * A started turn-by-turn session is kept in pending fields until endTurnByTurn, so
 * notifyImmediately can replay it.
 */
package de.evrirel.onetouch.map.viewmodel;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.here.android.mpa.guidance.NavigationManager;

import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.navigation.route.RouteViewModel;
import de.ixmevex.geokit.Coordinate;
import de.ixmevex.observing.NotifyObserverDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteMapViewViewModel extends MapViewViewModel {

    /**
     * Guards compound changes to mapRoutes. isAddedToMap takes it only after the base class has
     * released its marker and circle locks.
     */
    @NonNull
    protected final Object mapRoutesLock = new Object();
    @NonNull
    protected final List<RouteViewModel> mapRoutes;
    /**
     * Selected route or null. When it is set through selectRoute or a non-null updateRoutes
     * argument, it need not be in mapRoutes.
     */
    @Nullable
    private RouteViewModel selectedRoute;
    /**
     * Non-null from startTurnByTurn until endTurnByTurn. notifyImmediately compares it with null
     * and takes its replay arguments from the two fields below.
     */
    @Nullable
    private Runnable pendingStartTurnByTurn;
    @Nullable
    private NavigationManager pendingNavigationManager;
    @Nullable
    private Coordinate pendingGeoCoordinate;

    RouteMapViewViewModel(@NonNull final NavigationContext navigationContext) {

        super(navigationContext);

        this.mapRoutes = Collections.synchronizedList(new ArrayList<RouteViewModel>());
    }

    /**
     * Every observer gets the base state; only route observers then also get the routes with the
     * selection and any pending turn-by-turn start.
     */
    @Override
    protected void notifyImmediately(@NonNull final MapViewViewModel.Observer observer) {

        super.notifyImmediately(observer);

        if (observer instanceof RouteMapViewViewModel.Observer) {
            ((RouteMapViewViewModel.Observer) observer).onRouteViewModelsChanged(mapRoutes, selectedRoute);
        }

        // A start request made before this observer attached is delivered to this observer, so a
        // view added later still enters turn-by-turn. It stays pending until endTurnByTurn.
        if (pendingStartTurnByTurn != null && observer instanceof RouteMapViewViewModel.Observer) {
            ((RouteMapViewViewModel.Observer) observer).onStartTurnByTurn(pendingNavigationManager, pendingGeoCoordinate);
        }
    }

    @AnyThread
    private void notifyRouteViewModelsChanged() {

        notifyObservers(new NotifyObserverDelegate<MapViewViewModel.Observer>() {
            @Override
            public void doNotifyObserver(@NonNull final MapViewViewModel.Observer observer) {
                if (observer instanceof RouteMapViewViewModel.Observer) {
                    ((RouteMapViewViewModel.Observer) observer).onRouteViewModelsChanged(mapRoutes, selectedRoute);
                }
            }
        });
    }

    /**
     * Kept as pending so notifyImmediately can tell observers added later. The route
     * selection is cleared before observers are told to start.
     */
    public void startTurnByTurn(@NonNull final NavigationManager navigationManager, @NonNull final Coordinate geoCoordinate) {

        pendingNavigationManager = navigationManager;
        pendingGeoCoordinate = geoCoordinate;
        pendingStartTurnByTurn = new Runnable() {
            @Override
            public void run() {
                startTurnByTurn(navigationManager, geoCoordinate);
            }
        };
        // Clearing the selection sends a route update before the start event, so route observers
        // see no selected route when turn-by-turn begins.
        selectRoute(null);
        notifyObservers(new NotifyObserverDelegate<MapViewViewModel.Observer>() {
            @Override
            public void doNotifyObserver(@NonNull final MapViewViewModel.Observer observer) {
                if (observer instanceof RouteMapViewViewModel.Observer) {
                    ((RouteMapViewViewModel.Observer) observer).onStartTurnByTurn(navigationManager, geoCoordinate);
                }
            }
        });
    }

    /**
     * Observers hear about the end before the pending marker is cleared. The stored manager and
     * coordinate are kept, but notifyImmediately ignores them once the marker is null.
     */
    public void endTurnByTurn(@NonNull final NavigationManager navigationManager) {

        notifyObservers(new NotifyObserverDelegate<MapViewViewModel.Observer>() {
            @Override
            public void doNotifyObserver(@NonNull final MapViewViewModel.Observer observer) {
                if (observer instanceof RouteMapViewViewModel.Observer) {
                    ((RouteMapViewViewModel.Observer) observer).onEndTurnByTurn(navigationManager);
                }
            }
        });
        pendingStartTurnByTurn = null;
    }

    /**
     * Adds routes to the base check: a RouteViewModel counts as on the map only while it is in
     * mapRoutes.
     */
    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    protected boolean isAddedToMap(@NonNull final Object zoomObject) {

        boolean result = super.isAddedToMap(zoomObject);

        synchronized (mapRoutesLock) {
            if (zoomObject instanceof RouteViewModel) {
                if (mapRoutes.contains(zoomObject)) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Merges routes like markers: kept routes stay in order, new ones are appended once and get
     * viewAttached, and dropped ones get viewDetached. A non-null selection argument always wins;
     * with null, the old selection survives only if it was among the kept routes. Example: routes
     * [R1, R2] with R2 selected and input [R2, R3] with null keeps R2 selected, detaches R1 and
     * attaches R3, while input [R3] clears the selection.
     */
    public void updateRoutes(@NonNull final List<RouteViewModel> routes, @Nullable final RouteViewModel selectedRoute) {

        boolean removeSelectedRoute = true;

        synchronized (mapRoutesLock) {

            final List<RouteViewModel> resultingList = new ArrayList<>();

            // Remove old routes that are not contained in new route list from local list.
            for (final RouteViewModel route : mapRoutes) {
                if (routes.contains(route)) {
                    resultingList.add(route);
                    if (route.equals(this.selectedRoute)) {
                        removeSelectedRoute = false;
                    }
                } else {
                    route.viewDetached();
                }
            }
            // Add new routes that are not already contained in list to local list.
            for (final RouteViewModel route : routes) {
                if (!resultingList.contains(route)) {
                    resultingList.add(route);
                    route.viewAttached();
                }
            }

            mapRoutes.clear();
            mapRoutes.addAll(resultingList);
            // Prunes zoom targets while mapRoutesLock is held, so a removed route stops being a
            // zoom target.
            updateZoomToObjects();
        }

        if (selectedRoute != null) {
            this.selectedRoute = selectedRoute;
        } else if (removeSelectedRoute) {
            this.selectedRoute = null;
        }

        notifyRouteViewModelsChanged();
    }

    /**
     * Passes no selection, so the current one survives only if its route is kept.
     */
    private void updateRoutes(@NonNull final List<RouteViewModel> routes) {
        updateRoutes(routes, null);
    }

    /**
     * Replaces the zoom targets with this one route without checking mapRoutes, then notifies
     * without the user position and with animation. The stored zoom flags are left unchanged.
     */
    public void zoomToRoute(@NonNull final RouteViewModel route) {

        synchronized (mapRoutesLock) {
            zoomToObjects.clear();
            zoomToObjects.add(route);
            notifyViewportChanged(zoomToObjects, false, true);
        }
    }

    /**
     * Unlike selectPOI, this always notifies, even when the route is unchanged, and it does not
     * check mapRoutes.
     */
    public void selectRoute(@Nullable final RouteViewModel selectedRoute) {

        this.selectedRoute = selectedRoute;
        notifyRouteViewModelsChanged();
    }

    /**
     * An empty list detaches every route, and since no previous selection can be kept, it clears
     * the selection.
     */
    public void removeRoutes() {
        updateRoutes(Collections.<RouteViewModel>emptyList());
    }

    /**
     * Clears markers, then circles, then routes, and each step sends its own notification.
     */
    @Override
    public void removeAllMapObjects() {
        super.removeAllMapObjects();
        removeRoutes();
    }

    /**
     * Route observers extend the base Observer, so one registration receives both map and route
     * events; the defaults do nothing.
     */
    public static class Observer extends MapViewViewModel.Observer {

        protected void onRouteViewModelsChanged(@NonNull List<RouteViewModel> routes, @Nullable RouteViewModel selectedRoute) {
        }

        protected void onStartTurnByTurn(@NonNull NavigationManager navigationManager, @NonNull Coordinate geoCoordinate) {
        }

        protected void onEndTurnByTurn(@NonNull final NavigationManager navigationManager) {
        }
    }
}
