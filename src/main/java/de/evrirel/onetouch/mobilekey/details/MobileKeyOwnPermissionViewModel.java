/*
 * Shows the user's own mobile-key permission as bindable status text, hint text and flags, and
 * runs the return of that permission or its installed key. setOwnPermission stores the permission
 * in the base class and then re-derives the status and selectability. returnPermissionOrMobileKey
 * picks one of two backend paths. The mobile-key path also watches the vehicle service's
 * PendingActionCoordinator and can fall back to the permission path. Status is re-derived from
 * MobileKeyManager's element availability, blacklist reason and installation status. An
 * installation observer, registered only between viewAttached and viewDetached, keeps the status
 * current while a view is shown.
 */
package de.evrirel.onetouch.mobilekey.details;

import android.databinding.ObservableBoolean;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.ErrorNotificationViewModel;
import de.evrirel.onetouch.login.OneTouchMbbWithoutResultFinishedCallback;
import de.evrirel.onetouch.mobilekey.MobileKeyManager;
import de.evrirel.onetouch.mobilekey.MobileKeyPermissionManager;
import de.evrirel.onetouch.mobilekey.MobileKeyVehicleServiceRefreshable;
import de.evrirel.onetouch.util.BackendExceptionUtil;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.PendingActionCoordinator;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.mobilekey.MobileKeyPermission;
import de.ixmevex.mbb.mobilekey.MobileKeyReturnAction;
import de.ixmevex.mbb.mobilekey.MobileKeyVehicleService;
import de.ixmevex.mbb.mobilekey.exceptions.MBBPermissionInsteadOfMobileKeyNeedToBeReturnedException;
import de.ixmevex.mobilekey.util.MobileKeyHelper;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.utility.util.StringUtil;

/**
 * Extends the base view model with status text, validity or hint text, and NFC and hint flags, and
 * tracks at most one in-flight mobile-key return through pendingActionObserver.
 */
public class MobileKeyOwnPermissionViewModel extends MobileKeyPermissionViewModel {
    @NonNull
    private final ObservableString permissionStatus = new ObservableString();
    @NonNull
    private final ObservableString additionalInformation = new ObservableString();

    @NonNull
    private final ObservableBoolean nfcStatusInactive = new ObservableBoolean();
    @NonNull
    private final InstallationStatusObserver installationStatusObserver = new InstallationStatusObserver();
    /**
     * Chooses between the primary-user and regular-user status strings when no blacklist reason
     * and no preparation is in progress.
     */
    private final boolean primaryUser;
    @NonNull
    private final ObservableBoolean hasAdditionalInformation = new ObservableBoolean();
    @NonNull
    private final ObservableBoolean hasAdditionalErrorInformation = new ObservableBoolean();
    /**
     * Non-null only while a mobile-key return is waiting for a final coordinator status. It is
     * kept in a field so the request callback can unregister it on error.
     */
    @Nullable
    private ReturnMobileKeyPendingActionObserver pendingActionObserver;

    public MobileKeyOwnPermissionViewModel(@NonNull MobileKeyVehicleServiceRefreshable mobileKeyVehicleServiceRefreshable, boolean primaryUser) {
        // Starts with no permission. Because of that, updateSelectable below leaves the item
        // selectable until setOwnPermission supplies one.
        super(mobileKeyVehicleServiceRefreshable, null);

        this.primaryUser = primaryUser;

        updateNfcStatus();
        updateSelectable();
    }

    @NonNull
    public ObservableString getPermissionStatus() {
        return permissionStatus;
    }

    @NonNull
    public ObservableString getAdditionalInformation() {
        return additionalInformation;
    }

    @NonNull
    public ObservableBoolean getNfcStatusInactive() {
        return nfcStatusInactive;
    }

    @NonNull
    public ObservableBoolean hasAdditionalInformation() {
        return hasAdditionalInformation;
    }

    @NonNull
    public ObservableBoolean getHasAdditionalErrorInformation() {
        return hasAdditionalErrorInformation;
    }

    @Nullable
    MobileKeyPermission getOwnPermission() {
        return getMobileKeyPermission();
    }

    /**
     * Replacing the permission does not notify observers by itself. Only the observable fields
     * change, so bindings update but Observer listeners do not.
     */
    public void setOwnPermission(@Nullable MobileKeyPermission ownPermission) {
        L.v("setOwnPermission(): Setting own permission %s.", ownPermission);

        setMobileKeyPermission(ownPermission);

        this.updatePermissionStatusAndAdditionalInformation();
        this.updateSelectable();
    }

