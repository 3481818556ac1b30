package de.evrirel.onetouch;

import android.content.Context;

/**
 * OneTouchApplication as Robolectric starts it (Robolectric finds it by its name). Robolectric asks
 * the application for its resources before it registers the application with its package, while
 * getApplicationContext() is still null; a device registers it first. All else is OneTouchApplication.
 */
public class TestOneTouchApplication extends OneTouchApplication {

    @Override
    public Context getApplicationContext() {
        Context applicationContext = super.getApplicationContext();
        return applicationContext != null ? applicationContext : this;
    }
}
