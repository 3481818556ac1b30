package de.evrirel.onetouch;

import android.content.Context;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

/**
 * OneTouchApplication as Robolectric starts it (Robolectric finds it by its name). Robolectric asks
 * the application for its resources before it registers the application with its package, while
 * getApplicationContext() is still null; a device registers it first. Robolectric also creates the
 * application once per test in the same process, while a device does so once per process: the Picasso
 * instance that the previous one set is dropped first. All else is OneTouchApplication.
 */
public class TestOneTouchApplication extends OneTouchApplication {

    @Override
    public void onCreate() {
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    @Override
    public Context getApplicationContext() {
        Context applicationContext = super.getApplicationContext();
        return applicationContext != null ? applicationContext : this;
    }
}
