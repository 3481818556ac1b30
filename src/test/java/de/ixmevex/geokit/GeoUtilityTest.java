/*
 * Checks GeoUtility's longitude math across the 180° meridian, its great-circle distance, and its
 * EXIF and degrees-minutes-seconds conversions. It also checks the null results for an empty input
 * list and for an out-of-range latitude.
 */
package de.ixmevex.geokit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeoUtilityTest {

  @Test
  public void centersTakeTheShortWayAcrossTheDateLine() throws Exception {
    // 178 and -178 are 4° apart across 180°, so the center is -180 rather than 0.
    assertEquals(-180, GeoUtility.getMinLngCenter(178, -178), 1e-9);
    assertEquals(10, GeoUtility.getMinLngCenter(0, 20), 1e-9);
    // 170 and -170 are 20° apart the short way rather than 340°.
    assertEquals(20, GeoUtility.getMinLngDistance(170, -170), 1e-9);

    Coordinate center = GeoUtility.getCenter(Arrays.asList(
        Coordinate.getCoordinateWithCheck(0, 170), Coordinate.getCoordinateWithCheck(0, -170)));
    // The absolute value is compared because the center may be reported as 180 or -180.
    assertEquals(180, Math.abs(center.getLongitude()), 1e-6);
    assertEquals(0, center.getLatitude(), 1e-6);
    assertNull(GeoUtility.getCenter(Collections.<Coordinate>emptyList()));
    // A latitude of 91 gives null rather than an exception.
    assertNull(Coordinate.getCoordinate(91, 0));
  }

  @Test
  public void distanceBetweenMunichAndIngolstadt() {
    Coordinate munich = Coordinate.getCoordinate(48.1374, 11.5755);
    Coordinate ingolstadt = Coordinate.getCoordinate(48.7665, 11.4258);
    // Expected about 70.7 km, with 500 m tolerance.
    assertEquals(70_700, GeoUtility.getDistanceBetween(munich, ingolstadt), 500);
  }

  @Test
  public void exifDegreesMinutesSecondsRoundTripWithHemisphere() {
    // 0.5083° × 60 = 30.498′, so 30 minutes; 0.498′ × 60 = 29.88″, written as 29880/1000.
    assertEquals("48/1,30/1,29880/1000", GeoUtility.convertToExifFormat(48.5083));
    assertEquals(-48.5083, GeoUtility.convertToDegrees(GeoUtility.convertToExifFormat(-48.5083),
        GeoUtility.getExifLatitudeRef(-48.5083)), 1e-6);
    // Seconds are rounded to whole numbers (29.88 to 30), and a negative longitude becomes W with
    // a positive value.
    assertEquals("48°30' 30\" N, 11°15' 0\" W",
        GeoUtility.coordinateToDmsString(Coordinate.getCoordinate(48.5083, -11.25)));
    try {
      // A reference other than N, S, E or W throws IllegalArgumentException.
      GeoUtility.convertToDegrees("1/1,0/1,0/1", "X");
      fail("accepted reference X");
    } catch (IllegalArgumentException expected) {
      // only N, S, E and W are references
    }
  }
}
