// Stand-in for the maps SDK's CameraUpdate (com.google.android.m4b.maps, not served): turns one camera position into the next.
package com.google.android.m4b.maps;

import com.google.android.m4b.maps.model.CameraPosition;

public abstract class CameraUpdate {
    abstract CameraPosition apply(CameraPosition current);
}
