/*
 * Backs a vehicle's mobile key screen: it derives the user's role (primary or authorized),
 * reseller verification, license counts, whether permissions can be granted and whether a granted
 * permission awaits confirmation, and exposes these as bindable observables. Values are computed
 * in the constructor and recomputed from vehicle updates, operation-list changes, mobile key
 * service changes and the permission manager's not-confirmed notifications. The last three
 * observers are added in viewAttached and removed in viewDetached. Getters build child view models
 * only when the current flags allow them and return null otherwise. A confirmation flow reports
 * through an inner observer, which asks this model's observers to show details or clear the back
 * stack.
 */
package de.evrirel.onetouch.mobilekey;

import android.databinding.ObservableBoolean;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.mobilekey.card.MobileKeyAuthorizedUserCardViewModel;
import de.evrirel.onetouch.mobilekey.details.MobileKeyPrimaryUserDetailsViewModel;
import de.evrirel.onetouch.mobilekey.details.MobileKeyPrimaryUserMissingResellerVerificationDetailsViewModel;
import de.evrirel.onetouch.mobilekey.grantpermission.MobileKeyGrantPermissionVTanViewModel;
import de.evrirel.onetouch.mobilekey.grantpermission.MobileKeyGrantPermissionViewModel;
import de.evrirel.onetouch.util.loadables.StalenessTimeout;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.mbb.mobilekey.MobileKeyPermission;
import de.ixmevex.mbb.mobilekey.MobileKeyServiceStatus;
import de.ixmevex.mbb.mobilekey.MobileKeyVehicleService;
import de.ixmevex.mbb.rolesandrights.Operation;
import de.ixmevex.mbb.rolesandrights.OperationList;
import de.ixmevex.mbb.rolesandrights.Service;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

