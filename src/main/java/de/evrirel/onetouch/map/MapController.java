/*
 * Gives non-null access to a map of type Map and its MapTransformWrapper.
 */
package de.evrirel.onetouch.map;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.map.buttons.MapTransformWrapper;

public interface MapController<Map> {
    @NonNull
    Map getMap();

    @NonNull
    MapTransformWrapper getMapTransformWrapper();
}
