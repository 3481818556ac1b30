/*
 * Checks the manager's location cache and selection, with the base provider fed by Robolectric's
 * shadow location manager. A simulated fix reaches the registered listener once the main looper
 * runs, and saved locations join the cache. After that, the most recent location is the newest by
 * time. The best location is one within both an accuracy limit and a maximum age, or null when no
 * cached fix meets both.
 */
package de.ixmevex.locationkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AALLocationManagerTest {

  /**
   * Builds a GPS fix with a fixed longitude. Latitude identifies the fix in the assertions,
   * accuracy is in metres and time in epoch milliseconds.
   */
  private static Location location(double latitude, float accuracy, long time) {
    Location location = new Location(LocationManager.GPS_PROVIDER);
    location.setLatitude(latitude);
    location.setLongitude(11.0);
    location.setAccuracy(accuracy);
    location.setTime(time);
    return location;
  }

  @Test
  public void updatesAreCachedAndTheBestRecentOneIsChosen() {
    Context context = RuntimeEnvironment.getApplication();
    AALLocationManager manager = new AALLocationManager();
    manager.addLocationProvider(new BaseLocationProvider());
    final List<Location> received = new ArrayList<>();
    manager.requestLocationUpdates(context, LocationRequestType.HIGH_ACCURACY, new SimpleLocationListener() {
      @Override
      public String getUniqueStringId() {
        return "test";
      }

      @Override
      public void onLocationChanged(Location location) {
        received.add(location);
      }
    }, Looper.getMainLooper());
    long now = System.currentTimeMillis();
    LocationManager system = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    // Timestamped 1 s ago with 5 m accuracy; it is picked later as the best fix, which shows
    // delivered updates are cached.
    shadowOf(system).simulateLocation(location(48.0, 5f, now - 1000));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, received.size());

    manager.saveLocation(context, location(47.0, 50f, now));
    // The most accurate fix at 2 m, but 10 minutes old.
    manager.saveLocation(context, location(46.0, 2f, now - TimeUnit.MINUTES.toMillis(10)));

    // The newest by time is the 47.0 fix saved with the current time, despite its 50 m accuracy.
    assertEquals(47.0, manager.getMostRecentLocation(context).getLatitude(), 1e-9);
    // within 5 minutes and better than 30 m: the one of 5 m; the older one of 2 m is too old
    assertEquals(48.0, manager.getBestLocation(context, 30f, 5, TimeUnit.MINUTES).getLatitude(), 1e-9);
    // No cached fix is within 1 m, so null.
    assertNull(manager.getBestLocation(context, 1f, 5, TimeUnit.MINUTES));
  }
}
