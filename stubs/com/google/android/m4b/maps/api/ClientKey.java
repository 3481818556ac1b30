// Stand-in for the maps SDK client API of com.google.android.m4b (not served): only the members its connection classes call.
package com.google.android.m4b.maps.api;

/** Identifies the client of an API. */
public final class ClientKey<A extends ApiClient> {
}
