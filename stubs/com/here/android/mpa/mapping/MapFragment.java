// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.mapping;

import android.app.Fragment;

/** A fragment without a renderer that holds a map and its gesture handling. */
public class MapFragment extends Fragment {
    private final Map map = new Map();
    private final MapGesture mapGesture = new MapGesture();

    /**
     * The map exists at once here; the SDK gives null until the fragment's init completes.
     */
    public Map getMap() {
        return map;
    }

    public MapGesture getMapGesture() {
        return mapGesture;
    }
}
