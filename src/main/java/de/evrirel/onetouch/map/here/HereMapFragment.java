package de.evrirel.onetouch.map.here;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.here.android.mpa.common.ApplicationContext;
import com.here.android.mpa.common.CopyrightLogoPosition;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.common.MapSettings;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.common.PositioningManager;
import com.here.android.mpa.common.ViewRect;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapView;
import com.here.android.mpa.mapping.OnMapRenderListener;
import com.here.automotive.sdk.mobile.map.CopyRightTextHelper;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.map.MapFragment;
import de.evrirel.onetouch.signal.Signal;
import de.ixmevex.logger.L;
import de.ixmevex.quartettappkit.viewmodel.ViewModel;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class HereMapFragment<VM extends ViewModel, HereMapControllerType extends HereMapController> extends
                MapFragment<HereMapControllerType, MapView, VM> {

    /**
     * Assigned only in onEngineInit, so it stays null until the engine starts successfully and is
     * null again after onDestroy; subclasses read it directly.
     */
    @Nullable
    protected HereMapControllerType mapController;
    /**
     * Null until setupMap runs, so onResume and onPause start and stop positioning only after
     * engine setup.
     */
    @Nullable
    private PositioningManager positioningManager;

    /**
     * Created only when the map size is unknown at setup, and cleared in onSizeChanged once a
     * positive size arrives.
     */
    @Nullable
    private OnMapReadyRenderListener onMapRenderListener;

    /**
     * Set in setupMap and never reset; paired with fragmentResumed to decide in
     * resumeMapViewIfPossible whether the view can be given the map.
     */
    @NonNull
    private final AtomicBoolean mapEngineInitialized = new AtomicBoolean(false);
    @NonNull
    private final AtomicBoolean fragmentResumed = new AtomicBoolean(false);

    @NonNull
    private Signal updateLogoPositionSignal = new Signal() {
        @Override
        public void emit() {
            updateCopyRightLogoPosition();
        }
    };

    @NonNull
    private final Map.OnSchemeChangedListener onSchemeChangedListener = new CopyrightOnSchemeChangedListener();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                    @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_map_view, container, false);
        mapView = (MapView) rootView.findViewById(R.id.fragment_here_map);
        // Runs on every view creation; after a view is recreated the existing controller is reused
        // and its map is reattached by resumeMapViewIfPossible.
        initMapView(rootView.getContext());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before setMap(null) so nothing still refers to the map once the
        // view drops it.
        if (mapView != null) {
            if (onMapRenderListener != null) {
                mapView.removeOnMapRenderListener(onMapRenderListener);
            }
            if (mapView.getMap() != null) {
                mapView.getMap().removeSchemeChangedListener(onSchemeChangedListener);
                mapView.setMap(null);
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mapController != null) {
            mapController.onDestroy();
            mapController = null;
        }

        // Without this the emitter would keep calling into the destroyed fragment.
        visibleRectDelegate.getVisibleRectChangedSignalEmitter().removeSignal(updateLogoPositionSignal);
        super.onDestroy();
    }

    private void initMapView(@NonNull Context context) {
        if (mapController == null) {
            // configure map cache
            String internalStoredMapCachePath = context.getFilesDir().getAbsolutePath()
                            + context.getString(R.string.here_maps_cache_path_internal_folder);

            // Both values are the app package name followed by a resource suffix; the cache root
            // sits under the app's files directory.
            String intentName = context.getPackageName() + context.getString(R.string.here_maps_intent_name);
            MapSettings.setIsolatedDiskCacheRootPath(internalStoredMapCachePath, intentName);

            MapEngine.getInstance().init(new ApplicationContext(context), new OnEngineInitListener() {
                @Override
                public void onEngineInitializationCompleted(@NonNull Error error) {
                    L.v("onEngineInitializationCompleted");

                    // The callback is asynchronous, so the fragment may already be detached; in
                    // that case, or on any error, no controller is created and only a log line is
                    // written.
                    if (error == Error.NONE && isAdded()) {
                        L.d("NavSuccess and fragment added, setting up mapController");

                        // the engine is ready, set up the map
                        onEngineInit();
                    } else {
                        L.e("Cannot initialize MapController Fragment " + "Error: %s, Details: %s, Throwable: %s, Stacktrace: %s", error, error.getDetails(), error.getThrowable(), error.getStackTrace());
                    }

                }
            });
            

        } else {
            L.d("initMapView: MapController is already initialized MapController: %s", mapController);
        }
    }

    /**
     * The controller must exist and observers must be told about it before setupMap, which reads
     * mapController.getMap().
     */
    public void onEngineInit() {
        // Create an empty map.

        Map map = new Map();
        // We must tell to mapController on which map it will operate.
        mapController = createMap(map);
        // Notify the map init observer about the new controller.
        notifyMapInitObserver(mapController);
        // and setup the map on the controller
        setupMap();
    }

    private void setupMap() {
        L.d("setupMap() called");

        // Set before resumeMapViewIfPossible below, so the map is attached right away if the
        // fragment is already resumed.
        mapEngineInitialized.set(true);
        positioningManager = PositioningManager.getInstance();
        positioningManager.start(PositioningManager.LocationMethod.GPS_NETWORK);

        // Placed once now, then again on each visible-rect change through the signal registered
        // next.
        updateCopyRightLogoPosition();
        visibleRectDelegate.getVisibleRectChangedSignalEmitter().addSignal(updateLogoPositionSignal);
        mapController.getMap().addSchemeChangedListener(onSchemeChangedListener);
        resumeMapViewIfPossible();
        // Example: a 0x0 map at setup installs the render listener; a later onSizeChanged(1080,
        // 1920) removes it and calls onMapLoaded.
        if (mapController.getMap().getHeight() > 0 && mapController.getMap().getWidth() > 0) {
            // size already known, map loaded
            mapController.onMapLoaded();
        } else {
            // wait for render to get map size info
            onMapRenderListener = new OnMapReadyRenderListener();
            if (mapView != null) {
                mapView.addOnMapRenderListener(onMapRenderListener);
            }
        }
    }

    private void updateCopyRightLogoPosition() {
        if (mapView != null) {
            // The logo is anchored bottom-centre; the boundary and text location are only set when
            // the visible rect is non-empty.
            mapView.setCopyrightLogoPosition(CopyrightLogoPosition.BOTTOM_CENTER);
            Rect copyRightBoundRect = visibleRectDelegate.getVisibleRect();
            if (!copyRightBoundRect.isEmpty()) {

                try {
                    mapView.setCopyrightBoundaryRect(copyRightBoundRect);

                } catch (IllegalArgumentException e) {
                    L.d(e, "updateCopyRightLogoPosition: CopyrightBoundaryRect is invalid %s",
                                    copyRightBoundRect);
                }

                // Rect edges become origin plus size, e.g. Rect(0, 100, 1080, 1800) gives
                // ViewRect(0, 100, 1080, 1700).
                ViewRect viewRect = new ViewRect(copyRightBoundRect.left, copyRightBoundRect.top, copyRightBoundRect
                                .width(), copyRightBoundRect.height());
                Map map = mapView.getMap();
                if (map != null) {
                    CopyRightTextHelper.setCopyrightTextLocation(map, viewRect,
                                    CopyRightTextHelper.HorizontalAlignment.CENTER,
                                    CopyRightTextHelper.VerticalAlignment.BOTTOM);
                }

            }
        }
    }

    protected void resumeMapViewIfPossible() {
        // Called from both setupMap and onResume; all four conditions must hold, so only the later
        // of the two does the work.
        if (mapEngineInitialized.get() && fragmentResumed.get() && mapView != null && mapController != null) {
            L.d("resumeMapViewIfPossible() resume mapview");
            mapView.setMap(mapController.getMap());
            mapView.onResume();
            onResumeMapView(mapView);
        }
    }

    /**
     * Empty hook run after each map view resume, for subclasses to register view-bound listeners.
     */
    protected void onResumeMapView(@NonNull MapView mapView) {
    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentResumed.set(true);
        resumeMapViewIfPossible();

        // Positioning is only restarted here after setupMap has created the manager.
        if (positioningManager != null) {
            positioningManager.start(PositioningManager.LocationMethod.GPS_NETWORK);
        }
    }

    @Override
    public void onPause() {
        // The view is paused only if it was set up; clearing the flag stops a later engine
        // callback from resuming the view while paused.
        if (mapEngineInitialized.get() && mapView != null) {
            mapView.onPause();
        }
        fragmentResumed.set(false);

        if (positioningManager != null) {
            positioningManager.stop();
        }

        super.onPause();
    }

    private class CopyrightOnSchemeChangedListener implements Map.OnSchemeChangedListener {

        @Override
        public void onMapSchemeChanged(@NonNull String txt) {
            updateCopyRightLogoPosition();
        }
    }

    private class OnMapReadyRenderListener implements OnMapRenderListener {


        @Override
        public void onPreDraw() {
        }

        @Override
        public void onPostDraw(boolean b, long l) {
        }

        @Override
        public void onSizeChanged(int width, int height) {
            L.d("onSizeChanged() called with: width = [%s], height = [%s]", width, height);
            // Zero sizes are ignored, so the listener stays registered until a real size arrives.
            if (width > 0 && height > 0) {

                // Clearing the field keeps onDestroyView from removing the listener again.
                if (mapView != null) {
                    mapView.removeOnMapRenderListener(this);
                    onMapRenderListener = null;
                }
                if (mapController != null) {
                    mapController.onMapLoaded();
                }
            }
        }

        @Override
        public void onGraphicsDetached() {
        }

        @Override
        public void onRenderBufferCreated() {
        }
    }

    @Nullable
    @Override
    public HereMapControllerType getMapController() {
        return mapController;
    }

    @Override
    protected boolean isMapControllerInitialized() {
        return mapController != null;
    }

    /**
     * Called once per successful engine start; the returned controller operates on the given map.
     */
    @NonNull
    protected abstract HereMapControllerType createMap(@NonNull Map map);
}
