// Stand-in for the maps SDK client API of com.google.android.m4b (not served): only the members its connection classes call.
package com.google.android.m4b.maps.connection;

/** Holds a listener until it is cleared. */
public final class ListenerHolder<L> {

    private volatile L listener;

    public ListenerHolder(L listener) {
        this.listener = listener;
    }

    public void clear() {
        listener = null;
    }
}
