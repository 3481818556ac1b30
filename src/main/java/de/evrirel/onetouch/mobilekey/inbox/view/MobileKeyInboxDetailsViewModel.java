/*
 * Drives the details screen of a mobile-key inbox message: the message's numeric state picks the
 * title, visibility and enabled flag of the positive and negative buttons and the hint text, and
 * the same state picks what each click does. Clicks either call the mobile key managers directly,
 * or start backend requests whose callbacks clear the requesting flag and then clear the back
 * stack or show an error, or hand fragments and dialogs to the observers of the base view model.
 * While the view is attached and the message is in state 1, an observer on the eligibility-check
 * coordinator keeps the positive button's enabled flag current. The permission and secure element
 * id are fixed at construction and shared by every action.
 */
package de.evrirel.onetouch.mobilekey.inbox.view;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inbox.InboxMessage;
import de.evrirel.onetouch.inbox.view.details.InboxMessageDetailsViewModel;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.login.OneTouchMbbWithoutResultFinishedCallback;
import de.evrirel.onetouch.mobilekey.MobileKeyManager;
import de.evrirel.onetouch.mobilekey.MobileKeyPermissionManager;
import de.evrirel.onetouch.mobilekey.MobileKeyVehicleViewModel;
import de.evrirel.onetouch.mobilekey.details.MobileKeyAuthorizedUserDetailsFragment;
import de.evrirel.onetouch.mobilekey.details.MobileKeyPrimaryUserDetailsFragment;
import de.evrirel.onetouch.mobilekey.details.MobileKeyPrimaryUserDetailsViewModel;
import de.evrirel.onetouch.mobilekey.eligibility.CheckEligibilityTelephonePermissionFragment;
import de.evrirel.onetouch.mobilekey.eligibility.CheckEligibilityViewModel;
import de.evrirel.onetouch.mobilekey.inbox.MobileKeyInboxMessage;
import de.evrirel.onetouch.mobilekey.util.AcceptPermissionUtil;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.util.BackendExceptionUtil;
import de.evrirel.onetouch.vehicle.AddVehicleFragment;
import de.evrirel.onetouch.vehicle.AddVehicleViewModel;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.evrirel.onetouch.vehicle.VehicleManager;
import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.PendingActionCoordinator;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.mobiledevicemanagment.MobileDeviceManagementAction;
import de.ixmevex.mbb.mobilekey.MobileKeyPermission;
import de.ixmevex.mbb.mobilekey.exceptions.MBBMobileKeyAlreadyExistingOnDeviceException;
import de.ixmevex.mbb.mobilekey.exceptions.MBBNoUnusedPermissionAvailableException;
import de.ixmevex.mobilekey.MobileKeySecureElement;
import de.ixmevex.observing.NotifyObserverDelegate;

public class MobileKeyInboxDetailsViewModel extends InboxMessageDetailsViewModel {

    private static final long serialVersionUID = -5636469834627378034L;

    /**
     * Transient, so it is not serialized and is null after deserialization; it is non-null only
     * between a viewAttached in state 1 and the next viewDetached, which removes it from the
     * coordinator.
     */
    @Nullable
    private transient EligibilityCheckPendingActionObserver eligibilityCheckPendingActionObserver;

    /**
     * May be null; then accept and reject do nothing, and state 1 always routes the positive click
     * to the add-vehicle screen because no vehicle can be found for it.
     */
    @Nullable
    private final MobileKeyPermission mobileKeyPermission;

    /**
     * Only read as the first argument of removeFromBlacklist in states 9, 10 and 16.
     */
    @Nullable
    private final String secureElementId;

    public MobileKeyInboxDetailsViewModel(@NonNull MobileKeyInboxMessage inboxMessage, @Nullable MobileKeyPermission mobileKeyPermission, @Nullable String secureElementId) {
        super(inboxMessage);
        this.mobileKeyPermission = mobileKeyPermission;
        this.secureElementId = secureElementId;
    }

    /**
     * The cast holds because the constructor hands the base class a MobileKeyInboxMessage.
     */
    @Override
    @NonNull
    protected MobileKeyInboxMessage getInboxMessage() {
        return (MobileKeyInboxMessage) super.getInboxMessage();
    }

