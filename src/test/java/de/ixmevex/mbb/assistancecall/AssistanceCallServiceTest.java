/*
 * Checks that AssistanceCallService asks the backend for a breakdown call centre and returns its
 * name and phone number. It also checks how the call arguments are turned into the request fields,
 * and that a bad phone number or country is refused before anything is sent. The number of
 * requests the backend received is compared before and after the invalid calls to prove that
 * neither call reached the network.
 */
package de.ixmevex.mbb.assistancecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.MBBTestBackend.Outcome;
import de.ixmevex.mbb.exceptions.MBBInvalidParametersException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AssistanceCallServiceTest {

    private static final String CALL = "/bs/opr/v1" + MBBTestBackend.VEHICLE + "remotecall";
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
    public void breakdownCallAsksForTheCallCentreWithTheCarrierAndChecksItsParameters() throws Exception {
        // The vehicle carries the breakdown call service and a single code, enough for the remote
        // call request.
        AssistanceCallService service = new AssistanceCallService(backend.vehicle("cc_breakdown_v2", "S_RCALL"));
        backend.respond("POST", CALL, 200, "{\"oprRemoteCallResponse\":{\"callCenterName\":\"Assist\",\"callCenterPhoneNumber\":\"+49800123\"}}");
        Outcome<CallCenter> call = new Outcome<>();
        // The arguments are the reason, the mobile carrier, a car-data flag, the phone number, an
        // unused null, the country "DE" and "de".
        service.loadAssistancePhoneNumber(CallReason.BREAKDOWN, new CarrierIdentifier("262", "01"), false, "491701234567", null, "DE", "de",
                MBBTestBackend.DIRECT, call);
        CallCenter callCenter = call.await();
        assertEquals("+49800123", callCenter.getPhone());
        assertEquals("Assist", callCenter.getName());
        JSONObject sent = new JSONObject(backend.last("POST", CALL).body).getJSONObject("oprRemoteCallRequest");
        // The enum constant BREAKDOWN is sent as the lower-case actuation "breakdown".
        assertEquals("breakdown", sent.getString("actuation"));
        // The two carrier identifier parts are joined with an underscore: "262" and "01" give
        // "262_01".
        assertEquals("262_01", sent.getString("operatorId"));
        // The false flag passed in is sent as requestCarDataFlag.
        assertFalse(sent.getBoolean("requestCarDataFlag"));
        assertEquals("491701234567", sent.getString("msisdn"));

        // numbers with the international 00 prefix and lower-case countries are refused before sending
        int sent1 = backend.received.size();
        Outcome<CallCenter> badNumber = new Outcome<>();
        // The same number as before but with a leading 00, which the service refuses.
        service.loadAssistancePhoneNumber(CallReason.BREAKDOWN, new CarrierIdentifier("262", "01"), false, "00491701234567", null, null, null,
                MBBTestBackend.DIRECT, badNumber);
        assertTrue(badNumber.awaitError() instanceof MBBInvalidParametersException);
        Outcome<CallCenter> badCountry = new Outcome<>();
        // The country "de" is lower case, so it is refused even though the phone number is null.
        service.loadAssistancePhoneNumber(CallReason.BREAKDOWN, new CarrierIdentifier("262", "01"), false, null, null, "de", null,
                MBBTestBackend.DIRECT, badCountry);
        assertTrue(badCountry.awaitError() instanceof MBBInvalidParametersException);
        // An unchanged count shows that both errors came from checks done before sending.
        assertEquals(sent1, backend.received.size());
    }
}
