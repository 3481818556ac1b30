// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.mapping;

import java.util.ArrayList;
import java.util.List;

/** A group of map objects. */
public class MapContainer extends MapObject {
    private final List<MapObject> mapObjects = new ArrayList<>();

    public boolean addMapObject(MapObject mapObject) {
        return mapObjects.add(mapObject);
    }

    public boolean removeMapObject(MapObject mapObject) {
        return mapObjects.remove(mapObject);
    }

    public List<MapObject> getAllMapObjects() {
        return new ArrayList<>(mapObjects);
    }
}
