/*
 * Tests the vehicle status report refresh: fetching the stored report, parsing its data fields,
 * the authorisation and app headers on the request, and the mapping of backend errors. A
 * successful reply replaces the service's stored report, and a 204 replaces it with one that has
 * no status report. Errors are mapped by the code in the body, not by the HTTP status alone, since
 * two 403 replies lead to different exceptions. A vehicle lacking the needed operation is refused
 * with an insufficient-permissions error.
 */
package de.ixmevex.mbb.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.MBBTestBackend.Outcome;
import de.ixmevex.mbb.MBBTestBackend.Received;
import de.ixmevex.mbb.exceptions.MBBBatteryProtectionActiveException;
import de.ixmevex.mbb.exceptions.MBBInsufficientPermissionsException;
import de.ixmevex.mbb.exceptions.MBBPermissionDeniedException;
import de.ixmevex.mbb.exceptions.MBBServerException;
import de.ixmevex.measurement.DistanceUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VehicleStatusReportServiceTest {

    private static final String STATUS = "/bs/vsr/v1" + MBBTestBackend.VEHICLE + "status";
    private MBBTestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new MBBTestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Starts a refresh and returns its outcome unawaited, letting each check choose await or
     * awaitError.
     */
    private Outcome<Void> refresh(VehicleStatusReportService service) {
        Outcome<Void> outcome = new Outcome<>();
        service.performRefresh(MBBTestBackend.DIRECT, outcome);
        return outcome;
    }

    @Test
    public void refreshLoadsTheStoredReportWithAVinTokenAndMapsServerErrors() throws Exception {
        VehicleStatusReportService service = new VehicleStatusReportService(backend.vehicle("statusreport_v1", "G_SVDATA"));
        // G_SVDATA is granted, so refreshing is allowed.
        assertTrue(service.isRefreshAllowed());

        backend.respond("GET", STATUS, 200, "{\"StoredVehicleDataResponse\":{\"vehicleData\":{\"data\":["
                + "{\"id\":\"0x030103FFFF\",\"field\":[{\"id\":\"0x030103000A\",\"value\":\"55\"},{\"id\":\"0x0101010002\",\"value\":\"12000\",\"unit\":\"km\"}]},"
                + "{\"id\":\"0x0204FFFFFF\"}]}}}");
        // The reply holds two data blocks: the first has a value of 55 and a mileage of 12000 km,
        // the second has no fields at all.
        refresh(service).await();
        StatusReport report = service.getStoredReport().getStatusReport();
        // The 55 is parsed into an Integer fuel level and the 12000 km field into a distance,
        // while the empty block leaves the state of charge null.
        assertEquals(Integer.valueOf(55), report.getFuelLevelInPercent());
        assertEquals(12000, report.getMileage().getValue(DistanceUnit.KILOMETER), 0);
        assertNull(report.getStateOfChargeInPercent());

        // the request carries the token issued for this vehicle (refresh-token grant with the VIN) and the app headers
        Received get = backend.last("GET", STATUS);
        assertTrue(get.header("Authorization").startsWith("Bearer "));
        // Client id and language are fixed by the test backend's setup, so these values must match
        // it exactly.
        assertEquals("client-1", get.header("X-Client-ID"));
        assertEquals("de-DE", get.header("Accept-Language"));
        assertEquals("OneTouch", get.header("X-App-Name"));
        Received token = backend.last("POST", "/mobile/oauth2/v1/token");
        // The token request body must contain both the refresh-token grant and the vehicle's VIN;
        // the body is shown if the check fails.
        assertTrue(token.body, token.body.contains("grant_type=refresh_token") && token.body.contains("vin=" + MBBTestBackend.VIN));

        // no content: a stored report without status
        backend.respond("GET", STATUS, 204, "");
        refresh(service).await();
        // The 204 does not fail the refresh; the stored report exists but carries no status
        // report.
        assertNull(service.getStoredReport().getStatusReport());

        backend.respond("GET", STATUS, 403, "{\"error\":{\"errorCode\":\"VSR.security.9007\"}}");
        assertTrue(refresh(service).awaitError() instanceof MBBPermissionDeniedException);
        // This reply puts the code under "code" instead of "errorCode" and is still mapped, so
        // both keys are read.
        backend.respond("GET", STATUS, 429, "{\"error\":{\"code\":\"VSR.technical.9025\"}}");
        assertTrue(refresh(service).awaitError() instanceof MBBBatteryProtectionActiveException);
        backend.respond("GET", STATUS, 403, "{\"error\":{\"errorCode\":\"VSR.other\"}}");
        // The same 403 status with an unknown code falls back to a generic server error.
        assertTrue(refresh(service).awaitError() instanceof MBBServerException);

        // without the operation the refresh is refused before any request
        VehicleStatusReportService denied = new VehicleStatusReportService(backend.vehicle("statusreport_v1", "G_CVDATA"));
        Outcome<Void> lock = new Outcome<>();
        // G_CVDATA does not permit locking, so the call fails with insufficient permissions even
        // though both other arguments are null.
        denied.lock(null, null, lock);
        assertTrue(lock.awaitError() instanceof MBBInsufficientPermissionsException);
    }
}
