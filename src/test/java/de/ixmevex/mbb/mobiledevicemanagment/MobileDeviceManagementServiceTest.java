/*
 * Checks that MobileDeviceManagementService sends a mobile key eligibility check for a device and
 * its secure element, and tracks the accepted check as a pending action. The service is built on
 * the backend's connector and not on a vehicle, and the endpoint path has no vehicle segment.
 * While that check is pending, a second identical check is refused with
 * MBBPendingActionAlreadyRunningException.
 */
package de.ixmevex.mbb.mobiledevicemanagment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.MBBTestBackend.Outcome;
import de.ixmevex.mbb.exceptions.MBBPendingActionAlreadyRunningException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MobileDeviceManagementServiceTest {

    /**
     * A fixed path with no vehicle segment; eligibility concerns the device, not a car.
     */
    private static final String ELIGIBLE = "/cs/mobiledevicemgmt/v1/mobilekey/eligible";
    private MBBTestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new MBBTestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void eligibilityCheckSendsDeviceAndSecureElementAndTracksOneCheckAtATime() throws Exception {
        // Built from the connector alone, since no vehicle services or codes are involved.
        MobileDeviceManagementService service = new MobileDeviceManagementService(backend.connector);
        // The accepted check returns its id inside statusRequest.
        backend.respond("PUT", ELIGIBLE, 202, "{\"statusRequest\":{\"id\":\"e-1\"}}");
        Outcome<Void> check = new Outcome<>();
        // The arguments are the device IMEI, the MSISDN, the secure element id and its type.
        service.checkEligibility("356938035643809", "491701234567", "se-1", SecureElementType.SIM, MBBTestBackend.DIRECT, check);
        check.await();
        JSONObject sent = new JSONObject(backend.last("PUT", ELIGIBLE).body).getJSONObject("checkEligibility");
        assertEquals("356938035643809", sent.getJSONObject("mobileDevice").getString("imei"));
        assertEquals("491701234567", sent.getJSONObject("mobileDevice").getString("msisdn"));
        // The enum constant SIM is sent by its name.
        assertEquals("SIM", sent.getJSONObject("secureElement").getString("type"));
        // e-1 is stored separately as the check-eligibility pending action.
        assertEquals("e-1", service.getCheckEligibilityPendingAction().getId());

        Outcome<Void> again = new Outcome<>();
        // Identical arguments are still refused, because only the pending check matters.
        service.checkEligibility("356938035643809", "491701234567", "se-1", SecureElementType.SIM, MBBTestBackend.DIRECT, again);
        assertTrue(again.awaitError() instanceof MBBPendingActionAlreadyRunningException);
    }
}
