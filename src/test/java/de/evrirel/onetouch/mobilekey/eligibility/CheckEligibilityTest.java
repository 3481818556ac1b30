package de.evrirel.onetouch.mobilekey.eligibility;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.mobilekey.MobileKeyTestVehicle;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mobilekey.util.MobileKeyHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The eligibility check of the mobile key settings on a secured phone with the rights granted: this
 * device has no secure element, so the check ends with "not eligible" (no check at the backend).
 */
@RunWith(RobolectricTestRunner.class)
public class CheckEligibilityTest {

    private volatile boolean finished;
    // The view model holds its observers weakly.
    private final CheckEligibilityViewModel.Observer observer = new CheckEligibilityViewModel.Observer() {
        public void onEligibilityFinished() { finished = true; }
        public void onEligibilityCheckFailed(MBBException exception) { throw new AssertionError("check failed", exception); }
    };

    @Test
    public void phoneWithoutSecureElementIsFoundNotEligible() throws Exception {
        BackendManager.getInstance().setDemoBackend();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, MobileKeyHelper.SMARTCARD_PERMISSION_OPEN_MOBILE_API);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        CheckEligibilityViewModel check = new CheckEligibilityViewModel(false, null);
        check.addObserver(observer);
        check.viewAttached();

        check.checkIfLoadingSecureElementsIsRequired();
        MobileKeyTestVehicle.waitFor(() -> !check.isLoadingSecureElements().get());
        check.setTelephoneNumber("+491701234567");
        check.startEligibilityCheck(link -> { });
        MobileKeyTestVehicle.waitFor(() -> finished);

        assertFalse(check.getDeviceEligible().get());
        assertFalse(check.getButtonsEnabled().get());
        assertNull(check.getConnectKeyInstallationText().get());
    }
}
