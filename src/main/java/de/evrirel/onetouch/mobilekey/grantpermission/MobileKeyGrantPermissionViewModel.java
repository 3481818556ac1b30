/*
 * Drives granting a mobile-key permission for one vehicle, either to the signed-in user or to
 * another portal user. getSpinViewModel records the target user, and the S-PIN entry starts a
 * grant request whose callback stores the created permission, marks it as not yet confirmed and
 * tells observers to move on. getVTanViewModel then builds the vTAN step, whose observer confirms
 * the permission (and for an own grant also accepts it), and the confirm callback either installs
 * the cardlet or reports acceptance. grantedMobileKeyPermission, vTanViewModel and the persisted
 * grantingOwnPermission flag are the state shared across these steps. The two canGrant flags are
 * recomputed whenever a service refresh finishes or the eligibility-check pending action changes.
 */
package de.evrirel.onetouch.mobilekey.grantpermission;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.login.OneTouchMbbWithResultFinishedCallback;
import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.mobilekey.MobileKeyManager;
import de.evrirel.onetouch.mobilekey.MobileKeyPermissionManager;
import de.evrirel.onetouch.mobilekey.eligibility.CheckEligibilityViewModel;
import de.evrirel.onetouch.mobilekey.util.AcceptPermissionUtil;
import de.evrirel.onetouch.mobilekey.util.MobileKeyUtil;
import de.evrirel.onetouch.mobilekey.util.OnAcceptedPermissionObserver;
import de.evrirel.onetouch.persistence.PersistenceHelper;
import de.evrirel.onetouch.spin.SpinCompletionHandler;
import de.evrirel.onetouch.spin.SpinViewModel;
import de.evrirel.onetouch.util.BackendExceptionUtil;
import de.evrirel.onetouch.util.loadables.Refreshable;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.PendingActionCoordinator;
import de.ixmevex.mbb.RefreshCoordinator;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.mobiledevicemanagment.MobileDeviceManagementAction;
import de.ixmevex.mbb.mobilekey.MobileKeyPermission;
import de.ixmevex.mbb.mobilekey.MobileKeyServiceStatus;
import de.ixmevex.mbb.mobilekey.MobileKeyVehicleService;
import de.ixmevex.mbb.mobilekey.PortalUserId;
import de.ixmevex.mbb.mobilekey.exceptions.MBBNoPendingPermissionAvailableException;
import de.ixmevex.mbb.mobilekey.exceptions.MBBNoUnusedLicenseAvailableException;
import de.ixmevex.mbb.mobilekey.exceptions.MBBVTanExpiredException;
import de.ixmevex.mbb.mobilekey.exceptions.MBBVTanInvalidException;
import de.ixmevex.mobilekey.MobileKeySecureElement;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;
import de.ixmevex.utility.util.StringUtil;

import java.util.List;

/**
 * Registers itself with the vehicle service's refresh coordinator in the constructor, so the
 * canGrant flags follow each finished refresh until viewDetached unregisters it.
 */
public class MobileKeyGrantPermissionViewModel extends DefaultObservableViewModel<MobileKeyGrantPermissionViewModel.Observer> implements RefreshCoordinator.Observer {

    /**
     * Preference key for the granting-own flag: restored by the constructor, written by
     * storeGrantingOwnPermission and overwritten with null by clearGrantingOwnPermission.
     */
    private static final String PREF_KEY_GRANTING_OWN_PERMISSION = "grantingOwnPermission";
    @NonNull
    private final Vehicle vehicle;
    @NonNull
    private final MobileKeyVehicleService mobileKeyVehicleService;
    @NonNull
    private final EligibilityCheckPendingActionObserver eligibilityCheckPendingActionObserver = new EligibilityCheckPendingActionObserver();
    @NonNull
    private final ObservableBoolean canGrantOwnPermission = new ObservableBoolean();
    @NonNull
    private final ObservableBoolean canGrantOtherPermission = new ObservableBoolean();
    @NonNull
    private final ObservableBoolean grantingOwnPermission = new ObservableBoolean();
    /**
     * Target of the current S-PIN step; null selects the own-user branch in spinEntered.
     */
    @Nullable
    private PortalUserId userToGrantPortalId;
    @Nullable
    private MobileKeyGrantPermissionVTanViewModel vTanViewModel;
    @Nullable
    private VTanViewModelObserver vTanViewModelObserver;
    /**
     * Set by the grant callback (even to null on failure), replaced by the server's confirmed
     * permission on success and nulled by resetPermissions; onVTanEntered does nothing while it is
     * null.
     */
    @Nullable
    private MobileKeyPermission grantedMobileKeyPermission;