    /**
     * Sets the returning text and disables selection before the request is sent, so the item shows
     * progress and cannot be picked again while it runs. The callback fires exactly once on every
     * path, including when there is nothing to return.
     */
    void returnPermissionOrMobileKey(@NonNull ReturnPermissionOrMobileKeyCallback returnPermissionOrMobileKeyCallback) {
        final MobileKeyPermission mobileKeyPermission = getMobileKeyPermission();

        if (mobileKeyPermission != null) {
            permissionStatus.set(getString(R.string.mobilekey_permission_state_returning));
            setSelectable(false);

            // Only a permission in state "Used" with a non-blank secure element ID goes through
            // the key-return path. Every other state, or a blank ID, returns just the permission.
            if ("Used".equals(mobileKeyPermission.getState()) && !StringUtil.isBlank(mobileKeyPermission.getSecureElementId())) {
                L.d("returnPermissionOrMobileKey(): Returning used permission with secure element ID. -> Return mobile key.");

                returnMobileKey(mobileKeyPermission, returnPermissionOrMobileKeyCallback);
            } else {
                L.d("returnPermissionOrMobileKey(): Returning no used permission or permission without secure element ID. -> Return permission.");

                returnPermission(mobileKeyPermission, returnPermissionOrMobileKeyCallback);
            }
        } else {
            // With no permission, the status is re-derived at once so the returning text set
            // elsewhere does not stay, and the caller is released immediately.
            L.w("returnPermissionOrMobileKey(): No permission to return. -> Notify callback.");

            updatePermissionStatusAndAdditionalInformation();
            updateSelectable();
            returnPermissionOrMobileKeyCallback.onReturnPermissionOrMobileKeyFinished();
        }
    }

    private void returnMobileKey(@NonNull final MobileKeyPermission mobileKeyPermission, @NonNull final ReturnPermissionOrMobileKeyCallback returnPermissionOrMobileKeyCallback) {
        // The observer is registered before the request starts, so coordinator changes made while
        // the request runs are not missed.
        pendingActionObserver = new ReturnMobileKeyPendingActionObserver(mobileKeyPermission);

        final MobileKeyVehicleService mobileKeyVehicleService = getMobileKeyVehicleService();

        mobileKeyVehicleService.getPendingActionCoordinator().addObserver(pendingActionObserver);
        mobileKeyVehicleService.returnMobileKey(mobileKeyPermission, new OneTouchMbbWithoutResultFinishedCallback(getApplicationContext()) {
            @Override
            @AnyThread
            public void requestFinished(@Nullable MBBException e) {
                // The error branch unregisters the coordinator observer, because no final status
                // will follow a failed request.
                if (e != null) {
                    mobileKeyVehicleService.getPendingActionCoordinator().removeObserver(pendingActionObserver);
                    pendingActionObserver = null;

                    // This exception means the backend wants the permission returned instead.
                    // returnPermission then calls the caller's callback itself, so this path must
                    // not call it again.
                    if (e instanceof MBBPermissionInsteadOfMobileKeyNeedToBeReturnedException) {
                        L.d("onFinished(): Permission instead of mobile key must be returned. -> Return permission.");

                        returnPermission(mobileKeyPermission, returnPermissionOrMobileKeyCallback);
                    } else {
                        L.e(e, "onFinished(): Returning mobile key for permission with %s failed with exception.", mobileKeyPermission.getId());

                        InAppNotificationManager.getInstance().addNotification(BackendExceptionUtil.getErrorNotification(MobileKeyOwnPermissionViewModel.this.getApplicationContext(), e, R.string.mobilekey_user_details_return_permission_error_title));

                        MobileKeyOwnPermissionViewModel.this.updatePermissionStatusAndAdditionalInformation();
                        MobileKeyOwnPermissionViewModel.this.updateSelectable();

                        MobileKeyOwnPermissionViewModel.this.notifyObservers();

                        returnPermissionOrMobileKeyCallback.onReturnPermissionOrMobileKeyFinished();
                    }
                } else {
                    // On success the caller is released right away. The coordinator observer stays
                    // registered and finishes the state change later, when the coordinator reports
                    // a final status.
                    returnPermissionOrMobileKeyCallback.onReturnPermissionOrMobileKeyFinished();
                }
            }
        });
    }

