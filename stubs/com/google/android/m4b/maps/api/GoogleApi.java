// Stand-in for the maps SDK client API of com.google.android.m4b (not served): only the members its connection classes call.
package com.google.android.m4b.maps.api;

import com.google.android.m4b.maps.connection.ApiKey;

/** An API with its options, known by its {@link ApiKey}. */
public class GoogleApi<O extends ApiOptions> {

    private final ApiKey<O> apiKey;

    public GoogleApi(Api<O> api, O options) {
        this.apiKey = ApiKey.of(api, options);
    }

    public final ApiKey<O> getApiKey() {
        return apiKey;
    }
}
