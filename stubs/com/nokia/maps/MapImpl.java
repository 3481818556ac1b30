// Stands in for the internals of the HERE map SDK (com.nokia.maps), which is not served: a plain stand-in; no map is drawn.
package com.nokia.maps;

import com.here.android.mpa.common.ViewRect;
import com.here.android.mpa.mapping.Map;

public class MapImpl {
    /** Places the copyright text box of a map; there is no map here, so nothing is placed. */
    public static boolean setTBox(Map map, ViewRect rect, int horizontalAlignment, int verticalAlignment) {
        return false;
    }
}