    public MobileKeyGrantPermissionViewModel(@NonNull Vehicle vehicle, @NonNull MobileKeyVehicleService mobileKeyVehicleService) {
        this.vehicle = vehicle;
        this.mobileKeyVehicleService = mobileKeyVehicleService;

        mobileKeyVehicleService.getRefreshCoordinator().addObserver(this);
        // A missing stored value comes back as null and is treated as false on the next line.
        Boolean grantingOwn = PersistenceHelper.restore(getApplicationContext(), PREF_KEY_GRANTING_OWN_PERMISSION, Boolean.class);
        grantingOwnPermission.set(grantingOwn != null && grantingOwn);
        // Runs last so the flags reflect the service status present when the view model is
        // created.
        updateGrantPermissionStates();
    }

    @NonNull
    public ObservableBoolean getCanGrantOwnPermission() {
        return canGrantOwnPermission;
    }

    @NonNull
    public ObservableBoolean getCanGrantOtherPermission() {
        return canGrantOtherPermission;
    }

    @NonNull
    public ObservableBoolean getGrantingOwnPermission() {
        return grantingOwnPermission;
    }

    /**
     * Persisting at once lets a later instance restore the same choice in its constructor.
     */
    void setGrantingOwnPermission(boolean grantingOwn) {
        grantingOwnPermission.set(grantingOwn);
        storeGrantingOwnPermission();
    }

    @AnyThread
    @Override
    public void onRefreshCoordinatorChanged(@NonNull RefreshCoordinator coordinator) {
        // Updates are skipped while a refresh runs and done once it ends, so the flags come from
        // the completed service status.
        if (!coordinator.isRefreshing()) {
            updateGrantPermissionStates();
        }
    }

    public void setGrantedMobileKeyPermission(@Nullable MobileKeyPermission grantedMobileKeyPermission) {
        this.grantedMobileKeyPermission = grantedMobileKeyPermission;
    }

    @Nullable
    MobileKeyGrantPermissionOtherViewModel getGrantPermissionOtherViewModel() {
        // A new instance on each call; null whenever no free license is available.
        return canGrantOtherPermission.get() ? new MobileKeyGrantPermissionOtherViewModel(mobileKeyVehicleService) : null;
    }

    @Nullable
    CheckEligibilityViewModel getCheckEligibilityViewModel() {
        // The eligibility check is offered only when an own grant is possible and the user chose
        // to grant to themself.
        return canGrantOwnPermission.get() && grantingOwnPermission.get() ?
                new CheckEligibilityViewModel(true, null) : null;
    }

    boolean shouldShowEnterTelephoneFragment() {
        // The telephone step is shown when the manager reports neither a set and available
        // preferred secure element nor eligible ids.
        return !MobileKeyManager.getInstance().isPreferredSecureElementSetAndAvailableOrAreEligibleIdsAvailable();
    }

    @NonNull
    public SpinViewModel getSpinViewModel(@Nullable PortalUserId userToGrantPortalId) {
        // Stored here and read later by spinEntered; passing null means the permission is for the
        // current user.
        this.userToGrantPortalId = userToGrantPortalId;

        SpinViewModel sPinViewModel = new SpinViewModel(getString(R.string.mobilekey_grant_permission_other_select_contact_spin_message)) {
            @Override
            protected void onSpinEntered(@NonNull String pin) {
                super.onSpinEntered(pin);
                // Hands this SpinViewModel to the outer class so the grant callback can end the
                // S-PIN step or report errors on it.
                MobileKeyGrantPermissionViewModel.this.spinEntered(this, pin);
            }

            @Override
            protected void onUserDidCancelSpin() {
                super.onUserDidCancelSpin();
                MobileKeyGrantPermissionViewModel.this.notifyObservers(new NotifyObserverDelegate<MobileKeyGrantPermissionViewModel.Observer>() {
                    @Override
                    public void doNotifyObserver(@NonNull MobileKeyGrantPermissionViewModel.Observer observer) {
                        observer.onSpinCancelled();
                    }
                });

            }
        };

        return sPinViewModel;
    }

