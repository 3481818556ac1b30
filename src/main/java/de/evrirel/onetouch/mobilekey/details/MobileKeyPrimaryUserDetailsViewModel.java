/*
 * Holds the state of a primary user's mobile key details screen: the user's own permission for one
 * vehicle and a set of view models for the permissions granted to other users. While the view is
 * attached, each permission update from the mobile key user service runs updatePermissions, which
 * rebuilds the granted view models and pushes a copy of the set to observers. The vehicle service
 * refresh coordinator is also observed, and the NFC status is updated once a refresh stops.
 * Revoking posts a runnable to the worker handler, which waits on a latch for every return or
 * revoke callback before it clears revokingPermissions.
 */
package de.evrirel.onetouch.mobilekey.details;

import android.databinding.ObservableBoolean;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.mobilekey.MobileKeyManager;
import de.evrirel.onetouch.mobilekey.MobileKeyPermissionManager;
import de.evrirel.onetouch.mobilekey.MobileKeyVehicleServiceRefreshable;
import de.evrirel.onetouch.mobilekey.util.MobileKeyUtil;
import de.evrirel.onetouch.refresh.DefaultOnEntryRefreshViewModel;
import de.evrirel.onetouch.util.PermissionManager;
import de.evrirel.onetouch.util.loadables.CompoundRefreshable;
import de.evrirel.onetouch.util.loadables.Refreshable;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.RefreshCoordinator;
import de.ixmevex.mbb.mobilekey.MobileKeyPermission;
import de.ixmevex.mbb.mobilekey.MobileKeyUserService;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.quartettappkit.viewmodel.ViewModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class MobileKeyPrimaryUserDetailsViewModel extends DefaultOnEntryRefreshViewModel<MobileKeyPrimaryUserDetailsViewModel.Observer> implements MobileKeyPermissionViewModel.Observer {

    @NonNull
    private final Vehicle vehicle;
    @NonNull
    private final Set<MobileKeyPrimaryUserGrantedPermissionViewModel> grantedPermissionViewModels = new HashSet<>();
    @NonNull
    private final MobileKeyUserServiceObserver mobileKeyUserServiceObserver = new MobileKeyUserServiceObserver();
    @NonNull
    private final VehicleServiceRefreshCoordinatorObserver vehicleServiceRefreshCoordinatorObserver = new VehicleServiceRefreshCoordinatorObserver();
    @NonNull
    private final MobileKeyVehicleServiceRefreshable mobileKeyVehicleServiceRefreshable;
    @NonNull
    private final MobileKeyOwnPermissionViewModel primaryUserPermissionViewModel;
    @Nullable
    private CompoundRefreshable compoundRefreshable;
    /**
     * True while a revoke runs: set on the calling thread in revokeAllSelectedPermissions and
     * cleared on the worker thread once the latch is released or the wait is interrupted.
     */
    @NonNull
    private final ObservableBoolean revokingPermissions = new ObservableBoolean();

    public MobileKeyPrimaryUserDetailsViewModel(@NonNull Vehicle vehicle, @NonNull MobileKeyVehicleServiceRefreshable mobileKeyVehicleServiceRefreshable) {
        this.vehicle = vehicle;
        this.mobileKeyVehicleServiceRefreshable = mobileKeyVehicleServiceRefreshable;

        primaryUserPermissionViewModel = new MobileKeyOwnPermissionViewModel(mobileKeyVehicleServiceRefreshable, true);

        // At this point the granted set is still empty, so only the own view model gets
        // registered; createGrantedPermissionViewModels registers the children again after each
        // rebuild.
        registerNestedViewModels();
    }

    @Override
    protected void notifyImmediately(@NonNull Observer observer) {
        // A newly added observer gets the current granted view models straight away, so it doesn't
        // have to wait for the next permission update.
        notifyGrantedPermissionsChanged();
    }

    @Override
    public void clearState() {
    }

    @Override
    @AnyThread
    public void mobileKeyPermissionViewModelChanged(@NonNull MobileKeyPermissionViewModel viewModel) {
        // Only a granted child whose permission has become null is removed, and observers then get
        // the smaller list; every other change, including one from the own permission view model,
        // is ignored here.
        if (viewModel instanceof MobileKeyPrimaryUserGrantedPermissionViewModel && viewModel.getMobileKeyPermission() == null) {
            grantedPermissionViewModels.remove(viewModel);
            notifyGrantedPermissionsChanged();
        }
    }

    @NonNull
    public ObservableBoolean getRevokingPermissions() {
        return revokingPermissions;
    }

    @Override
    public void viewAttached() {
        super.viewAttached();

        mobileKeyVehicleServiceRefreshable.getMobileKeyVehicleService().getRefreshCoordinator().addObserver(vehicleServiceRefreshCoordinatorObserver);

        // From here on, each permission update from the user service runs updatePermissions until
        // the view is detached.
        MobileKeyPermissionManager.getInstance().getMobileKeyUserService().addObserver(mobileKeyUserServiceObserver, true);
    }

    @Override
    public void viewDetached() {
        // Turning action mode off first also resets the own view model's selection, so a
        // reattached screen starts with nothing selected.
        setActionModeEnabled(false);

        mobileKeyVehicleServiceRefreshable.getMobileKeyVehicleService().getRefreshCoordinator().removeObserver(vehicleServiceRefreshCoordinatorObserver);

        // After a logout the manager is gone with its service; getInstance would build a new one
        // on the logged-out backend, which the next account would then use.
        if (MobileKeyPermissionManager.hasInstance()) {
            MobileKeyPermissionManager.getInstance().getMobileKeyUserService().removeObserver(mobileKeyUserServiceObserver);
        }

        // Dropping the compound refreshable makes the next performRefresh build a fresh one.
        compoundRefreshable = null;

        super.viewDetached();
    }

    /**
     * Read contacts right has been granted -> Notify observers.
     */
    void readContactsRightGranted() {
        // Nothing is rebuilt here, whatever the log says; observers simply get the current granted
        // set again.
        L.d("readContactsRightGranted(): Recreate other view models. -> Notify observers.");

        notifyGrantedPermissionsChanged();
    }

    void updateRequiredRights() {
        // Runs only when the SIM secure element case applies. It then acts only if the preferred
        // element availability equals 4 or the required permissions are granted: it sets the own
        // status to 4 and asks the manager to update availability, and updatePermissions rebuilds
        // the lists in the callback.
        if (MobileKeyUtil.isSimSecureElementPreferredAntNotCheckedOrUnknown()) {
            MobileKeyManager mobileKeyManager = MobileKeyManager.getInstance();

            if (mobileKeyManager.getPreferredElementAvailability() == 4 || mobileKeyManager.hasRequiredPermissionsGranted()) {
                primaryUserPermissionViewModel.updatePermissionStatusAndAdditionalInformation(4);
                mobileKeyManager.updatePreferredSecureElementAvailability(new MobileKeyManager.UpdatePreferredSecureElementAvailabilityCallback() {
                    @Override
                    public void preferredElementAvailableUpdated() {
                        updatePermissions();
                    }
                });
            }
        }
    }

    void revokeAllSelectedPermissions() {
        revokingPermissions.set(true);

        ArrayList<MobileKeyPrimaryUserGrantedPermissionViewModel> permissionsToRevoke = getPermissionsToRevoke();
        // Both the own selection and the list of selected children are taken now, on the calling
        // thread, so any selection change after this call doesn't affect the revoke that is
        // already running.
        boolean revokeOwnPermission = primaryUserPermissionViewModel.getSelected().get();

        // The runnable blocks on a latch, so it runs on the worker handler rather than on the
        // calling thread.
        BackendManager.postOnWorkerHandler(new RevokeAllSelectedPermissionsRunnable(revokeOwnPermission, permissionsToRevoke));

        L.d("revokeAllSelectedPermissions(): Returning own permission (%b) and revoking %d other permissions asynchronous.", revokeOwnPermission, permissionsToRevoke.size());
    }

    @NonNull
    MobileKeyOwnPermissionViewModel getPrimaryUserPermissionViewModel() {
        return primaryUserPermissionViewModel;
    }

    @NonNull
    Set<MobileKeyPrimaryUserGrantedPermissionViewModel> getGrantedPermissionViewModels() {
        return grantedPermissionViewModels;
    }

    void setActionModeEnabled(boolean isActionModeEnabled) {
        primaryUserPermissionViewModel.setActionModeEnabled(isActionModeEnabled);

        for (MobileKeyPrimaryUserGrantedPermissionViewModel grantedPermissionViewModel : grantedPermissionViewModels) {
            grantedPermissionViewModel.setActionModeEnabled(isActionModeEnabled);
        }

        if (!isActionModeEnabled) {
            // Only the own view model's selection is reset here; the children get just the new
            // action mode flag.
            primaryUserPermissionViewModel.setSelected(false);
        }
    }

    boolean shouldShowContactsRightsFooter() {
        // The footer appears only when at least one permission has been granted to others and the
        // read contacts permission is missing.
        return !grantedPermissionViewModels.isEmpty() && !PermissionManager.hasReadContactsPermission();
    }

    boolean shouldTelephoneRightsFooter() {
        // True only when the SIM secure element case applies and the user has an accepted or used
        // permission for the preferred element; the footer then shows only if the required
        // permissions are still missing.
        boolean hasAcceptedOrUsedPermissionMatchingSimSecureElement = MobileKeyUtil.isSimSecureElementPreferredAntNotCheckedOrUnknown() && MobileKeyUtil.hasOwnAcceptedOrUsedPermissionsForPreferredElement();

        return hasAcceptedOrUsedPermissionMatchingSimSecureElement && !MobileKeyManager.getInstance().hasRequiredPermissionsGranted();
    }

    private void updatePermissions() {
        L.d("updatePermissions()");

        // Example: if the filtered list is [A, B, C] and A is the current user's permission for
        // the preferred element, A becomes the own permission and B and C become granted view
        // models. If two own permissions match, only the first is removed, so the second appears
        // as a granted one.
        List<MobileKeyPermission> permissionsToShow = MobileKeyUtil.filterMobileKeyPermissionsToShow(MobileKeyPermissionManager.getInstance().getMobileKeyPermissionsForVehicle(vehicle));

        // Cleared first, so when no own permission remains after filtering, the own view model
        // shows none instead of a stale one.
        primaryUserPermissionViewModel.setOwnPermission(null);

        ArrayList<MobileKeyPermission> otherPermissions = new ArrayList<>();
        List<MobileKeyPermission> ownPermissions = MobileKeyUtil.getMobileKeyPermissionsForCurrentUserAndPreferredSecureElement(permissionsToShow);

        if (!ownPermissions.isEmpty()) {
            MobileKeyPermission ownPermission = ownPermissions.get(0);

            primaryUserPermissionViewModel.setOwnPermission(ownPermission);

            permissionsToShow.remove(ownPermission);
        }

        otherPermissions.addAll(permissionsToShow);

        createGrantedPermissionViewModels(otherPermissions);

        notifyGrantedPermissionsChanged();
    }

    private void createGrantedPermissionViewModels(@NonNull List<MobileKeyPermission> otherPermissions) {
        L.d("createGrantedPermissionViewModels(): Creating view models for %d other permissions.", otherPermissions.size());

        // The old children are unregistered before the set is cleared and refilled, and they are
        // all registered again at the end.
        clearNestedViewModels();

        grantedPermissionViewModels.clear();

        for (MobileKeyPermission mobileKeyPermission : otherPermissions) {
            MobileKeyPrimaryUserGrantedPermissionViewModel grantedPermissionViewModel = new MobileKeyPrimaryUserGrantedPermissionViewModel(mobileKeyPermission, mobileKeyVehicleServiceRefreshable);

            // Each new child takes the current action mode from the own view model, so a rebuild
            // during selection keeps the selection controls visible.
            grantedPermissionViewModel.setActionModeEnabled(primaryUserPermissionViewModel.getActionModeEnabled().get());

            // Observing each child lets mobileKeyPermissionViewModelChanged drop the child once
            // its permission turns null.
            grantedPermissionViewModel.addObserver(this);

            grantedPermissionViewModels.add(grantedPermissionViewModel);
        }

        registerNestedViewModels();
    }

    private void notifyGrantedPermissionsChanged() {
        // A copy is passed so that observers, who may be called on any thread, get a list that
        // later changes to the set don't alter.
        final List<MobileKeyPrimaryUserGrantedPermissionViewModel> otherMobileKeyPermissionsViewModels = new ArrayList<>(grantedPermissionViewModels);

        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.onGrantedMobileKeyPermissionViewModelsUpdated(otherMobileKeyPermissionsViewModels);
            }
        });
    }

    @NonNull
    private ArrayList<MobileKeyPrimaryUserGrantedPermissionViewModel> getPermissionsToRevoke() {
        ArrayList<MobileKeyPrimaryUserGrantedPermissionViewModel> permissionsToRevoke = new ArrayList<>();

        for (MobileKeyPrimaryUserGrantedPermissionViewModel grantedPermissionViewModel : grantedPermissionViewModels) {
            if (grantedPermissionViewModel.getSelected().get()) {
                permissionsToRevoke.add(grantedPermissionViewModel);
            }
        }

        return permissionsToRevoke;
    }

    /**
     * Each finished callback counts the latch down once, so the caller must size the latch to
     * include every entry of this list.
     */
    private void revokePermissions(@NonNull List<MobileKeyPrimaryUserGrantedPermissionViewModel> grantedPermissionViewModels, @NonNull final CountDownLatch countDownLatch) {
        for (MobileKeyPrimaryUserGrantedPermissionViewModel grantedPermissionViewModel : grantedPermissionViewModels) {
            final MobileKeyPermission mobileKeyPermission = grantedPermissionViewModel.getMobileKeyPermission();

            grantedPermissionViewModel.revokePermission(new MobileKeyPrimaryUserGrantedPermissionViewModel.RevokePermissionFinishedCallback() {
                @Override
                public void onRevokePermissionFinished() {
                    L.d("revokePermissions(): Successfully revoked permission with id %s.", mobileKeyPermission != null ? mobileKeyPermission.getId() : "null");

                    countDownLatch.countDown();
                }
            });
        }
    }

    private void registerNestedViewModels() {
        registerNestedViewModels(primaryUserPermissionViewModel);
        // The set is turned into an array to fit the varargs registration; an empty set registers
        // nothing.
        registerNestedViewModels(grantedPermissionViewModels.toArray(new ViewModel[grantedPermissionViewModels.size()]));
    }

    @Override
    protected void performRefresh(@NonNull final Refreshable.RefreshTrigger refreshTrigger, @Nullable final Refreshable.RefreshRequestCallback refreshRequestCallback) {
        // The refresh goes to the worker handler, where a compound refreshable groups the
        // permission manager and the vehicle service refreshable under one refresh call.
        BackendManager.postOnWorkerHandler(new Runnable() {
            @Override
            public void run() {
                if (compoundRefreshable == null) {
                    compoundRefreshable = new CompoundRefreshable("MobileKeyDetailsViewModel", MobileKeyPermissionManager.getInstance(), mobileKeyVehicleServiceRefreshable);
                }

                compoundRefreshable.refresh(refreshTrigger, refreshRequestCallback);
            }
        });
    }

    private class MobileKeyUserServiceObserver implements MobileKeyUserService.Observer {

        @Override
        public void onMobileKeyPermissionsUpdated(@NonNull List<MobileKeyPermission> mobileKeyPermissions) {
            L.d("onMobileKeyPermissionsUpdated()");

            updatePermissions();
        }
    }

    private class VehicleServiceRefreshCoordinatorObserver implements RefreshCoordinator.Observer {
        @Override
        @AnyThread
        public void onRefreshCoordinatorChanged(@NonNull RefreshCoordinator refreshCoordinator) {
            // Coordinator changes that arrive while a refresh is still running are skipped; the
            // NFC status is updated only once refreshing has stopped.
            if (!refreshCoordinator.isRefreshing()) {
                primaryUserPermissionViewModel.updateNfcStatus();
            }
        }
    }

    private class RevokeAllSelectedPermissionsRunnable implements Runnable {

        private final boolean revokeOwnPermission;
        @NonNull
        private final List<MobileKeyPrimaryUserGrantedPermissionViewModel> permissionsToRevoke;

        private RevokeAllSelectedPermissionsRunnable(boolean revokeOwnPermission, @NonNull List<MobileKeyPrimaryUserGrantedPermissionViewModel> permissionsToRevoke) {
            this.revokeOwnPermission = revokeOwnPermission;
            this.permissionsToRevoke = permissionsToRevoke;
        }

        @Override
        public void run() {
            L.d("revokeAllSelectedPermissions()");

            // Example: with two selected children and the own permission selected, count becomes
            // 3, and await returns after two revoke callbacks and one return callback. With
            // nothing selected, the latch starts at 0 and await returns immediately.
            int count = permissionsToRevoke.size();
            final CountDownLatch countDownLatch;

            if (revokeOwnPermission) {
                count++;
                countDownLatch = new CountDownLatch(count);

                L.d("revokeAllSelectedPermissions(): Primary user permission selected. -> Return primary user permission or mobile key.");

                // The own return is started before the children's revokes, but the latch already
                // counts it, so the order in which the callbacks finish doesn't matter.
                primaryUserPermissionViewModel.returnPermissionOrMobileKey(new MobileKeyOwnPermissionViewModel.ReturnPermissionOrMobileKeyCallback() {
                    @Override
                    public void onReturnPermissionOrMobileKeyFinished() {
                        L.d("revokeAllSelectedPermissions(): Successfully returned primary user permission.");

                        countDownLatch.countDown();
                    }
                });
            } else {
                countDownLatch = new CountDownLatch(count);
            }

            L.d("revokeAllSelectedPermissions(): Revoke %d selected permissions.", permissionsToRevoke.size());

            revokePermissions(permissionsToRevoke, countDownLatch);

            try {
                L.d("revokeAllSelectedPermissions(): Waiting until %d permissions are returned or revoked.", count);
                // This blocks the worker thread until every callback has counted down.
                countDownLatch.await();
                L.d("revokeAllSelectedPermissions(): All selected permissions returned or revoked.");

                revokingPermissions.set(false);
            } catch (InterruptedException e) {
                L.w(e, "revokeAllSelectedPermissions(): Got interrupted while waiting that all request finishes. -> Hide progress.");

                // The progress flag is also cleared when the wait is interrupted, even though some
                // callbacks may still be pending.
                revokingPermissions.set(false);
            }
        }
    }

    /**
     * Receives a copy of the granted view models each time the set is rebuilt, shrinks, or is sent
     * again; it may be called on any thread.
     */
    public interface Observer {
        @AnyThread
        void onGrantedMobileKeyPermissionViewModelsUpdated(@NonNull List<MobileKeyPrimaryUserGrantedPermissionViewModel> grantedPermissionViewModels);
    }
}
