// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.ViewObject;
import com.here.android.mpa.search.Location;

/** A place drawn by the map itself. */
public class MapCartoMarker extends ViewObject {
    private final Location location;

    public MapCartoMarker(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }
}