    /**
     * After success, the permission is looked up again by ID in the user service to tell "accepted
     * but still listed" apart from "gone". Both the success and failure paths then re-derive the
     * status, notify observers and call the callback once.
     */
    private void returnPermission(@NonNull final MobileKeyPermission mobileKeyPermission, @NonNull final ReturnPermissionOrMobileKeyCallback returnPermissionOrMobileKeyCallback) {
        getMobileKeyVehicleService().returnPermission(mobileKeyPermission, new OneTouchMbbWithoutResultFinishedCallback(getApplicationContext()) {
            @Override
            @AnyThread
            public void requestFinished(@Nullable MBBException e) {
                if (e != null) {
                    L.e(e, "onFinished(): Returning permission with id %s failed with exception.", mobileKeyPermission.getId());

                    InAppNotificationManager.getInstance().addNotification(BackendExceptionUtil.getErrorNotification(MobileKeyOwnPermissionViewModel.this.getApplicationContext(), e, R.string.mobilekey_user_details_return_permission_error_title));

                    MobileKeyOwnPermissionViewModel.this.updatePermissionStatusAndAdditionalInformation();
                    MobileKeyOwnPermissionViewModel.this.updateSelectable();
                } else {
                    MobileKeyPermissionManager mobileKeyPermissionManager = MobileKeyPermissionManager.getInstance();

                    MobileKeyPermission mobileKeyPermissionWithId = mobileKeyPermissionManager.getMobileKeyUserService().getMobileKeyPermissionWithId(mobileKeyPermission.getId());

                    // The permission is still listed, so it has not been removed yet. The fresh
                    // copy replaces the old one so the status reflects its new state.
                    if (mobileKeyPermissionWithId != null) {
                        L.d("onFinished(): Returning permission with id %s was successful. -> Permission has not been returned yet.", mobileKeyPermission.getId());

                        MobileKeyOwnPermissionViewModel.this.setMobileKeyPermission(mobileKeyPermissionWithId);
                    } else {
                        L.d("onFinished(): Returning permission with id %s was successful. -> Permission returned.", mobileKeyPermission.getId());

                        // The permission is gone. With a null permission the item becomes
                        // selectable again and the status is derived from null.
                        MobileKeyOwnPermissionViewModel.this.setMobileKeyPermission(null);
                        MobileKeyOwnPermissionViewModel.this.updateSelectable();
                    }
                }

                MobileKeyOwnPermissionViewModel.this.updatePermissionStatusAndAdditionalInformation();

                MobileKeyOwnPermissionViewModel.this.notifyObservers();

                returnPermissionOrMobileKeyCallback.onReturnPermissionOrMobileKeyFinished();
            }
        });
    }

    /**
     * The flag is true exactly when NFC is disabled, and it is re-read on every call.
     */
    void updateNfcStatus() {
        if (!MobileKeyHelper.isNFCEnabled(getApplicationContext())) {
            nfcStatusInactive.set(true);
        } else {
            nfcStatusInactive.set(false);
        }
    }

    /**
     * Reads the current preferred element availability from the MobileKeyManager singleton and
     * delegates to the public overload.
     */
    void updatePermissionStatusAndAdditionalInformation() {
        updatePermissionStatusAndAdditionalInformation(MobileKeyManager.getInstance().getPreferredElementAvailability());
    }

