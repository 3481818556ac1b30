// Stand-in for the maps SDK client API of com.google.android.m4b (not served): only the members its connection classes call.
package com.google.android.m4b.maps.connection;

import com.google.android.m4b.maps.api.ApiClient;

import java.util.HashMap;
import java.util.Map;

/** The connection to one API: its client and the listeners registered on it. */
public class ApiConnection {

    private final ApiClient client;
    private final Map<ListenerKey<?>, RegistrationRecord> listeners = new HashMap<>();

    public ApiConnection(ApiClient client) {
        this.client = client;
    }

    public ApiClient getClient() {
        return client;
    }

    public Map<ListenerKey<?>, RegistrationRecord> getListeners() {
        return listeners;
    }
}
