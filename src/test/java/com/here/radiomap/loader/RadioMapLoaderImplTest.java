/*
 * Checks that a RadioMapLoaderImpl built over a new RadioMapService does no work without a
 * licence. Each Type and a Venue load give ERROR_NOT_LICENSED, deleteAll gives ERROR, and a null
 * center throws IllegalArgumentException.
 */
package com.here.radiomap.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.venues3d.Venue;
import com.here.android.positioning.radiomap.RadioMapLoader;
import com.here.radiomap.core.api.RadioMapService;

import org.junit.Test;

public class RadioMapLoaderImplTest {

    @Test
    public void unlicensedLoadsGiveNotLicensedJobsAndRefusedRequestsGiveError() {
        RadioMapLoaderImpl loader = new RadioMapLoaderImpl(new RadioMapService());
        // Any callback that arrives on the test thread fails the test, because none of these
        // refused jobs should report progress or completion.
        RadioMapLoader.Listener silent = new RadioMapLoader.Listener() {
            @Override public void onProgressUpdated(RadioMapLoader.Job job) { fail("progress"); }
            @Override public void onCompleted(RadioMapLoader.Job job) { fail("completed"); }
        };
        GeoCoordinate center = new GeoCoordinate(48.14, 11.58);

        for (RadioMapLoader.Type type : RadioMapLoader.Type.values()) {
            RadioMapLoader.Job job = loader.load(silent, center, type);
            // Calling cancel() before the check shows that the refused job keeps its
            // ERROR_NOT_LICENSED status after cancel().
            job.cancel();
            assertEquals(RadioMapLoader.Status.ERROR_NOT_LICENSED, job.getStatus());
        }
        // The venue's bounding box is built around the same center, so venue loads are checked
        // against the same licence refusal as coordinate loads.
        Venue venue = new Venue(new GeoBoundingBox(center, 200f, 100f));
        assertEquals(RadioMapLoader.Status.ERROR_NOT_LICENSED, loader.load(silent, venue).getStatus());
        // Deleting needs no licence; the service refuses it, so the job is ERROR and not pending.
        assertEquals(RadioMapLoader.Status.ERROR, loader.deleteAll(silent).getStatus());

        try {
            loader.load(silent, null, RadioMapLoader.Type.INDOOR);
            fail("a null center is refused before the licence check");
        } catch (IllegalArgumentException expected) {
        }
    }
}
