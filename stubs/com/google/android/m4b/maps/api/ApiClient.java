// Stand-in for the maps SDK client API of com.google.android.m4b (not served): only the members its connection classes call.
package com.google.android.m4b.maps.api;

/** The client object of one API, which API calls run on. */
public interface ApiClient {
}
