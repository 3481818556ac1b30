/*
 * Checks getGcjo2Value: a Beijing coordinate is shifted slightly, and a Munich one comes back
 * unchanged.
 */
package de.evrirel.onetouch.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.ixmevex.geokit.Coordinate;
import de.ixmevex.quartettappkit.AbstractQuartettApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = ChinaLocationsTest.App.class)
public class ChinaLocationsTest {

    public static class App extends AbstractQuartettApplication {
    }

    /** A position in China is shifted to GCJ-02 (a few hundred metres); one outside is returned as it is. */
    @Test
    public void convertsOnlyPositionsInChina() {
        Coordinate beijing = Coordinate.getCoordinate(39.9087, 116.3975);
        Coordinate converted = ChinaLocationsKt.getGcjo2Value(beijing);
        // The latitude must move by more than 1e-6 degrees but stay within 0.01 degrees, roughly a
        // kilometre.
        assertNotEquals(beijing.getLatitude(), converted.getLatitude(), 1e-6);
        assertEquals(beijing.getLatitude(), converted.getLatitude(), 0.01);
        assertEquals(beijing.getLongitude(), converted.getLongitude(), 0.01);

        Coordinate munich = Coordinate.getCoordinate(48.137, 11.575);
        // assertSame requires the very input object back outside China, not an equal copy.
        assertSame(munich, ChinaLocationsKt.getGcjo2Value(munich));
    }
}
