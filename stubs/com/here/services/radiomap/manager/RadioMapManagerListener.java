// Stands in for the HERE radio-map service (com.here.services.radiomap), which is not served: a plain stand-in.
package com.here.services.radiomap.manager;

/** Hears how a radio-map request goes. */
public interface RadioMapManagerListener {
    enum Status {
        Ok,
        Error,
        Cancelled
    }

    void onProgress(int progress);

    void onUpdateCompleted(Status status);

    void onQueryCompleted(Status status, long tilesInRegion);
}
