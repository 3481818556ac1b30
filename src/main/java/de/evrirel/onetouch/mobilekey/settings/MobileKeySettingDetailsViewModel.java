/*
 * Mirrors the mobile key manager's eligibility state and the device management status into
 * observable fields that the layout binds to. While a view is attached, it registers an
 * eligibility callback and a device management observer. Both only call updateStatus, which
 * recomputes every field from the two singletons. The Observer interface declares no methods, so
 * views learn of changes only through the observable fields.
 */
package de.evrirel.onetouch.mobilekey.settings;

import android.databinding.ObservableBoolean;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.mobilekey.MobileKeyManager;
import de.evrirel.onetouch.mobilekey.eligibility.CheckEligibilityViewModel;
import de.ixmevex.mbb.mobiledevicemanagment.MobileDeviceManagementService;
import de.ixmevex.mobilekey.MobileKeySecureElement;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

public class MobileKeySettingDetailsViewModel extends DefaultObservableViewModel<MobileKeySettingDetailsViewModel.Observer>
{
    public interface Observer
    {
    }

    /**
     * The same instance is passed to addObserver and removeObserver, so registration can be undone
     * in viewDetached.
     */
    @NonNull
    private final MobileDeviceManagerObserver mobileDeviceManagerObserver = new MobileDeviceManagerObserver();

    @NonNull
    private final EligibilityCallback eligibilityCallback = new EligibilityCallback();

    @NonNull
    private final ObservableBoolean eligibilityCheckPerformed = new ObservableBoolean();

    @NonNull
    private final ObservableBoolean eligibilityCheckRunning = new ObservableBoolean();

    /**
     * True when a preferred secure element is chosen or at least one eligible secure element id
     * exists.
     */
    @NonNull
    private final ObservableBoolean deviceEligible = new ObservableBoolean();

    @NonNull
    private final ObservableBoolean preferredSecureElementSet = new ObservableBoolean();

    /**
     * Null when no preferred secure element is set. Otherwise it holds the SIM or the embedded
     * installation message.
     */
    @NonNull
    private final ObservableString installationInformation = new ObservableString();

    @NonNull
    public ObservableBoolean getEligibilityCheckPerformed()
    {
        return eligibilityCheckPerformed;
    }

    @NonNull
    public ObservableBoolean getDeviceEligible()
    {
        return deviceEligible;
    }

    @NonNull
    public ObservableBoolean getEligibilityCheckRunning()
    {
        return eligibilityCheckRunning;
    }

    @NonNull
    public ObservableBoolean getPreferredSecureElementSet()
    {
        return preferredSecureElementSet;
    }

    @NonNull
    public ObservableString getInstallationInformation()
    {
        return installationInformation;
    }

    @Override
    public void viewAttached()
    {
        // super runs first here and last in viewDetached, so the base class work brackets the
        // registrations.
        super.viewAttached();

        MobileKeyManager mobileKeyManager = MobileKeyManager.getInstance();
        mobileKeyManager.addEligibilityCallback(eligibilityCallback);
        MobileDeviceManagementService mobileDeviceManagementService = mobileKeyManager.getMobileDeviceManagementService();
        // The observer is registered after the eligibility callback; viewDetached removes them in
        // the same order.
        mobileDeviceManagementService.addObserver(mobileDeviceManagerObserver, true);
    }

    @Override
    public void viewDetached()
    {
        MobileKeyManager mobileKeyManager = MobileKeyManager.getInstance();
        mobileKeyManager.removeEligibilityCallback(eligibilityCallback);
        MobileDeviceManagementService mobileDeviceManagementService = mobileKeyManager.getMobileDeviceManagementService();
        mobileDeviceManagementService.removeObserver(mobileDeviceManagerObserver);
        super.viewDetached();
    }

    private void updateStatus()
    {
        MobileKeyManager mobileKeyManager = MobileKeyManager.getInstance();
        MobileDeviceManagementService mobileDeviceManagementService = mobileKeyManager.getMobileDeviceManagementService();

        // Every field is read fresh from the singletons on each call, so the fields carry no
        // memory of earlier callbacks.
        eligibilityCheckRunning.set(mobileKeyManager.isEligibilityCheckRunning());

        // An eligibility check counts as performed once status information is available.
        eligibilityCheckPerformed.set(!mobileDeviceManagementService.getStatusInformation().isEmpty());

        MobileKeySecureElement preferredSecureElementForInstallation = mobileKeyManager.getPreferredSecureElement();
        boolean preferredSecureElementSetForInstallation = (preferredSecureElementForInstallation != null);
        // Example: with no preferred element and an empty id list, the device is not eligible.
        // With no preferred element but one eligible id, the device is eligible,
        // preferredSecureElementSet is false and installationInformation is null.
        boolean deviceEligible = (preferredSecureElementSetForInstallation || !mobileKeyManager.getEligibleSecureElementIds().isEmpty());

        this.deviceEligible.set(deviceEligible);
        preferredSecureElementSet.set(preferredSecureElementSetForInstallation);

        // The preferred element being non-null is what allows getType() to be called in the next
        // branches. Type 1 selects the SIM message; any other type selects the embedded message.
        if (!preferredSecureElementSetForInstallation)
            installationInformation.set(null);
        else if (preferredSecureElementForInstallation.getType() == 1)
            installationInformation.set(getString(R.string.mobilekey_all_eligibility_installation_sim_message));
        else
            installationInformation.set(getString(R.string.mobilekey_all_eligibility_installation_embedded_message));
    }

    @NonNull
    CheckEligibilityViewModel getCheckEligibilityViewModel()
    {
        // Builds a new instance on every call, with false and null as its arguments.
        return new CheckEligibilityViewModel(false, null);
    }

    // -------------------------------------------------------------------------------------------------------------------------------------------------
    // Observers.
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    private class EligibilityCallback implements MobileKeyManager.CheckEligibilityCallback
    {
        @Override
        public void onEligibleCheckSuccessful()
        {
            // Success and failure are handled the same way: the status is recomputed from the
            // manager.
            updateStatus();
        }

        @Override
        public void onEligibleCheckFailed(@Nullable MobileKeyManager.EligibilityError error)
        {
            // The error is ignored; the refreshed fields show the outcome.
            updateStatus();
        }
    }

    private class MobileDeviceManagerObserver implements MobileDeviceManagementService.Observer
    {
        @AnyThread
        @Override
        public void onMobileDeviceManagementServiceChanged(@NonNull MobileDeviceManagementService mobileDeviceManagementService)
        {
            // The passed service is not used; updateStatus reads the service from MobileKeyManager
            // instead.
            updateStatus();
        }
    }
}