    /**
     * Both hint flags are reset first, so only the branch taken in this call, or a blacklist
     * reason found in getStatusFromInstallationState, can turn them on. additionalInformation is
     * first set to the validity text and may then be replaced by an availability hint or blacklist
     * hint. For example, a permission with an expiration time and availability 3 ends with the
     * unknown status and the unknown hint, not the validity date.
     */
    public void updatePermissionStatusAndAdditionalInformation(int preferredElementAvailability) {
        hasAdditionalInformation.set(false);
        hasAdditionalErrorInformation.set(false);

        MobileKeyPermission mobileKeyPermission = getMobileKeyPermission();

        if (mobileKeyPermission != null) {
            L.v("updatePermissionStatusAndAdditionalInformation(): Updating permission status (current: %s) for %s.", permissionStatus.get(), mobileKeyPermission.getId());

            // The validity line is shown only when an expiration time exists. Otherwise it is
            // cleared so stale text from an earlier permission does not remain.
            if (mobileKeyPermission.getExpirationTime() != null) {
                additionalInformation.set(getString(R.string.mobilekey_permission_details_permission_vadility, mobileKeyPermission.getExpirationTime().getLongDateNumeric(getApplicationContext())));
            } else {
                additionalInformation.set(null);
            }

            if (preferredElementAvailability == 4) {
                permissionStatus.set(getString(R.string.mobilekey_all_details_permission_state_not_checked));
            } else if (preferredElementAvailability == 3) {
                permissionStatus.set(getString(R.string.mobilekey_all_details_permission_state_unknown));
                additionalInformation.set(getString(R.string.mobilekey_all_details_permission_state_unknown_hint));
            } else if (preferredElementAvailability == 5 && !MobileKeyManager.getInstance().hasEligibilityCheckBeenPerformed()) {
                permissionStatus.set(getString(R.string.mobilekey_all_details_permission_state_unknown));
                additionalInformation.set(getString(R.string.mobilekey_all_details_permission_state_unknown_hint_possible_permission_for_device_found));
                hasAdditionalInformation.set(true);
                hasAdditionalErrorInformation.set(false);
            } else if (preferredElementAvailability == 6) {
                permissionStatus.set(getString(R.string.mobilekey_all_details_permission_state_sim_absent));
                additionalInformation.set(getString(R.string.mobilekey_all_details_permission_state_sim_absent_hint));
                hasAdditionalInformation.set(true);
                hasAdditionalErrorInformation.set(false);
            } else {
                permissionStatus.set(getStatus(mobileKeyPermission));
            }

            L.v("updatePermissionStatusAndAdditionalInformation(): Set permission status to %s.", permissionStatus.get());
        } else {
            permissionStatus.set(getStatus(null));
            additionalInformation.set(null);
        }
    }

    /**
     * Maps the permission state and removal state to a status string. States not handled here
     * yield null, meaning no status text. The state must not be null, because a switch on a null
     * String throws NullPointerException.
     */
    @Nullable
    private String getStatus(@Nullable MobileKeyPermission permission) {
        String status = null;

        if (permission != null) {
            switch (permission.getState()) {
                case "Pending":
                case "Failed":
                case "Confirmed":
                case "Discarded":
                    break;
                case "Accepted":
                    status = getStatusFromInstallationState(permission, R.string.mobilekey_primary_user_details_primary_user_permission_state_key_installing, R.string.mobilekey_user_details_permission_state_key_installing);

                    break;
                case "Used":
                    // A removal in progress takes priority over installation details. A blank
                    // installation state is treated as still installing, and a non-blank one as
                    // installed.
                    if ("InRemoval".equals(permission.getRemovalState())) {
                        status = getString(R.string.mobilekey_permission_state_returning);
                    } else if (StringUtil.isBlank(permission.getInstallationState())) {
                        status = getStatusFromInstallationState(permission, R.string.mobilekey_primary_user_details_primary_user_permission_state_key_installing, R.string.mobilekey_user_details_permission_state_key_installing);
                    } else {
                        status = getStatusFromInstallationState(permission, R.string.mobilekey_all_details_permission_state_key_installed, R.string.mobilekey_user_details_permission_state_installed);
                    }

                    break;
                case "Ended":
                    // For an ended permission, text appears only while removal is in progress or
                    // after it failed. Any other removal state gives null.
                    if ("InRemoval".equals(permission.getRemovalState())) {
                        status = getString(R.string.mobilekey_permission_state_returning);
                    } else if ("RemovalFailed".equals(permission.getRemovalState())) {
                        status = getString(R.string.mobilekey_permission_state_return_failed);
                    }

                    break;
            }
        }

        return status;
    }