    /**
     * The order matters only within updatePositiveButton, whose final call recomputes the enabled
     * flag it set for state 1.
     */
    @Override
    public void inboxMessageChanged(@NonNull InboxMessage inboxMessage) {
        updatePositiveButton();
        updateNegativeButton();
        updateHintMessage();
    }

    @Override
    public void viewAttached() {
        super.viewAttached();

        // Only state 1 is watched, and the observer is registered before updateMessage so the
        // button follows coordinator changes from this point on.
        if (getInboxMessage().getMessageState() == 1) {
            eligibilityCheckPendingActionObserver = new EligibilityCheckPendingActionObserver();
            MobileKeyManager.getInstance().getMobileDeviceManagementService().getCheckEligibilityPendingActionCoordinator().addObserver(eligibilityCheckPendingActionObserver);

            getInboxMessage().updateMessage();
        }
    }

    @Override
    public void viewDetached() {
        // Unregisters before the base detach and nulls the field, so a repeated detach, or one
        // without a prior state-1 attach, does nothing here.
        if (eligibilityCheckPendingActionObserver != null) {
            MobileKeyManager.getInstance().getMobileDeviceManagementService().getCheckEligibilityPendingActionCoordinator().removeObserver(eligibilityCheckPendingActionObserver);
            eligibilityCheckPendingActionObserver = null;
        }

        super.viewDetached();
    }

    @Override
    public void onPositiveButtonClicked() {
        MobileKeyManager mobileKeyManager = MobileKeyManager.getInstance();

        // Each case matches the title updatePositiveButton set for the same state, e.g. state 13
        // shows the start-eligibility-check title and starts the check.
        switch (getInboxMessage().getMessageState()) {
            case 1:
                // With a null permission, or no vehicle in the account for its VIN, the user is
                // sent to add the vehicle instead of accepting.
                if (isVehicleForPermissionAvailable()) {
                    acceptPermission();
                } else {
                    addVehicle();
                }

                break;
            case 2:
                showPermissionsForVehicle(mobileKeyPermission.getVIN());

                break;
            // Retry for state 9: unblacklists the permission for this secure element, asks the
            // manager to install or personalize the cardlet, then leaves by clearing the back
            // stack.
            case 9:
                mobileKeyManager.removeFromBlacklist(secureElementId, mobileKeyPermission);
                mobileKeyManager.installOrPersonalizeCardlet();

                notifyClearBackStack();

                break;
            // Retry for states 10 and 16 installs the key for this permission through the
            // permission manager, then opens the permission details for its vehicle, which clears
            // the back stack itself.
            case 10:
            case 16:
                mobileKeyManager.removeFromBlacklist(secureElementId, mobileKeyPermission);
                MobileKeyPermissionManager.getInstance().installMobileKey(mobileKeyPermission);

                showPermissionsForVehicle(mobileKeyPermission.getVIN());

                break;
            case 13:
                startEligibilityCheck();

                break;
            case 14:
                // The SIM secure element is reset before the check is started; in this state the
                // button is disabled while a check is running.
                mobileKeyManager.resetSimSecureElement();
                startEligibilityCheck();

                break;
            default:
                L.w("onPositiveButtonClicked(): Button should not be visible -> Should not be able to click.");

                break;
        }
    }

    @Override
    public void onNegativeButtonClicked() {
        // Only state 1 shows a negative button, so only it has an action here.
        switch (getInboxMessage().getMessageState()) {
            case 1:
                rejectPermission();

                break;
            default:
                L.w("onNegativeButtonClicked(): Button should not be visible -> Should not be able to click.");

                break;
        }
    }

