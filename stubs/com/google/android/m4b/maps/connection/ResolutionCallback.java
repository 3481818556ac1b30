// Stand-in for the maps SDK client API of com.google.android.m4b (not served): only the members its connection classes call.
package com.google.android.m4b.maps.connection;

/** Told when the services have been made available again. */
public abstract class ResolutionCallback {

    public abstract void onResolved();
}
