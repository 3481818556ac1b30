// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.ViewObject;

/** An object on the map: markers, routes, circles and containers. */
public abstract class MapObject extends ViewObject {
    private int zIndex;

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }
}
