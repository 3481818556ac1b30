/*
 * Checks, under Robolectric's shadow location manager, two things about one listener. Requesting
 * updates twice for it still gives one delivery per simulated fix, and removing it stops further
 * deliveries. A simulated fix reaches the listener only after the main looper is idled, so each
 * simulate call is followed by an idle before the assertions.
 */
package de.ixmevex.google.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import de.ixmevex.locationkit.LocationRequestType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GooglePlayLocationProviderTest {

  @Test
  public void aListenerIsRegisteredOnceAndStopsAfterRemoval() {
    Context context = RuntimeEnvironment.getApplication();
    LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    final List<Location> received = new ArrayList<>();
    LocationListener listener = new LocationListener() {
      @Override
      public void onLocationChanged(Location location) {
        received.add(location);
      }
    };
    GooglePlayLocationProvider provider = new GooglePlayLocationProvider(context);

    provider.requestLocationUpdates(context, LocationRequestType.HIGH_ACCURACY, listener, Looper.getMainLooper());
    // This is the overload with a 500 ms interval and a 0 m distance, for the same listener. The
    // single delivery asserted below shows it adds no second registration.
    provider.requestLocationUpdates(context, LocationRequestType.HIGH_ACCURACY, 500, 0f, listener, Looper.getMainLooper());
    Location first = new Location(LocationManager.GPS_PROVIDER);
    first.setLatitude(48.1);
    shadowOf(manager).simulateLocation(first);
    // Deliveries are posted to the looper passed in the request, so they are seen only after that
    // looper runs.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, received.size());
    assertEquals(48.1, received.get(0).getLatitude(), 1e-9);

    provider.removeLocationUpdatesListener(context, listener);
    shadowOf(manager).simulateLocation(new Location(LocationManager.GPS_PROVIDER));
    shadowOf(Looper.getMainLooper()).idle();
    // The count is still one, so the fix simulated after removal was not delivered.
    assertEquals(1, received.size());
  }
}