    /**
     * Sets title and visibility per state; the enabled flag is left to updatePositiveButtonEnabled
     * at the end.
     */
    private void updatePositiveButton() {
        switch (getInboxMessage().getMessageState()) {
            case 1:
                if (isVehicleForPermissionAvailable()) {
                    setPositiveButtonTitle(getString(R.string.mobilekey_all_accept_permission_button_text));
                } else {
                    setPositiveButtonTitle(getString(R.string.mobilekeyinbox_message_open_add_vehicle_button_text));
                }

                setPositiveButtonEnabled(true);
                setPositiveButtonVisible(true);

                break;
            case 2:
                setPositiveButtonTitle(getString(R.string.mobilekeyinbox_details_show_vehicle_button_text));
                setPositiveButtonVisible(true);

                break;
            case 9:
            case 10:
            case 16:
                setPositiveButtonTitle(getString(R.string.general_retry_button_title));
                setPositiveButtonVisible(true);

                break;
            case 13:
            case 14:
                setPositiveButtonTitle(getString(R.string.mobilekey_all_start_eligibility_check_button_text));
                setPositiveButtonVisible(true);

                break;
            default:
                setPositiveButtonVisible(false);

                break;
        }

        // Must run last: in state 1 it replaces the true set above with false while a check is
        // running or availability is 6.
        updatePositiveButtonEnabled();
    }

    /**
     * Example: in state 1 with a pending check action of status 1 the button is disabled; with no
     * pending action and availability other than 6 it is enabled. States other than 1 and 14 are
     * always enabled.
     */
    private void updatePositiveButtonEnabled() {
        MobileKeyManager mobileKeyManager = MobileKeyManager.getInstance();

        MobileDeviceManagementAction checkEligibilityPendingAction = MobileKeyManager.getInstance().getMobileDeviceManagementService().getCheckEligibilityPendingAction();
        boolean isEligibilityCheckRunning = false;
        // A null action counts as no running check, so the flag stays false.
        if (checkEligibilityPendingAction != null && checkEligibilityPendingAction.getPendingStatus() == 1) {
            isEligibilityCheckRunning = true;
        }

        switch (getInboxMessage().getMessageState()) {
            case 14:
                setPositiveButtonEnabled(!isEligibilityCheckRunning);

                break;
            case 1:
                // Only state 1 also looks at the preferred element availability; the value 6
                // disables the button as well.
                boolean isSimAbsent = mobileKeyManager.getPreferredElementAvailability() == 6;
                setPositiveButtonEnabled(!(isEligibilityCheckRunning || isSimAbsent));

                break;
            default:
                setPositiveButtonEnabled(true);

                break;
        }
    }

    private void updateNegativeButton() {
        switch (getInboxMessage().getMessageState()) {
            case 1:
                setNegativeButtonTitle(getString(R.string.mobilekeyinbox_details_reject_permission_button_text));
                setNegativeButtonVisible(true);

                break;
            default:
                setNegativeButtonVisible(false);

                break;
        }
    }

    private void updateHintMessage() {
        // State 14 is the only state with a hint; every other state clears both text and
        // visibility so an earlier hint does not linger after a state change.
        switch (getInboxMessage().getMessageState()) {
            case 14:
                setHintMessage(getString(R.string.mobilekeyinbox_message_sim_absent_hint));
                setHintMessageVisible(true);

                break;
            default:
                setHintMessage(null);
                setHintMessageVisible(false);

                break;
        }
    }

    /**
     * With a preferred secure element, sends accept-and-install and marks the view model
     * requesting until AcceptPermissionFinishedCallback clears it; without one, opens the
     * eligibility telephone permission screen with true and this permission, and requesting is not
     * set.
     */
    private void acceptPermission() {
        if (mobileKeyPermission != null) {
            L.d("acceptPermission()");

            MobileKeyManager mobileKeyManager = MobileKeyManager.getInstance();
            MobileKeySecureElement secureElementForInstallation = mobileKeyManager.getPreferredSecureElement();
            if (secureElementForInstallation != null) {
                setRequesting(true);

                AcceptPermissionUtil.acceptPermissionAndInstallCardlet(getApplicationContext(), mobileKeyPermission, new AcceptPermissionFinishedCallback());
            } else {
                final CheckEligibilityTelephonePermissionFragment fragment = CheckEligibilityTelephonePermissionFragment.newInstance(new CheckEligibilityViewModel(true, mobileKeyPermission), null, null);
                notifyObservers(new NotifyObserverDelegate<Observer>() {
                    @Override
                    public void doNotifyObserver(@NonNull Observer observer) {
                        observer.showFragment(fragment);
                    }
                });
            }
        }
    }