public class MobileKeyVehicleViewModel extends DefaultObservableViewModel<MobileKeyVehicleViewModel.Observer>
        implements Vehicle.VehicleObserver, MobileKeyPermissionManager.NotConfirmedPermissionChangedObserver {

    @NonNull
    private final de.evrirel.onetouch.vehicle.Vehicle vehicle;

    @NonNull
    private final MobileKeyVehicleServiceRefreshable mobileKeyVehicleServiceRefreshable;

    /**
     * Plain fields rather than observables; both are rewritten together by
     * updateMobileKeyUserState.
     */
    private boolean isPrimaryUser;
    private boolean isAuthorizedUser;

    @NonNull
    private final MobileKeyVehicleServiceObserver mobileKeyVehicleServiceObserver = new MobileKeyVehicleServiceObserver();
    @NonNull
    private final NotConfirmedPermissionObserver notConfirmedPermissionObserver = new NotConfirmedPermissionObserver();
    @NonNull
    private final OperationListObserver operationListObserver = new OperationListObserver();

    @NonNull
    private final ObservableString licenseInformation = new ObservableString();
    @NonNull
    private final ObservableBoolean permissionGranted = new ObservableBoolean();
    @NonNull
    private final ObservableBoolean canGrantPermissions = new ObservableBoolean();
    @NonNull
    private final ObservableBoolean shouldConfirmPermission = new ObservableBoolean();
    @NonNull
    private final ObservableBoolean hasResellerVerification = new ObservableBoolean();

    /**
     * Holds the observer of the most recent confirmation flow; each call to
     * getMobileKeyGrantPermissionVTanViewModel replaces it.
     */
    @Nullable
    private GrantPermissionObserver grantPermissionObserver;

    public MobileKeyVehicleViewModel(@NonNull de.evrirel.onetouch.vehicle.Vehicle vehicle, @NonNull MobileKeyVehicleService aService) {
        this.vehicle = vehicle;
        // This one refreshable is handed to the child view models created by the getters, so they
        // share the same service and refresh state.
        this.mobileKeyVehicleServiceRefreshable = new MobileKeyVehicleServiceRefreshable(aService, StalenessTimeout.SYNC_REFRESH);

        // Order matters: updateCanGrantPermissions reads isPrimaryUser and
        // hasResellerVerification, which updateMobileKeyUserState must set first.
        updateLicensesInformation(aService);
        updateMobileKeyUserState(vehicle.getMbbVehicle());
        updateCanGrantPermissions(aService);
    }

    // region Vehicle.VehicleObserver implementation

    @Override
    @AnyThread
    public void onVehicleUpdated(@NonNull Vehicle vehicle) {
        // Same order as in the constructor: user state first, then the grant flag that depends on
        // it.
        updateMobileKeyUserState(vehicle);
        updateCanGrantPermissions(mobileKeyVehicleServiceRefreshable.getMobileKeyVehicleService());
    }

    // endregion

    // region NotConfirmedPermissionChangedObserver implementation

    @Override
    public void onNotConfirmedPermissionChanged(@NonNull MobileKeyPermissionManager aMobileKeyPermissionManager) {
        updateShouldConfirmPermission();
    }

    // endregion

    // region public getter methods

    @Nullable
    public MobileKeyPrimaryUserDetailsViewModel getMobileKeyPrimaryUserDetailsViewModel() {
        MobileKeyPrimaryUserDetailsViewModel detailsViewModel = null;
        // For a primary user exactly one of this getter and the missing-verification getter
        // returns an object, depending on hasResellerVerification.
        if (isPrimaryUser && hasResellerVerification.get()) {
            detailsViewModel = new MobileKeyPrimaryUserDetailsViewModel(vehicle, mobileKeyVehicleServiceRefreshable);
        }
        return detailsViewModel;
    }

    @Nullable
    public MobileKeyPrimaryUserMissingResellerVerificationDetailsViewModel getMobileKeyPrimaryUserMissingResellerVerificationDetailsViewModel() {
        MobileKeyPrimaryUserMissingResellerVerificationDetailsViewModel detailsViewModel = null;
        if (isPrimaryUser && !hasResellerVerification.get()) {
            detailsViewModel = new MobileKeyPrimaryUserMissingResellerVerificationDetailsViewModel();
        }
        return detailsViewModel;
    }

    @Nullable
    public MobileKeyAuthorizedUserCardViewModel getAuthorizedUserCardViewModel() {
        MobileKeyAuthorizedUserCardViewModel authorizedUserCardViewModel = null;
        // isAuthorizedUser is false whenever the role is PRIMARY_USER, so this card and the
        // primary-user details never both appear.
        if (isAuthorizedUser) {
            authorizedUserCardViewModel = new MobileKeyAuthorizedUserCardViewModel(vehicle, mobileKeyVehicleServiceRefreshable);
        }
        return authorizedUserCardViewModel;
    }

    @Nullable
    public MobileKeyGrantPermissionViewModel getMobileKeyGrantPermissionViewModel() {
        MobileKeyGrantPermissionViewModel grantPermissionViewModel = null;
        // A new view model is created on every call; none is cached.
        if (canGrantPermissions.get()) {
            grantPermissionViewModel = new MobileKeyGrantPermissionViewModel(vehicle, mobileKeyVehicleServiceRefreshable.getMobileKeyVehicleService());
        }
        return grantPermissionViewModel;
    }

    @Nullable
    public MobileKeyGrantPermissionVTanViewModel getMobileKeyGrantPermissionVTanViewModel() {
        MobileKeyGrantPermissionVTanViewModel vTanViewModel = null;

        // The pending permission is read from the shared permission manager, not from this model's
        // state.
        MobileKeyPermission grantedMobileKeyPermission = MobileKeyPermissionManager.getInstance().getNotConfirmedGrantedPermission();

        // Both the flag and an actual pending permission are required; if either is missing the
        // result is null.
        if (shouldConfirmPermission.get() && grantedMobileKeyPermission != null) {
            MobileKeyGrantPermissionViewModel grantPermissionViewModel = new MobileKeyGrantPermissionViewModel(vehicle, mobileKeyVehicleServiceRefreshable.getMobileKeyVehicleService());
            // The observer is attached before the permission is set, so callbacks fired from
            // setGrantedMobileKeyPermission are received; the grant view model itself is only kept
            // alive through this observer and the returned vTan model.
            grantPermissionObserver = new GrantPermissionObserver(grantPermissionViewModel);
            grantPermissionViewModel.addObserver(grantPermissionObserver);
            grantPermissionViewModel.setGrantedMobileKeyPermission(grantedMobileKeyPermission);

            vTanViewModel = grantPermissionViewModel.getVTanViewModel();
        }
        return vTanViewModel;
    }

    public boolean isPrimaryUser() {
        return isPrimaryUser;
    }

    public boolean isAuthorizedUser() {
        return isAuthorizedUser;
    }

    @NonNull
    public ObservableString getLicenseInformation() {
        return licenseInformation;
    }

    @NonNull
    public ObservableBoolean getPermissionGranted() {
        return permissionGranted;
    }

    @NonNull
    public ObservableBoolean getCanGrantPermissions() {
        return canGrantPermissions;
    }

    @NonNull
    public ObservableBoolean getShouldConfirmPermission() {
        return shouldConfirmPermission;
    }

    @NonNull
    public ObservableBoolean getHasResellerVerification() {
        return hasResellerVerification;
    }

    // endregion

    // region lifecycle methods

    @Override
    public void viewAttached() {
        super.viewAttached();

        // Subscribing and then recomputing the flag picks up any change that happened while the
        // view was detached.
        MobileKeyPermissionManager.getInstance().addNotConfirmedPermissionChangedObserver(notConfirmedPermissionObserver);
        updateShouldConfirmPermission();
        mobileKeyVehicleServiceRefreshable.getMobileKeyVehicleService().addObserver(mobileKeyVehicleServiceObserver, true);

        // The underlying vehicle can be null, in which case no operation-list observer is added.
        Vehicle mbbVehicle = vehicle.getMbbVehicle();
        if (mbbVehicle != null) {
            mbbVehicle.addOperationListObserver(operationListObserver, true);
        }
    }

    @Override
    public void viewDetached() {
        super.viewDetached();

        // Removal is attempted only when a manager instance exists.
        if (MobileKeyPermissionManager.hasInstance()) {
            MobileKeyPermissionManager.getInstance().removeNotConfirmedPermissionChangedObserver(notConfirmedPermissionObserver);
        }
        mobileKeyVehicleServiceRefreshable.getMobileKeyVehicleService().removeObserver(mobileKeyVehicleServiceObserver);

        // Mirrors viewAttached: the observer is removed only when an underlying vehicle is
        // present.
        Vehicle mbbVehicle = vehicle.getMbbVehicle();
        if (mbbVehicle != null) {
            mbbVehicle.removeOperationListObserver(operationListObserver);
        }
    }

    // endregion

    // region private methods

    private void updateLicensesInformation(@NonNull MobileKeyVehicleService aService) {
        MobileKeyServiceStatus serviceStatus = aService.getMobileKeyServiceStatus();

        // Every count must be present; with 5 total and 2 free, granted is 3, the text shows 3 of
        // 5 and permissionGranted becomes true; with 5 total and 5 free, granted is 0 and it is
        // false.
        if (serviceStatus != null && serviceStatus.getTotalLicensesCount() != null && serviceStatus.getFreeLicensesCount() != null) {
            int totalLicenses = serviceStatus.getTotalLicensesCount();
            int grantedLicenses = totalLicenses - serviceStatus.getFreeLicensesCount();
            licenseInformation.set(getString(R.string.mobilekey_primary_user_card_permissions_info_text, grantedLicenses, totalLicenses));
            permissionGranted.set(grantedLicenses > 0);
        } else {
            // Unknown counts are shown as dashes and no permission is treated as granted.
            licenseInformation.set(getString(R.string.mobilekey_primary_user_card_permissions_info_text, "-", "-"));
            permissionGranted.set(false);
        }
    }

    private void updateMobileKeyUserState(@Nullable Vehicle v) {
        isPrimaryUser = isPrimaryUser(v);
        isAuthorizedUser = isAuthorizedUser(v);
        hasResellerVerification.set(hasResellerVerification(v));
    }

    private void updateCanGrantPermissions(@NonNull MobileKeyVehicleService aService) {
        MobileKeyServiceStatus serviceStatus = aService.getMobileKeyServiceStatus();
        // True only for a verified primary user with at least one free license; a missing status
        // or a free count of 0 gives false.
        canGrantPermissions.set(isPrimaryUser && hasResellerVerification.get() && serviceStatus != null && serviceStatus.getFreeLicensesCount() != null && serviceStatus.getFreeLicensesCount() > 0);
    }

    private void updateShouldConfirmPermission() {
        shouldConfirmPermission.set(MobileKeyPermissionManager.getInstance().hasNotConfirmedGrantedPermission());
    }

    /**
     * Authorized means an operation list exists, the role is not PRIMARY_USER, and the
     * G_PERMISSIONS operation of mobilekey_sales_v1 is granted.
     */
    private boolean isAuthorizedUser(@Nullable Vehicle vehicle) {
        return vehicle != null
                && vehicle.getOperationList() != null
                && !"PRIMARY_USER".equals(vehicle.getOperationList().getUserRole())
                && vehicle.isPermissionGrantedForOperation("mobilekey_sales_v1", "G_PERMISSIONS");
    }

    private boolean isPrimaryUser(@Nullable Vehicle vehicle) {
        return vehicle != null && vehicle.getOperationList() != null && "PRIMARY_USER".equals(vehicle.getOperationList().getUserRole());
    }

    private boolean hasResellerVerification(@Nullable Vehicle vehicle) {
        // A non-primary or null vehicle short-circuits to false, so the security-level check only
        // ever gets a non-null vehicle.
        return isPrimaryUser(vehicle) && hasStartPermissionOperationSecurityLevel(vehicle);
    }

    private boolean hasStartPermissionOperationSecurityLevel(@NonNull Vehicle vehicle) {
        boolean hasRequiredSecurityLevel = false;
        OperationList operationList = vehicle.getOperationList();
        if (operationList != null) {
            Service mobileKeyOperationListService = operationList.getService("mobilekey_sales_v1");
            if (mobileKeyOperationListService != null) {
                Operation startPermissionOperation = mobileKeyOperationListService.getOperation("P_PERMISSION");
                if (startPermissionOperation != null) {
                    // Verified means the operation list's current security level equals the level
                    // required by P_PERMISSION; a missing list, service or operation leaves the
                    // result false.
                    hasRequiredSecurityLevel = operationList.getSecurityLevel().equals(startPermissionOperation.getRequiredSecurityLevel());
                }
            }
        }
        return hasRequiredSecurityLevel;
    }

    // endregion

    private class GrantPermissionObserver implements MobileKeyGrantPermissionViewModel.Observer {

        @NonNull
        private final MobileKeyGrantPermissionViewModel mobileKeyGrantPermissionViewModel;

        private GrantPermissionObserver(@NonNull MobileKeyGrantPermissionViewModel mobileKeyGrantPermissionViewModel) {
            this.mobileKeyGrantPermissionViewModel = mobileKeyGrantPermissionViewModel;
        }

        @Override
        @AnyThread
        public void onSpinEntered() {
            // Entering the spin only closes the flow; the pending flag is not recomputed here.
            notifyClearBackStack();
        }

        @Override
        @AnyThread
        public void onSpinCancelled() {
            // After a cancel the pending permission may still exist, so the flag is recomputed
            // before the flow closes.
            updateShouldConfirmPermission();
            notifyClearBackStack();
        }

        @Override
        @AnyThread
        public void onVTanCancelled() {
            updateShouldConfirmPermission();
            notifyClearBackStack();
        }

        @Override
        public void onAcceptedPermission() {
            // Detaching first stops later events from this grant model from reaching this view
            // model.
            mobileKeyGrantPermissionViewModel.removeObserver(this);

            MobileKeyVehicleViewModel.this.notifyObservers(new NotifyObserverDelegate<Observer>() {
                @Override
                public void doNotifyObserver(@NonNull Observer observer) {
                    observer.shouldShowDetails();
                }
            });
        }

        @Override
        @AnyThread
        public void shouldShowAlertDialog(@NonNull AlertDialogViewModel.Builder alertDialogBuilder) {
            // The builder's negative button is replaced so that dismissing the dialog recomputes
            // the flag and closes the flow like a cancel.
            alertDialogBuilder.negativeButtonOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(@Nullable View v) {
                            updateShouldConfirmPermission();
                            GrantPermissionObserver.this.notifyClearBackStack();
                        }
                    }
            );
            DialogManager.getInstance().showDialog(alertDialogBuilder.build());
        }

        private void notifyClearBackStack() {
            // Each closing path detaches this observer here before notifying, so one flow never
            // notifies twice through the same path.
            mobileKeyGrantPermissionViewModel.removeObserver(GrantPermissionObserver.this);
            MobileKeyVehicleViewModel.this.notifyObservers(new NotifyObserverDelegate<Observer>() {
                @Override
                public void doNotifyObserver(@NonNull Observer observer) {
                    observer.shouldClearBackStack();
                }
            });
        }
    }

    /**
     * Both callbacks may arrive on any thread, since the grant observer forwards them unchanged.
     */
    public interface Observer {
        @AnyThread
        void shouldShowDetails();

        @AnyThread
        void shouldClearBackStack();
    }

    /**
     * Service changes alter license counts, so only the license text and the grant flag are
     * recomputed; the user role is not.
     */
    private class MobileKeyVehicleServiceObserver implements MobileKeyVehicleService.Observer {
        @Override
        public void onMobileKeyVehicleServiceChanged(@NonNull MobileKeyVehicleService aService) {
            updateLicensesInformation(aService);
            updateCanGrantPermissions(aService);
        }
    }

    /**
     * This inner instance is what viewAttached registers with the permission manager and
     * viewDetached removes.
     */
    private class NotConfirmedPermissionObserver implements MobileKeyPermissionManager.NotConfirmedPermissionChangedObserver {

        @Override
        public void onNotConfirmedPermissionChanged(@NonNull MobileKeyPermissionManager aMobileKeyPermissionManager) {
            updateShouldConfirmPermission();
        }
    }

    private class OperationListObserver implements Vehicle.OperationListObserver {

        @Override
        public void onOperationListChanged(@Nullable OperationList operationList) {
            // The role can change with the operation list, so canGrantPermissions is
            // recomputed here as well.
            updateMobileKeyUserState(vehicle.getMbbVehicle());
            // Runs after updateMobileKeyUserState so it sees the new role and verification.
            updateCanGrantPermissions(mobileKeyVehicleServiceRefreshable.getMobileKeyVehicleService());
        }
    }
}
