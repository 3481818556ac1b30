/*
 * Tests reading and writing the service-appointment configuration in the backend's vendor JSON
 * format. A GET reply is parsed into a Configuration holding a ServicePartner, a PUT writes the
 * partner back under the same nested keys, and a business error code in a 400 reply maps to this
 * package's own InvalidServicePartnerException. A vehicle without the read operation is refused
 * with a permission-denied error.
 */
package de.ixmevex.mbb.serviceappointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.MBBTestBackend.Outcome;
import de.ixmevex.mbb.exceptions.MBBPermissionDeniedException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceAppointmentServiceTest {

    private static final String CONFIGURATION = "/bs/otv/v1" + MBBTestBackend.VEHICLE + "configuration";
    /**
     * Vendor media type for this data; the stubbed replies carry it as their Content-Type.
     */
    private static final String OTV_TYPE = "application/vnd.vwg.mbb.onlineTerminvereinbarung_v2_0_1+json";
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
    public void configurationIsReadAndWrittenInTheBackendFormatWithItsOwnErrors() throws Exception {
        ServiceAppointmentService service = new ServiceAppointmentService(backend.vehicle("dealerappoint_v1", "G_CONFDATA", "S_CONFDATA"));
        backend.respond("GET", CONFIGURATION, 200, "{\"OTVConfigurationData\":{\"ServicePartnerID\":{\"OrgID\":\"123\",\"Market\":\"DEU\",\"Brand\":\"A\"}}}",
                "Content-Type", OTV_TYPE);
        Outcome<Configuration> read = new Outcome<>();
        service.getConfiguration(MBBTestBackend.DIRECT, read);
        Configuration configuration = read.await();
        // The one-letter brand "A" in the reply is read back as the matching Brand constant, and
        // org id and market are kept as given.
        assertEquals(new ServicePartner("123", "DEU", ServicePartner.Brand.AUDI), configuration.getServicePartner());
        // The reply has no customer block, so the customer stays null.
        assertNull(configuration.getCustomer());

        backend.respond("PUT", CONFIGURATION, 204, "");
        Outcome<Void> write = new Outcome<>();
        // Writes a configuration with no customer and a new partner, the partner being the second
        // constructor argument.
        service.setConfiguration(new Configuration(null, new ServicePartner("456", "DEU", ServicePartner.Brand.VW)), MBBTestBackend.DIRECT, write);
        write.await();
        JSONObject partner = new JSONObject(backend.last("PUT", CONFIGURATION).body).getJSONObject("OTVConfigurationData").getJSONObject("ServicePartnerID");
        assertEquals("456", partner.getString("OrgID"));
        // The Brand constant is written back as a single letter, "V" here, in the same form the
        // reply used.
        assertEquals("V", partner.getString("Brand"));

        backend.respond("PUT", CONFIGURATION, 400, "{\"error\":{\"errorCode\":\"OTV.business.1006\"}}", "Content-Type", OTV_TYPE);
        Outcome<Void> rejected = new Outcome<>();
        service.setConfiguration(new Configuration(null, null), MBBTestBackend.DIRECT, rejected);
        // The business error code maps to this package's exception rather than a generic server
        // error.
        assertTrue(rejected.awaitError() instanceof InvalidServicePartnerException);

        Outcome<Configuration> denied = new Outcome<>();
        // With only S_CONFDATA granted, reading fails with MBBPermissionDeniedException rather
        // than the insufficient-permissions error other services raise.
        new ServiceAppointmentService(backend.vehicle("dealerappoint_v1", "S_CONFDATA")).getConfiguration(MBBTestBackend.DIRECT, denied);
        assertTrue(denied.awaitError() instanceof MBBPermissionDeniedException);
    }
}
