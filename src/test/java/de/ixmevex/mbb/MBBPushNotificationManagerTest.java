/*
 * Runs push token registration and removal against the loopback backend and checks the token the
 * connector keeps. It then builds push notifications from message bundles. Registration posts to
 * the subscription path and keeps the token after a 204. Deregistration reports the backend's 500
 * as a server error yet still clears the token. A bundle from a known service with its required
 * extras gives a typed notification. A failure task without its error code, or an unknown service,
 * gives null.
 */
package de.ixmevex.mbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import de.ixmevex.mbb.MBBTestBackend.Outcome;
import de.ixmevex.mbb.exceptions.MBBServerException;
import de.ixmevex.mbb.remotehonkandflash.RemoteHonkAndFlashPushNotification;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MBBPushNotificationManagerTest {

    /**
     * The subscription path for token "token-1"; both the POST and the DELETE answers are put up
     * on it.
     */
    private static final String SUBSCRIPTION = "/fns/subscription/v1/Audi/DE/subscriptions/google/de.evrirel.onetouch/token-1";
    private MBBTestBackend backend;

    @Before
    public void setUp() throws Exception {
        // A fresh server and connector for each test, stopped again in tearDown.
        backend = new MBBTestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Extras are read as key/value pairs; a trailing key without a value is dropped.
     */
    private static Bundle push(String serviceId, String task, String... extras) {
        Bundle bundle = new Bundle();
        bundle.putString("serviceId", serviceId);
        bundle.putString("task", task);
        bundle.putString("vin", MBBTestBackend.VIN);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            bundle.putString(extras[i], extras[i + 1]);
        }
        return bundle;
    }

    @Test
    public void pushTokenIsSubscribedAndDroppedAndPushesParsedByService() throws Exception {
        // A 204 with an empty body, which the backend sends without a response body.
        backend.respond("POST", SUBSCRIPTION, 204, "");
        Outcome<Void> register = new Outcome<>();
        backend.connector.registerPushToken("token-1", MBBTestBackend.DIRECT, register);
        register.await();
        assertEquals("token-1", backend.connector.getRegisteredPushNotificationToken());

        backend.respond("DELETE", SUBSCRIPTION, 500, "{\"error\":{\"errorCode\":\"fns.failed\"}}");
        Outcome<Void> deregister = new Outcome<>();
        backend.connector.deregisterPushToken(MBBTestBackend.DIRECT, deregister);
        assertTrue(deregister.awaitError() instanceof MBBServerException);
        // the token is dropped locally even when the backend fails (right after the error is posted)
        for (int i = 0; i < 100 && backend.connector.getRegisteredPushNotificationToken() != null; i++) {
            Thread.sleep(10);
        }
        assertNull(backend.connector.getRegisteredPushNotificationToken());

        // "rId" and "rs" are expected to become the request id and the integer error code.
        RemoteHonkAndFlashPushNotification honk = (RemoteHonkAndFlashPushNotification) MBBConnector.createPushNotification(
                push("rhonk_v1", "A_FAIL", "rId", "42", "rs", "3"));
        assertEquals("42", honk.getRequestId());
        assertEquals(Integer.valueOf(3), honk.getErrorCode());
        // a failure push without its error code, and unknown services, give no notification
        assertNull(MBBConnector.createPushNotification(push("rhonk_v1", "A_FAIL", "rId", "42")));
        assertNull(MBBConnector.createPushNotification(push("unknown_v1", "x")));
    }
}