    /**
     * Needs a non-blank email of the signed-in user; with a target user it grants to that user,
     * otherwise it needs a non-blank own portal id. Example: target null, email set, user id blank
     * leads to the last branch, which ends the S-PIN step and shows a generic error.
     */
    private void spinEntered(@NonNull SpinViewModel pInViewModel, @NonNull String pin) {
        L.d("spinEntered()");

        String currentUserEmail = null, currentUserPortalId = null;
        UserAccount userAccount = LoginManager.getInstance().getUserAccount();
        if (userAccount != null) {
            currentUserEmail = userAccount.getUserEmail();
            currentUserPortalId = userAccount.getUserId();
        }

        if (!StringUtil.isBlank(currentUserEmail)) {
            if (userToGrantPortalId != null) {
                L.d("onSpinEntered(): Granting permission for other user.");

                mobileKeyVehicleService.grantPermissionStartOtherUser(pin, currentUserEmail, userToGrantPortalId,
                        null,
                        new GrantPermissionMBBRequestFinishedCallback(getApplicationContext(), pInViewModel));
            } else if (!StringUtil.isBlank(currentUserPortalId)) {
                L.d("onSpinEntered(): Granting permission for own user.");

                mobileKeyVehicleService.grantPermissionStartCurrentUser(pin, currentUserEmail, currentUserPortalId,
                        null,
                        new GrantPermissionMBBRequestFinishedCallback(getApplicationContext(), pInViewModel));
            } else {
                L.w("onSpinEntered(): Wrong state. No user or manager portal id available. -> Ignore.");
                pInViewModel.cancelSPin();
                // A null error takes the BackendExceptionUtil branch of
                // showDialogForNonSpinException with the generic granting title.
                showDialogForNonSpinException(null);
            }
        } else {
            L.w("onSpinEntered(): Wrong state. No manager email available. -> Ignore.");
            pInViewModel.cancelSPin();
            showDialogForNonSpinException(null);
        }
    }

    @NonNull
    public MobileKeyGrantPermissionVTanViewModel getVTanViewModel() {
        // Each call builds a new vTAN model from the current grantedMobileKeyPermission, so it
        // belongs after a successful grant; resetPermissions later detaches the observer created
        // here.
        vTanViewModel = new MobileKeyGrantPermissionVTanViewModel(mobileKeyVehicleService, grantedMobileKeyPermission);
        vTanViewModelObserver = new VTanViewModelObserver();
        vTanViewModel.addObserver(vTanViewModelObserver);

        return vTanViewModel;
    }

    /**
     * Other-user grants need only a free license; own grants additionally need the availability
     * code to differ from 6, no eligibility check with pending status 1, a non-blank user email
     * and no shown permission for the current user and preferred secure element. Example: 2 free
     * licenses, availability 3, no pending action, email set and an empty filtered list give
     * canGrantOwnPermission true; one matching permission makes it false.
     */
    private void updateGrantPermissionStates() {
        MobileKeyServiceStatus mobileKeyServiceStatus = mobileKeyVehicleService.getMobileKeyServiceStatus();
        // A null status or null count is treated like zero free licenses.
        boolean hasFreeLicense = mobileKeyServiceStatus != null && mobileKeyServiceStatus.getFreeLicensesCount() != null
                && mobileKeyServiceStatus.getFreeLicensesCount() > 0;
        canGrantOtherPermission.set(hasFreeLicense);

        int preferredElementAvailability = MobileKeyManager.getInstance().getPreferredElementAvailability();
        boolean simPinLost = preferredElementAvailability == 6;

        MobileDeviceManagementAction pendingAction = MobileKeyManager.getInstance().getMobileDeviceManagementService().getCheckEligibilityPendingAction();
        boolean checkEligibilityRunning = pendingAction != null && pendingAction.getPendingStatus() == 1;

        UserAccount userAccount = LoginManager.getInstance().getUserAccount();
        boolean hasUserAccountEmail = userAccount != null && !StringUtil.isBlank(userAccount.getUserEmail());

        boolean anyPermissionsMissing;

        if (hasFreeLicense && !simPinLost && !checkEligibilityRunning && hasUserAccountEmail) {
            // Narrows step by step: all permissions of the vehicle, then those to show, then those
            // for the current user and preferred secure element; an empty result means the user
            // still lacks one.
            List<MobileKeyPermission> allPermissions = MobileKeyPermissionManager.getInstance().getMobileKeyPermissionsForVehicle(vehicle);
            List<MobileKeyPermission> filteredPermissions = MobileKeyUtil.filterMobileKeyPermissionsToShow(allPermissions);
            List<MobileKeyPermission> filteredPermissionsForUser = MobileKeyUtil.getMobileKeyPermissionsForCurrentUserAndPreferredSecureElement(filteredPermissions);

            anyPermissionsMissing = filteredPermissionsForUser.isEmpty();
        }
        else{
            // Any failed precondition hides the own grant rather than leaving the previous value.
            anyPermissionsMissing = false;
        }
        canGrantOwnPermission.set(anyPermissionsMissing);
    }

