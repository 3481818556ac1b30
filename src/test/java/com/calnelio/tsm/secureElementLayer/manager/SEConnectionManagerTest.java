/*
 * Checks, on a Robolectric device with no secure element, that the singleton SEConnectionManager
 * reports an empty type list through its service callback and refuses to add a connection.
 */
package com.calnelio.tsm.secureElementLayer.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.robolectric.RuntimeEnvironment;

import com.calnelio.tsm.secureElementLayer.protocol.SEConfiguration;
import com.calnelio.tsm.secureElementLayer.protocol.SEException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SEConnectionManagerTest {

    /** On a device without secure element the service reports no type, and no connection can be added. */
    @Test
    public void deviceWithoutSecureElement() throws Exception {
        // The one-slot array lets the lambda hand the types back, and the latch lets the test wait
        // for a callback that may run on another thread.
        final int[][] types = new int[1][];
        final CountDownLatch ready = new CountDownLatch(1);
        SEConnectionManager manager = SEConnectionManager.getInstance();
        manager.requestService(RuntimeEnvironment.getApplication(), availableTypes -> {
            types[0] = availableTypes;
            ready.countDown();
        });
        // The await result is not checked, so a callback that never comes shows up as a null
        // types[0] in the next assertion.
        ready.await(5, TimeUnit.SECONDS);
        assertArrayEquals(new int[0], types[0]);

        SEConfiguration embedded = new SEConfiguration();
        embedded.setType(2);
        try {
            manager.addSEConnection(embedded);
            fail();
        } catch (SEException e) {
            // The refusal carries error code 17 and leaves the connection list empty.
            assertEquals(17, e.getErrorCode());
        }
        assertEquals(0, manager.getAllConnections().length);
        // Releases the service requested above.
        manager.releaseService();
    }
}
