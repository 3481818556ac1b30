/*
 * Static helpers that prepare the overlays on a map screen. They toggle a debug outline from a
 * default shared preference, wire a proxy emitter to the visible-rect signal of a
 * MapVisibleRectBehavior, and inflate image buttons through data binding into a shared button
 * container. The methods hold no state and each works only on the views and bindings passed in;
 * the private constructor prevents instances.
 */
package de.evrirel.onetouch.navigation.view;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.preference.PreferenceManager;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.LayoutMapButtonBinding;
import de.evrirel.onetouch.databinding.LayoutMapButtonsBinding;
import de.evrirel.onetouch.signal.ProxySignalEmitter;

public class MapOverlaysHelper {
    private static final String STORE_SHOW_MAP_DEBUG_BOUNDING_BOX = "STORE_SHOW_MAP_DEBUG_BOUNDING_BOX";

    private MapOverlaysHelper() {
    }

    public static void showMapDebugOverlay(@NonNull View mapDebugBounds) {
        // A missing preference reads as false, so the debug outline stays off unless the key has
        // been stored as true.
        boolean showBoundingBox = PreferenceManager.getDefaultSharedPreferences(mapDebugBounds.getContext())
                .getBoolean(STORE_SHOW_MAP_DEBUG_BOUNDING_BOX, false);

        if (showBoundingBox) {
            mapDebugBounds.setBackground(ContextCompat.getDrawable(mapDebugBounds.getContext(), R.drawable.shape_map_debug_view_port));
        } else {
            // Clearing the background removes any outline set by an earlier call, so calling again
            // after the preference changes updates the view.
            mapDebugBounds.setBackground(null);
        }
    }

    /**
     * Replaces the signal emitter in the proxySignalEmitter by the one in the mapVisibleRect behavior of mapBoundsView
     * and emits the signal once.
     */
    public static void setupMapVisibleRectSignalEmitter(@NonNull ProxySignalEmitter proxySignalEmitter, @NonNull View mapBoundsView) {
        // The cast assumes the view's behavior is a MapVisibleRectBehavior; a behavior of another
        // type would throw, and no behavior leaves the proxy unchanged.
        MapVisibleRectBehavior behavior = (MapVisibleRectBehavior) CoordinatorLayoutUtil.getBehaviorFromView(mapBoundsView);
        if (behavior != null) {
            proxySignalEmitter.setSignalEmitter(behavior.getVisibleRectChangedSignalEmitter());

            // Emitting right after the swap lets listeners on the proxy react to the current rect
            // without waiting for the next layout change.
            proxySignalEmitter.emitSignal();
        }
    }

    /**
     * Convenience form for buttons that are always visible: it passes null visibility, which the
     * four-argument overload turns into a fresh true observable, and returns only the image
     * button.
     */
    public static ImageButton addMapButton(@NonNull LayoutMapButtonsBinding mapButtonsBinding, @DrawableRes int drawableRes,
                                                  @NonNull View.OnClickListener onClickListener) {
        LayoutMapButtonBinding mapButton = addMapButton(mapButtonsBinding, drawableRes, null, onClickListener);
        return mapButton.imageButtonLayoutMapButton;
    }

    @NonNull
    public static LayoutMapButtonBinding addMapButton(@NonNull LayoutMapButtonsBinding mapButtonsBinding, @DrawableRes int drawableRes,
                                                      @Nullable ObservableBoolean visibility, @NonNull View.OnClickListener onClickListener) {
        LayoutInflater inflater = LayoutInflater.from(mapButtonsBinding.getRoot().getContext());
        // Inflating with attachToRoot false gives the view layout params from the container, while
        // the view itself is added by hand below.
        LayoutMapButtonBinding mapButton = DataBindingUtil.inflate(inflater, R.layout.layout_map_button,
                mapButtonsBinding.linearLayoutFragmentMapViewButtonContainer, false);
        if (visibility == null) {
            // Without a caller-supplied observable the button gets its own, set to true, so only
            // code holding the returned binding can hide it later.
            mapButton.setVisibility(new ObservableBoolean(true));
        } else {
            mapButton.setVisibility(visibility);
        }
        View buttonView = mapButton.getRoot();
        mapButton.imageButtonLayoutMapButton.setImageResource(drawableRes);
        mapButton.imageButtonLayoutMapButton.setOnClickListener(onClickListener);
        // Index 0 puts each new button before the ones added earlier, so the most recently added
        // button comes first in the container.
        mapButtonsBinding.linearLayoutFragmentMapViewButtonContainer.addView(buttonView, 0);

        return mapButton;
    }
}