    @Override
    public void viewAttached() {
        super.viewAttached();
        // Eligibility changes are observed only while a view is attached.
        MobileKeyManager.getInstance().getMobileDeviceManagementService().getCheckEligibilityPendingActionCoordinator().addObserver(eligibilityCheckPendingActionObserver);
    }

    @Override
    public void viewDetached() {
        // Also drops the refresh observer added in the constructor, so after detaching the flags
        // no longer follow refreshes.
        mobileKeyVehicleService.getRefreshCoordinator().removeObserver(this);
        MobileKeyManager.getInstance().getMobileDeviceManagementService().getCheckEligibilityPendingActionCoordinator().removeObserver(eligibilityCheckPendingActionObserver);
        super.viewDetached();
    }

    private void showDialogForNonSpinException(@Nullable MBBException error) {
        String title, description;
        // Only the no-free-license exception gets its own title and text; every other error,
        // including null, uses the backend message under the generic granting title.
        if (error instanceof MBBNoUnusedLicenseAvailableException) {
            title = getString(R.string.mobilekey_grant_permission_no_free_license_available_error_title);
            description = getString(R.string.mobilekey_grant_permission_no_free_license_available_error_description);
        } else {
            BackendExceptionUtil.ErrorMessage errorMessage = BackendExceptionUtil.getErrorMessage(error);
            title = getString(R.string.mobilekey_grant_permission_vtan_granting_error_title);
            description = errorMessage.getDescription(getApplicationContext());
        }

        showDialog(title, description);
    }

    private void showDialog(@NonNull final String title, @NonNull final String description) {
        // The dialog has only a dismiss button; observers receive the builder and are left to
        // display it.
        final AlertDialogViewModel.Builder builder = new AlertDialogViewModel.Builder()
                .title(title)
                .message(description)
                .negativeButtonTitle(getString(R.string.general_dismiss_button_title))
                .hideNeutralButton(true)
                .hidePositiveButton(true);

        notifyObservers(new NotifyObserverDelegate<MobileKeyGrantPermissionViewModel.Observer>() {
            @Override
            public void doNotifyObserver(@NonNull MobileKeyGrantPermissionViewModel.Observer observer) {
                observer.shouldShowAlertDialog(builder);
            }
        });
    }

