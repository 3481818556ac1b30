/*
 * Checks that VehicleTrackingService loads the tracking status from the local test backend, keeps
 * the last result, and maps error answers to exceptions. Each test builds a fresh MBBTestBackend
 * and stops it afterwards. backend.vehicle builds the vehicle from the given arguments, and the
 * last assertion shows they decide whether the call is allowed. loadStatus starts the asynchronous
 * call and returns its Outcome, on which the test blocks with await or awaitError.
 */
package de.ixmevex.mbb.vehicletracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.MBBTestBackend.Outcome;
import de.ixmevex.mbb.exceptions.MBBInsufficientPermissionsException;
import de.ixmevex.mbb.exceptions.MBBServerException;
import de.ixmevex.mbb.vehicletracking.exceptions.MBBVehicleTrackingException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VehicleTrackingServiceTest {

    /**
     * The path the service is expected to request: MBBTestBackend.VEHICLE with its final character
     * removed, appended to /vts/fal/v1.
     */
    private static final String VTS = "/vts/fal/v1" + MBBTestBackend.VEHICLE.substring(0, MBBTestBackend.VEHICLE.length() - 1);
    private MBBTestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new MBBTestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Outcome<VehicleTrackingStatus> loadStatus(VehicleTrackingService service) {
        Outcome<VehicleTrackingStatus> outcome = new Outcome<>();
        service.loadStatus(MBBTestBackend.DIRECT, outcome);
        return outcome;
    }

    @Test
    public void statusIsLoadedAndTheTrackingCodesMappedToTheirOwnException() throws Exception {
        VehicleTrackingService service = new VehicleTrackingService(backend.vehicle("vts_v1", "G_VTSSTATUS"));
        backend.respond("GET", VTS, 200, "{\"vtsStatus\":{\"numberOfDriverCards\":2,\"systemState\":\"ACTIVE\"}}");
        VehicleTrackingStatus status = loadStatus(service).await();
        assertEquals(Integer.valueOf(2), status.getNumberOfDriverCards());
        assertEquals("ACTIVE", status.getSystemState());
        // The service keeps the status it last loaded, readable through getVehicleTrackingStatus.
        assertEquals(status, service.getVehicleTrackingStatus());

        // A 400 whose errorCode is one of the tracking codes becomes MBBVehicleTrackingException
        // carrying that code as its reason, while an unrecognised code falls back to
        // MBBServerException.
        backend.respond("GET", VTS, 400, "{\"error\":{\"errorCode\":\"mbbb.vts.bs.unknownLicense\"}}");
        MBBVehicleTrackingException tracking = (MBBVehicleTrackingException) loadStatus(service).awaitError();
        assertEquals("mbbb.vts.bs.unknownLicense", tracking.getReason());
        backend.respond("GET", VTS, 400, "{\"error\":{\"errorCode\":\"mbbb.vts.other\"}}");
        assertTrue(loadStatus(service).awaitError() instanceof MBBServerException);

        // A vehicle built with G_VTSCOMMAND instead of G_VTSSTATUS is refused with
        // MBBInsufficientPermissionsException.
        assertTrue(loadStatus(new VehicleTrackingService(backend.vehicle("vts_v1", "G_VTSCOMMAND"))).awaitError() instanceof MBBInsufficientPermissionsException);
    }
}