    private void rejectPermission() {
        if (mobileKeyPermission != null) {
            L.d("rejectPermission()");

            // Set before the request and cleared first in the callback, whichever way it ends.
            setRequesting(true);

            MobileKeyPermissionManager.getInstance().getMobileKeyUserService().rejectPermission(mobileKeyPermission, new OneTouchMbbWithoutResultFinishedCallback(getApplicationContext()) {
                // The callback may run on any thread, as annotated.
                @AnyThread
                @Override
                public void requestFinished(@Nullable MBBException exception) {
                    setRequesting(false);

                    // Failure keeps the screen open and shows an in-app notification built from
                    // the exception under the reject-error title; success clears the back stack.
                    if (exception != null) {
                        L.e(exception, "rejectPermission(): Failed with mbb exception.");

                        InAppNotificationManager.getInstance().addNotification(BackendExceptionUtil.getErrorNotification(getApplicationContext(), exception, getString(R.string.mobilekeyinbox_details_reject_permission_error_title)));
                    } else {
                        L.d("rejectPermission(): Successfully rejected permission.");

                        notifyClearBackStack();
                    }
                }
            });
        }
    }

    /**
     * Builds a dismiss-only alert under the accept-error title; positive and neutral buttons are
     * hidden, and dismissing pops the back stack twice on each observer.
     */
    private void notifyShowDialog(@NonNull String message) {
        final AlertDialogViewModel alertDialogViewModel = new AlertDialogViewModel.Builder().title(getString(R.string.mobilekey_all_accept_permission_error_title)).message(message).negativeButtonTitle(getString(R.string.general_dismiss_button_title)).hidePositiveButton(true).hideNeutralButton(true).negativeButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                notifyObservers(new NotifyObserverDelegate<Observer>() {
                    @Override
                    public void doNotifyObserver(@NonNull InboxMessageDetailsViewModel.Observer observer) {
                        observer.popBackStack();
                        observer.popBackStack();
                    }
                });
            }
        }).build();

        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull InboxMessageDetailsViewModel.Observer observer) {
                observer.showDialog(alertDialogViewModel);
            }
        });
    }

    private void notifyClearBackStack() {
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull InboxMessageDetailsViewModel.Observer observer) {
                observer.clearBackStack();
            }
        });
    }

    /**
     * Resolves the VIN to a vehicle of the logged-in account and selects it, passing false; opens
     * primary-user details if the vehicle's mobile key view model has them, else authorized-user
     * details. A missing vehicle or mobile key view model only clears the back stack.
     */
    private void showPermissionsForVehicle(@NonNull String vin) {
        VehicleManager vehicleManager = LoginManager.getInstance().getUserAccount().getVehicleManager();
        Vehicle vehicle = vehicleManager.getVehicleForVin(vin);
        if (vehicle != null) {
            vehicleManager.setSelectedVehicle(vehicle, false);

            // Built here only to reach this vehicle's mobile key view model.
            VehicleViewModel vehicleViewModel = new VehicleViewModel(vehicle, LoginManager.getInstance().getUserAccount(), new NavigationContext(getApplicationContext(), null));
            final MobileKeyVehicleViewModel mobileKeyVehicleViewModel = vehicleViewModel.getMobileKeyVehicleViewModel();
            if (mobileKeyVehicleViewModel != null) {
                final MobileKeyPrimaryUserDetailsViewModel mobileKeyPrimaryUserDetailsViewModel = mobileKeyVehicleViewModel.getMobileKeyPrimaryUserDetailsViewModel();
                if (mobileKeyPrimaryUserDetailsViewModel != null) {
                    L.d("showPermissionsForVehicle(): Show primary user details.");

                    // Clearing comes before showFragment, so the details fragment is pushed onto
                    // an emptied stack instead of above the inbox screens.
                    notifyClearBackStack();

                    notifyObservers(new NotifyObserverDelegate<Observer>() {
                        @Override
                        public void doNotifyObserver(@NonNull InboxMessageDetailsViewModel.Observer observer) {
                            observer.showFragment(MobileKeyPrimaryUserDetailsFragment.newInstance(mobileKeyPrimaryUserDetailsViewModel, mobileKeyVehicleViewModel));
                        }
                    });
                } else {
                    L.d("showPermissionsForVehicle(): Show authorized user details.");

                    notifyClearBackStack();

                    notifyObservers(new NotifyObserverDelegate<Observer>() {
                        @Override
                        public void doNotifyObserver(@NonNull InboxMessageDetailsViewModel.Observer observer) {
                            observer.showFragment(MobileKeyAuthorizedUserDetailsFragment.newInstance(mobileKeyVehicleViewModel.getAuthorizedUserCardViewModel().getMobileKeyAuthorizedUserDetailsViewModel(), mobileKeyVehicleViewModel));
                        }
                    });
                }
            } else {
                L.w("showPermissionsForVehicle(): Vehicle with vin %s has no mobile key. -> Clear back stack.", vin);

                notifyClearBackStack();
            }
        } else {
            L.w("showPermissionsForVehicle(): Vehicle for vin %s not found. -> Clear back stack.", vin);

            notifyClearBackStack();
        }
    }

    private void startEligibilityCheck() {
        // Opens the same telephone permission screen as the fallback in acceptPermission, but with
        // false and a null permission.
        final CheckEligibilityTelephonePermissionFragment eligibilityTelephonePermissionFragment = CheckEligibilityTelephonePermissionFragment.newInstance(new CheckEligibilityViewModel(false, null), null, null);
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull InboxMessageDetailsViewModel.Observer observer) {
                observer.showFragment(eligibilityTelephonePermissionFragment);
            }
        });
    }

    private void addVehicle() {
        // Called only from state 1 after isVehicleForPermissionAvailable returned false, which can
        // also mean a null permission; the add-vehicle screen then opens without a VIN.
        final AddVehicleFragment addVehicleFragment = AddVehicleFragment.newInstance(new AddVehicleViewModel(0, mobileKeyPermission != null ? mobileKeyPermission.getVIN() : null), true);
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.showFragment(addVehicleFragment);
            }
        });
    }

    /**
     * Used for both the state-1 button title and the state-1 click, so the title shown always
     * matches the action taken.
     */
    private boolean isVehicleForPermissionAvailable() {
        return mobileKeyPermission != null && LoginManager.getInstance().getUserAccount().getVehicleManager().getVehicleForVin(mobileKeyPermission.getVIN()) != null;
    }

    /**
     * Re-checks the state on every change because the message may have left state 1, and then
     * refreshes only the enabled flag, not title or visibility.
     */
    private class EligibilityCheckPendingActionObserver implements PendingActionCoordinator.Observer<MobileDeviceManagementAction> {
        @Override
        public void onPendingOperationCoordinatorChanged(@NonNull PendingActionCoordinator<MobileDeviceManagementAction> pendingActionCoordinator) {
            if (getInboxMessage().getMessageState() == 1) {
                updatePositiveButtonEnabled();
            }
        }
    }

    private class AcceptPermissionFinishedCallback implements AcceptPermissionUtil.AcceptPermissionFinishedCallback {

        @Override
        public void onAcceptPermissionSuccessful() {
            // Both outcomes clear requesting first, so the screen never stays in the requesting
            // state after the accept finishes.
            setRequesting(false);

            notifyClearBackStack();
        }

        @Override
        public void onAcceptPermissionFailed(@Nullable MBBException exception) {
            setRequesting(false);

            // These two exception types get a dialog with a specific message whose dismissal pops
            // two screens; any other failure, including a null exception, which matches neither
            // instanceof check, becomes an in-app notification.
            if (exception instanceof MBBMobileKeyAlreadyExistingOnDeviceException ||
                    exception instanceof MBBNoUnusedPermissionAvailableException) {
                notifyShowDialog(AcceptPermissionUtil.getAcceptPermissionErrorMessage(getApplicationContext(), exception));
            } else {
                InAppNotificationManager.getInstance().addNotification(BackendExceptionUtil.getErrorNotification(getApplicationContext(), exception, getString(R.string.mobilekey_all_accept_permission_error_title)));
            }
        }
    }
}