    private void notifyAcceptedPermission() {
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.onAcceptedPermission();
            }
        });
    }

    /**
     * Clears the not-confirmed permission in the manager, the persisted flag and the local
     * permission, and detaches the vTAN observer. It dereferences vTanViewModel, so it must only
     * run after getVTanViewModel. The nulled vTanViewModel is what makes
     * ConfirmWithVTANFinishedCallback drop late results.
     */
    private void resetPermissions() {
        MobileKeyPermissionManager.getInstance().setNotConfirmedGrantedPermission(null);
        clearGrantingOwnPermission();
        grantedMobileKeyPermission = null;
        vTanViewModel.removeObserver(vTanViewModelObserver);
        vTanViewModel = null;
    }

    private void storeGrantingOwnPermission() {
        PersistenceHelper.persist(getApplicationContext(), PREF_KEY_GRANTING_OWN_PERMISSION, grantingOwnPermission.get());
    }

    private void clearGrantingOwnPermission() {
        // Writes null, which the constructor's null check reads back as false; the in-memory
        // grantingOwnPermission stays unchanged.
        PersistenceHelper.persist(getApplicationContext(), PREF_KEY_GRANTING_OWN_PERMISSION, null);
    }

    /**
     * onSpinEntered is sent after the grant request succeeds, not when the PIN is typed;
     * onSpinCancelled and onVTanCancelled report the user leaving either step.
     */
    public interface Observer extends OnAcceptedPermissionObserver {
        @AnyThread
        void onSpinEntered();

        @AnyThread
        void onSpinCancelled();

        @AnyThread
        void onVTanCancelled();
    }

    private class EligibilityCheckPendingActionObserver implements PendingActionCoordinator.Observer<MobileDeviceManagementAction> {

        @Override
        public void onPendingOperationCoordinatorChanged(@NonNull PendingActionCoordinator<MobileDeviceManagementAction> coordinator) {
            // A running eligibility check blocks own grants, so every change to that pending
            // action recomputes the flags.
            updateGrantPermissionStates();
        }
    }

    /**
     * One instance per grant request, holding the SpinViewModel that started it so success and
     * failure act on that S-PIN step.
     */
    private class GrantPermissionMBBRequestFinishedCallback extends OneTouchMbbWithResultFinishedCallback<MobileKeyPermission> {
        @NonNull
        private final SpinViewModel sPinViewModel;

        GrantPermissionMBBRequestFinishedCallback(@NonNull Context context, @NonNull SpinViewModel sPinViewModel) {
            super(context);
            this.sPinViewModel = sPinViewModel;
        }

        @AnyThread
        @Override
        public void requestFinished(@Nullable MobileKeyPermission mobileKeyPermission, @Nullable MBBException error) {
            // Assigned before the check, so a failed request also clears any earlier permission.
            grantedMobileKeyPermission = mobileKeyPermission;

            if (grantedMobileKeyPermission != null) {
                L.d("grantPermissionStart(): Successfully created permission %s.", mobileKeyPermission.getId());

                // Ends the S-PIN step, the same call spinEntered uses in its error branches.
                sPinViewModel.cancelSPin();

                // Records the permission as granted but unconfirmed and persists the own flag,
                // which the vTAN step needs afterwards.
                MobileKeyPermissionManager.getInstance().setNotConfirmedGrantedPermission(mobileKeyPermission);
                storeGrantingOwnPermission();

                notifyObservers(new NotifyObserverDelegate<Observer>() {
                    @Override
                    public void doNotifyObserver(@NonNull Observer observer) {
                        observer.onSpinEntered();
                    }
                });
            } else {
                L.e(error, "grantPermissionStart(): Failed with mbb exception.");
                SpinCompletionHandler spinCompletionHandler = new SpinCompletionHandler(sPinViewModel);
                // SpinCompletionHandler reports whether it dealt with the error on the S-PIN view;
                // a dialog is shown only if it did not.
                boolean errorHandled = spinCompletionHandler.requestFinished(error);

                if (!errorHandled) {
                    showDialogForNonSpinException(error);
                }
            }
        }
    }

    private class VTanViewModelObserver implements MobileKeyGrantPermissionVTanViewModel.Observer {

        @Override
        public void onVTanEntered(@NonNull String vTan) {
            if (grantedMobileKeyPermission != null) {
                MobileKeySecureElement preferredSecureElement = MobileKeyManager.getInstance().getPreferredSecureElement();

                // Confirm-and-accept needs both an own grant and a preferred secure element for
                // its unique id. Example: own grant with no preferred element only confirms here,
                // and the accept step happens later in the confirm callback.
                if (grantingOwnPermission.get() && preferredSecureElement != null) {
                    L.d("onVTanEntered(): Granting own permission and preferred secure element set. -> Confirm and accept permission.");

                    mobileKeyVehicleService.confirmAndAcceptPermissionWithVTAN(grantedMobileKeyPermission,
                            vTan, preferredSecureElement.getUniqueId(),
                            new ConfirmWithVTANFinishedCallback(grantedMobileKeyPermission));
                } else {
                    L.d("onVTanEntered(): Not granting own permission or preferred secure element not set. -> Only confirm permission.");

                    mobileKeyVehicleService.confirmPermissionWithVTAN(grantedMobileKeyPermission,
                            vTan,
                            new ConfirmWithVTANFinishedCallback(grantedMobileKeyPermission));
                }
            } else {
                L.w("onVTanEntered(): Wrong state. No permission created. -> Ignore.");
            }
        }

        @Override
        public void onVTanExpired() {
        }

        @Override
        public void onVTanInvalidated() {
        }

        @Override
        public void onVTanCancelled() {
            // Resets before notifying, so observers see cleared state and any confirm result still
            // in flight is ignored.
            resetPermissions();

            notifyObservers(new NotifyObserverDelegate<Observer>() {
                @Override
                public void doNotifyObserver(@NonNull Observer observer) {
                    observer.onVTanCancelled();
                }
            });
        }

        /**
         * Captures the permission at request time; this field shadows the outer one, which may be
         * reset meanwhile.
         */
        private class ConfirmWithVTANFinishedCallback extends OneTouchMbbWithResultFinishedCallback<MobileKeyPermission> {
            @NonNull
            private final MobileKeyPermission grantedMobileKeyPermission;

            private ConfirmWithVTANFinishedCallback(@NonNull MobileKeyPermission grantedMobileKeyPermission) {
                super(getApplicationContext());
                this.grantedMobileKeyPermission = grantedMobileKeyPermission;
            }

            @AnyThread
            @Override
            public void requestFinished(@Nullable MobileKeyPermission mobileKeyPermission, @Nullable MBBException error) {
                // A cancelled vTAN step has already reset the flow, so a late result is ignored.
                if (vTanViewModel == null) {
                    L.w("confirmWithVTANRequestFinished(): vTan step cancelled. -> Ignore.");
                    return;
                }

                // Runs before the branches, so the vTAN model receives the error, or null on
                // success, in every case.
                vTanViewModel.setVTanError(error);

                MobileKeyPermissionManager mobileKeyPermissionManager = MobileKeyPermissionManager.getInstance();
                if (error != null) {
                    // The server no longer has the pending permission, so the flow is reset, an
                    // automatic permission refresh is started and an explanatory dialog shown.
                    if (error instanceof MBBNoPendingPermissionAvailableException) {
                        L.w("confirmWithVTANRequestFinished(): Permission with id = %s not found. -> Reset and refresh permissions and show dialog.", grantedMobileKeyPermission.getId());

                        resetPermissions();
                        mobileKeyPermissionManager.refresh(Refreshable.RefreshTrigger.AUTOMATIC, null);

                        showDialog(getString(R.string.mobilekey_grant_permission_permission_not_valid_error_title), getString(R.string.mobilekey_grant_permission_permission_not_valid_error_message));
                    } else if (error instanceof MBBVTanExpiredException || error instanceof MBBVTanInvalidException) {
                        L.w(error, "confirmWithVTANRequestFinished(): Failed with vTan exception.");
                    } else {
                        L.e(error, "confirmWithVTANRequestFinished(): Failed with mbb exception.");
                        showDialog(getString(R.string.mobilekey_grant_permission_vtan_granting_error_title), BackendExceptionUtil.getErrorMessage(error).getDescription(getContext()));
                    }
                } else {
                    L.d("confirmWithVTANRequestFinished(): Successfully confirmed permission with id = %s.", grantedMobileKeyPermission.getId());

                    // The qualified name is needed because the inner field shadows the outer one;
                    // the outer field now holds the server's confirmed permission, while the
                    // accept call below still uses the captured one.
                    MobileKeyGrantPermissionViewModel.this.grantedMobileKeyPermission = mobileKeyPermission;
                    mobileKeyPermissionManager.setNotConfirmedGrantedPermission(null);
                    clearGrantingOwnPermission();
                    // Reads the in-memory flag, which clearing the stored value just above leaves
                    // intact; own grants go on to accept and install the cardlet, other grants are
                    // reported as accepted at once.
                    if (grantingOwnPermission.get()) {
                        AcceptPermissionUtil.acceptPermissionAndInstallCardlet(getApplicationContext(), grantedMobileKeyPermission, new AcceptPermissionFinishedCallback());
                    } else {
                        notifyAcceptedPermission();
                    }
                }
            }
        }

        /**
         * Success reports acceptance to observers; failure shows the message from
         * AcceptPermissionUtil under the generic granting title.
         */
        private class AcceptPermissionFinishedCallback implements AcceptPermissionUtil.AcceptPermissionFinishedCallback {
            @Override
            public void onAcceptPermissionSuccessful() {

                notifyAcceptedPermission();
            }

            @Override
            public void onAcceptPermissionFailed(@Nullable MBBException error) {
                showDialog(getString(R.string.mobilekey_grant_permission_vtan_granting_error_title),
                        AcceptPermissionUtil.getAcceptPermissionErrorMessage(getApplicationContext(), error));
            }
        }
    }
}
