// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (its 3D venue maps): a plain stand-in.
package com.here.android.mpa.venues3d;

import com.here.android.mpa.common.GeoBoundingBox;

/** A venue (a building with indoor maps), known by its bounding box. */
public class Venue {
    private final GeoBoundingBox boundingBox;

    public Venue(GeoBoundingBox boundingBox) {
        this.boundingBox = boundingBox;
    }

    public GeoBoundingBox getBoundingBox() {
        return boundingBox;
    }
}
