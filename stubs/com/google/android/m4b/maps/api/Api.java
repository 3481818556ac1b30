// Stand-in for the maps SDK client API of com.google.android.m4b (not served): only the members its connection classes call.
package com.google.android.m4b.maps.api;

/** An API: its name and the key of its client. */
public final class Api<O extends ApiOptions> {

    private final String name;
    private final ClientKey<?> clientKey;

    public Api(String name, ClientKey<?> clientKey) {
        this.name = name;
        this.clientKey = clientKey;
    }

    public String getName() {
        return name;
    }

    public ClientKey<?> getClientKey() {
        return clientKey;
    }
}
