// Stand-in for the maps SDK client API of com.google.android.m4b (not served): only the members its connection classes call.
package com.google.android.m4b.maps.api;

import android.os.Looper;

/** The client that API calls are made through; their results are delivered on its looper. */
public abstract class GoogleApiClient {

    public Looper getLooper() {
        return Looper.getMainLooper();
    }
}
