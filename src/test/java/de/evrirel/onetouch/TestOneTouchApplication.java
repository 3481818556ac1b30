package de.evrirel.onetouch;

import android.content.Context;

import com.here.android.mpa.common.PositioningManager;
import com.squareup.picasso.Picasso;

import de.ixmevex.locationkit.dao.LocationHistoryDao;

import java.lang.reflect.Field;

/**
 * OneTouchApplication as Robolectric starts it (Robolectric finds it by its name). Robolectric asks
 * the application for its resources before it registers the application with its package, while
 * getApplicationContext() is still null; a device registers it first. Robolectric creates the
 * application once per test in one class loader, while Picasso takes its singleton once per process:
 * the one of the test before is dropped first; so is the location history's database helper (kept once
 * per process, it would hand on the positions of the test before), and the map SDK's positioning
 * manager starts without the last position of the test before. All else is OneTouchApplication.
 */
public class TestOneTouchApplication extends OneTouchApplication {

    @Override
    public void onCreate() {
        try {
            // These fields are cleared before super.onCreate(), so whatever the app sets up there
            // is made fresh for this test.
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
            Field locationHistory = LocationHistoryDao.class.getDeclaredField("instance");
            locationHistory.setAccessible(true);
            locationHistory.set(null, null);
            Field lastPosition = PositioningManager.class.getDeclaredField("lastPosition");
            lastPosition.setAccessible(true);
            // Only the manager's last position is dropped. The manager from getInstance() is kept.
            lastPosition.set(PositioningManager.getInstance(), null);
        } catch (ReflectiveOperationException e) {
            // If a library no longer has one of these fields, the start fails instead of carrying
            // state into the next test.
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    @Override
    public Context getApplicationContext() {
        Context applicationContext = super.getApplicationContext();
        // Until Robolectric registers the application, super returns null, and the application
        // itself serves as its context.
        return applicationContext != null ? applicationContext : this;
    }
}
