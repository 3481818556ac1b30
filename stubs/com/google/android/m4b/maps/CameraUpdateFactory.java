// Stand-in for the maps SDK's CameraUpdateFactory (com.google.android.m4b.maps, not served).
package com.google.android.m4b.maps;

import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;

/**
 * Builds camera updates as functions from the current position to the next.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current) {
                return cameraPosition;
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current) {
                return CameraPosition.builder(current).target(latLng).zoom(zoom).build();
            }
        };
    }

    /** Centres the bounds; the stand-in draws no map, so it keeps the zoom. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, int padding) {
        // The padding argument is ignored, whereas the SDK also changes the zoom so the bounds fit
        // inside the padding.
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current) {
                return CameraPosition.builder(current).target(bounds.getCenter()).build();
            }
        };
    }
}
