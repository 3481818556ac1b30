// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.Image;

/** The user's position on the map: marker, accuracy circle and visibility. */
public class PositionIndicator {
    private Image marker;
    private boolean visible;
    private boolean accuracyIndicatorVisible;
    private int accuracyIndicatorColor;
    private int zIndex;

    public PositionIndicator setMarker(Image marker) {
        this.marker = marker;
        return this;
    }

    public PositionIndicator setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public PositionIndicator setAccuracyIndicatorVisible(boolean visible) {
        this.accuracyIndicatorVisible = visible;
        return this;
    }

    public PositionIndicator setAccuracyIndicatorColor(int color) {
        this.accuracyIndicatorColor = color;
        return this;
    }

    public PositionIndicator setZIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