    /**
     * Order matters. A blacklist reason beats preparation, and preparation beats the plain
     * installing or installed text. For example, with reason null, installation status 1 and
     * primaryUser true, the result is the preparing text and the two resource IDs are ignored.
     * Both blacklist branches also set additionalInformation and both hint flags, which overrides
     * the validity text set by the caller.
     */
    @NonNull
    private String getStatusFromInstallationState(@NonNull MobileKeyPermission permission, @StringRes int noInstallationOrPreparationPrimaryUserKey, @StringRes int noInstallationOrPreparationKey) {
        String status;
        MobileKeyManager mobileKeyManager = MobileKeyManager.getInstance();

        Integer reasonId = mobileKeyManager.getBlacklistReason(permission);

        // Reason 1 selects the preparation-failed text. Any other non-null reason selects the
        // installation-failed text.
        if (reasonId != null && reasonId == 1) {
            status = getString(R.string.mobilekey_primary_user_details_primary_user_permission_state_key_preparation_failed);
            additionalInformation.set(getString(R.string.mobilekey_primary_user_details_primary_user_permission_info_additional_infos));
            hasAdditionalInformation.set(true);
            hasAdditionalErrorInformation.set(true);
        } else if (reasonId != null) {
            status = getString(R.string.mobilekey_primary_user_details_primary_user_permission_state_key_installation_failed);
            additionalInformation.set(getString(R.string.mobilekey_primary_user_details_primary_user_permission_info_additional_infos));
            hasAdditionalInformation.set(true);
            hasAdditionalErrorInformation.set(true);
        } else if (mobileKeyManager.getInstallationStatus() == 1) {
            status = getString(R.string.mobilekey_primary_user_details_primary_user_permission_state_key_preparing);
        } else if (primaryUser) {
            status = getString(noInstallationOrPreparationPrimaryUserKey);
        } else {
            status = getString(noInstallationOrPreparationKey);
        }
        return status;
    }

    /**
     * A null permission counts as selectable. Only a removal state of "InRemoval" blocks
     * selection.
     */
    private void updateSelectable() {
        MobileKeyPermission own = getMobileKeyPermission();

        setSelectable(own == null || !"InRemoval".equals(own.getRemovalState()));
    }

    @Override
    public void viewAttached() {
        super.viewAttached();

        // Registration is paired with removal in viewDetached, so installation changes update the
        // status only while a view is attached.
        MobileKeyManager.getInstance().addInstallationObserver(installationStatusObserver);
    }

    @Override
    public void viewDetached() {
        super.viewDetached();

        MobileKeyManager.getInstance().removeInstallationObserver(installationStatusObserver);
    }

    public interface ReturnPermissionOrMobileKeyCallback {
        void onReturnPermissionOrMobileKeyFinished();
    }

    /**
     * Ignores the passed status and re-derives everything from MobileKeyManager. It changes only
     * the observable fields and does not notify Observer listeners.
     */
    private class InstallationStatusObserver implements MobileKeyManager.InstallationStatusObserver {
        @Override
        public void onInstallationStatusChanged(int status) {
            L.d("onInstallationStatusChanged(): %d.", status);

            updatePermissionStatusAndAdditionalInformation();
        }
    }

    private class ReturnMobileKeyPendingActionObserver implements PendingActionCoordinator.Observer<MobileKeyReturnAction> {
        @NonNull
        private final MobileKeyPermission returnedPermission;

        private ReturnMobileKeyPendingActionObserver(@NonNull MobileKeyPermission returnedPermission) {
            this.returnedPermission = returnedPermission;
        }

        @Override
        @AnyThread
        public void onPendingOperationCoordinatorChanged(@NonNull PendingActionCoordinator<MobileKeyReturnAction> pendingActionCoordinator) {
            Integer status = pendingActionCoordinator.getStatus();

            if (status != null) {
                // Status 3 means the return succeeded. The permission is cleared, so the item
                // shows the null-permission status and becomes selectable.
                if (status == 3) {
                    pendingActionCoordinator.removeObserver(this);

                    L.d("onPendingOperationCoordinatorChanged(): Returning mobile key for permission with id %s was successful.", returnedPermission.getId());

                    setMobileKeyPermission(null);
                    updatePermissionStatusAndAdditionalInformation();
                    updateSelectable();
                    notifyObservers();

                    pendingActionObserver = null;
                } else if (status == 2) {
                    pendingActionCoordinator.removeObserver(this);
                    pendingActionCoordinator.clear();

                    L.e("onPendingOperationCoordinatorChanged(): Returning mobile key for permission with id %s failed.", returnedPermission.getId());

                    InAppNotificationManager.getInstance().addNotification(new ErrorNotificationViewModel(getString(R.string.mobilekey_primary_user_details_return_permission_error_title), getString(R.string.general_server_error_description)));

                    updatePermissionStatusAndAdditionalInformation();
                    updateSelectable();
                    notifyObservers();

                    pendingActionObserver = null;
                }
            }
        }
    }
}
