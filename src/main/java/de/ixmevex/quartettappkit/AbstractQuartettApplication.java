package de.ixmevex.quartettappkit;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Base of the apps built on this kit: keeps the application as the context that view models and
 * helpers reach through {@link #getAppContext()}.
 */
public abstract class AbstractQuartettApplication extends Application {
    /**
     * This is static and set once per process. It stays unset until the application's onCreate has
     * run.
     */
    private static Context appContext;

    /**
     * The running application, set in {@link #onCreate()}.
     */
    @NonNull
    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }
}
