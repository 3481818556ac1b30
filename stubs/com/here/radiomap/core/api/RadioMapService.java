// Stands in for the HERE radio-map service (com.here.radiomap.core), which is not served: a plain stand-in with
// no radio-map server and no tiles, which refuses every request.
package com.here.radiomap.core.api;

import com.here.services.radiomap.common.GeoArea;
import com.here.services.radiomap.manager.RadioMapManagerApi;
import com.here.services.radiomap.manager.RadioMapManagerListener;

import java.util.List;

public class RadioMapService implements RadioMapManagerApi {
    @Override public boolean requestUpdate(List<GeoArea> areas, Options options, RadioMapManagerListener listener) {
        return false;
    }

    @Override public boolean requestDeleteAll(Options options, RadioMapManagerListener listener) {
        return false;
    }

    /** No request is ever accepted, so there is nothing to cancel. */
    @Override public void cancelRequest(RadioMapManagerListener listener) {
    }
}
