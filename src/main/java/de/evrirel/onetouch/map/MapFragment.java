package de.evrirel.onetouch.map;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import de.evrirel.onetouch.signal.ProxySignalEmitter;
import de.evrirel.onetouch.signal.SignalEmitter;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;
import de.ixmevex.quartettappkit.fragment.ViewModelFragment;
import de.ixmevex.quartettappkit.viewmodel.ViewModel;

/**
 * MC is the controller type handed to init callbacks, and MapView is the view whose bounds serve
 * as the default visible rect.
 */
public abstract class MapFragment<MC extends MapController, MapView extends View,
        VM extends ViewModel> extends ViewModelFragment<VM> {

    /**
     * The callback to perform actions when the map controller is successfully initialized.
     */
    public interface MapControllerInitCallback<Map> {
        void onMapInit(@NonNull Map map);
    }

    public interface VisibleRectDelegate {
        /**
         * @return the current visible rect.
         */
        @NonNull
        Rect getVisibleRect();

        /**
         * @return the {@link SignalEmitter} to get informed when the visible rect changed.
         */
        @NonNull
        SignalEmitter getVisibleRectChangedSignalEmitter();
    }

    // The map view of the map fragment
    @Nullable
    protected MapView mapView;

    /**
     * The {@link MapControllerInitCallback}s that will be notified after the map controller was initialized.
     */
    @NonNull
    protected final ObserverDelegate<MapControllerInitCallback<MC>> mapInitCallbackObserverDelegate =
            new ObserverDelegate<>();

    /**
     * The {@link VisibleRectDelegate} used (per default the map view itself)
     */
    @NonNull
    protected final DefaultVisibleRect visibleRectDelegate = new DefaultVisibleRect();

    @Nullable
    public abstract MC getMapController();

    protected abstract boolean isMapControllerInitialized();

    /**
     * Each callback fires once with the controller, then all are dropped, so a later controller
     * init never reaches them again.
     */
    protected void notifyMapInitObserver(@NonNull final MC mapController) {
        mapInitCallbackObserverDelegate.notifyObservers(new NotifyObserverDelegate<MapControllerInitCallback<MC>>() {
            @Override
            public void doNotifyObserver(@NonNull MapControllerInitCallback<MC> mapControllerInitCallback) {
                mapControllerInitCallback.onMapInit(mapController);
            }
        });
        // Clearing here keeps the callback list from growing and stops a repeated init from
        // notifying the same callbacks twice.
        mapInitCallbackObserverDelegate.removeAllObservers();
    }

    /**
     * Adds a {@link MapControllerInitCallback}. If the map controller is already initialized, the
     * {@link MapControllerInitCallback} will be notified immediately, otherwise on initialization.
     *
     * @param callback The {@link MapControllerInitCallback} to add.
     */
    public void addMapInitCallback(@NonNull MapControllerInitCallback<MC> callback) {
        // Once the controller is ready, the callback runs at once and is never stored, so
        // removeMapInitCallback has nothing to remove for it.
        if (isMapControllerInitialized()) {
            callback.onMapInit(getMapController());
        } else {
            mapInitCallbackObserverDelegate.addObserver(callback);
        }
    }

    /**
     * Removes the {@link MapControllerInitCallback}.
     *
     * @param callback The {@link MapControllerInitCallback} to remove.
     */
    public void removeMapInitCallback(@NonNull MapControllerInitCallback<MC> callback) {
        mapInitCallbackObserverDelegate.removeObserver(callback);
    }

    public void setMapVisibleRectDelegate(@Nullable VisibleRectDelegate delegate) {
        visibleRectDelegate.setDelegate(delegate);
    }

    /**
     * A default implementation of {@link VisibleRectDelegate}
     */
    public class DefaultVisibleRect implements VisibleRectDelegate {
        @Nullable
        private VisibleRectDelegate delegate;

        @NonNull
        private ProxySignalEmitter proxySignalEmitter = new ProxySignalEmitter();

        /**
         * Passing null falls back to the map view bounds for getVisibleRect, but the proxy keeps
         * forwarding the emitter of the last non-null delegate.
         */
        public void setDelegate(@Nullable VisibleRectDelegate delegate) {
            this.delegate = delegate;

            if (this.delegate != null) {
                proxySignalEmitter.setSignalEmitter(delegate.getVisibleRectChangedSignalEmitter());
            }
        }

        /**
         * The same proxy instance is returned every time, so signals added before a delegate is
         * set stay attached when the delegate changes.
         */
        @NonNull
        @Override
        public SignalEmitter getVisibleRectChangedSignalEmitter() {
            return proxySignalEmitter;
        }

        /**
         * @return Gets the current visible rect. If there is a custom {@link #delegate} set, it will be used,
         * otherwise a default {@link Rect} with the size of the map view.
         */
        @NonNull
        @Override
        public Rect getVisibleRect() {
            Rect visibleRect;
            if (delegate != null) {
                visibleRect = delegate.getVisibleRect();
            } else {
                // With no delegate and no map view yet, this is an empty rect of all zeros.
                visibleRect = new Rect();
                if (mapView != null) {
                    visibleRect.set(mapView.getLeft(), mapView.getTop(), mapView.getRight(), mapView.getBottom());
                }
            }
            return visibleRect;
        }

        /**
         * Returns the padding that will not be visible to update the map accordingly. Padding order is left, top,
         * right and bottom.
         *
         * @return The padding that will not be visible.
         */
        public int[] getPadding() {
            int[] padding = new int[4];
            // Before layout the view size is zero, so all four paddings stay 0.
            if (mapView != null && mapView.getWidth() > 0 && mapView.getHeight() > 0) {
                Rect visibleRect = getVisibleRect();
                padding[0] = visibleRect.left;
                padding[1] = visibleRect.top;
                // Right and bottom are the distances from the visible rect to the view edges, e.g.
                // width 1080 with right 1000 gives 80.
                padding[2] = mapView.getWidth() - visibleRect.right;
                padding[3] = mapView.getHeight() - visibleRect.bottom;
            }
            return padding;
        }
    }
}
