package de.evrirel.onetouch.remotepretripclimatisation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.remotepretripclimatisation.RemotePretripClimatisationService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Climatisation now: the start goes to the vehicle backend (on loopback) with the chosen heater
 * source.
 */
@RunWith(RobolectricTestRunner.class)
public class RPCQuickstartTest {

    private static final String ACTIONS = "/bs/climatisation/v1" + MBBTestBackend.VEHICLE + "climater/actions";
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
    public void climatisationStartsWithTheHeaterSource() throws Exception {
        RemotePretripClimatisationService service = new RemotePretripClimatisationService(backend.vehicle("rclima_v1", "P_STOP", "P_START_CLIMA_EL"));
        backend.respond("POST", ACTIONS, 202, "{\"action\":{\"actionId\":\"c-1\",\"actionState\":\"queued\"}}");
        RPCQuickstartViewModel quickstart = new RPCQuickstartViewModel(service);

        quickstart.sendQuickstart();
        for (int i = 0; i < 100 && quickstart.isLoading().get(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertNotNull(backend.received.toString(), backend.last("POST", ACTIONS));
        JSONObject action = new JSONObject(backend.last("POST", ACTIONS).body).getJSONObject("action");
        assertEquals(action.toString(), "startClimatisation", action.getString("type"));
        assertEquals(action.toString(), "electric", action.getJSONObject("settings").getString("heaterSource"));
    }
}
