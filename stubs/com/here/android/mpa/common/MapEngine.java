// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.common;

import android.content.Context;

/** No map engine runs here: initialisation completes at once, without error. */
public class MapEngine {
    private static final MapEngine INSTANCE = new MapEngine();

    public static MapEngine getInstance() {
        return INSTANCE;
    }

    private static boolean initialized;

    public void init(Context context, OnEngineInitListener listener) {
        initialized = true;
        listener.onEngineInitializationCompleted(OnEngineInitListener.Error.NONE);
    }

    public void init(ApplicationContext context, OnEngineInitListener listener) {
        init(context.context, listener);
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
