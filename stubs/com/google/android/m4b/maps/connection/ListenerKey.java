// Stand-in for the maps SDK client API of com.google.android.m4b (not served): only the members its connection classes call.
package com.google.android.m4b.maps.connection;

/** Identifies a registered listener. */
public final class ListenerKey<L> {
}
