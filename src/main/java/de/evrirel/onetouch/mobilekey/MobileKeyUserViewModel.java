/*
 * Returns the current account's used or removal-failed mobile key permissions one at a time and
 * reports the outcome to every waiting callback. returnMobileKey adds permissions to a shared
 * queue and registers the caller, and returnMobileKeys starts at most one run on the worker
 * handler, guarded by the returningMobileKeys flag. doReturnMobileKey handles one permission per
 * step. The next step is started either by the vehicle service's failure callback or by a pending
 * action observer once the action leaves status 1. When the queue is empty the flag is cleared and
 * all callbacks learn whether any step failed.
 */
package de.evrirel.onetouch.mobilekey;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.login.OneTouchMbbWithoutResultFinishedCallback;
import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.mobilekey.util.MobileKeyUtil;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.PendingActionCoordinator;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.mobilekey.MobileKeyPermission;
import de.ixmevex.mbb.mobilekey.MobileKeyReturnAction;
import de.ixmevex.mbb.mobilekey.MobileKeyVehicleService;
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class MobileKeyUserViewModel extends DefaultViewModel {

    @NonNull
    private final NotifyingObservableBoolean returningMobileKeys = new NotifyingObservableBoolean(false);

    @NonNull
    private final CopyOnWriteArraySet<MobileKeyPermission> mobileKeyPermissionsToReturn = new CopyOnWriteArraySet<>();

    @NonNull
    private final Set<ReturnMobileKeyCallback> returnMobileKeyCallbacks = new HashSet<>();

    @Nullable
    private ReturnMobileKeyPendingActionObserver returnMobileKeyPendingActionObserver;

    @NonNull
    private final UserAccount userAccount;

    public MobileKeyUserViewModel(@NonNull UserAccount userAccount) {
        this.userAccount = userAccount;
    }

    @NonNull
    public NotifyingObservableBoolean getReturningMobileKeys() {
        return returningMobileKeys;
    }

    /**
     * Try to return all used or removal-failed mobile key permissions of the current account.
     * If a return process is already running and no permissions need to be returned the callback is immediately called.
     *
     * @param callback Callback function, one of its callback functions will be called when the process finishes.
     */
    public void returnMobileKey(@NonNull ReturnMobileKeyCallback callback) {
        // New permissions are queued and the caller waits for the run. If nothing is new, a run is
        // active and its queue is empty, the caller succeeds at once. If nothing is new but the
        // queue is not empty, the caller waits for the active run. If nothing is new and no run is
        // active, the caller is registered and a run over an empty queue reports success from the
        // worker.
        List<MobileKeyPermission> mobileKeyPermissions = MobileKeyPermissionManager.getInstance().getUsedOrRemovalFailedPermissionsForCurrentAccount();
        if (!mobileKeyPermissions.isEmpty()) {
            mobileKeyPermissionsToReturn.addAll(mobileKeyPermissions);
        } else if (returningMobileKeys.get() && mobileKeyPermissionsToReturn.isEmpty()) {
            L.d("returnMobileKey(): Nothing to return.");
            callback.onReturnMobileKeySuccessful();
            return;
        }
        returnMobileKeyCallbacks.add(callback);
        returnMobileKeys();
    }

    private void returnMobileKeys() {
        // The flag is set before posting, so a second call cannot start a parallel run.
        if (!returningMobileKeys.get()) {
            returningMobileKeys.set(true);

            BackendManager.postOnWorkerHandler(new Runnable() {
                @Override
                public void run() {
                    int size = mobileKeyPermissionsToReturn.size();
                    L.d("returnMobileKey(): Returning %d mobile keys.", size);
                    // One error set is shared by the whole run and passed from step to step; at
                    // the end only whether it is empty matters.
                    final CopyOnWriteArraySet<Exception> errors = new CopyOnWriteArraySet<>();
                    doReturnMobileKey(errors);
                }
            });
        } else if (mobileKeyPermissionsToReturn.isEmpty()) {
            L.d("returnMobileKey(): Nothing to return.");
            notifyCallbacks(false);
        }
    }

    private void doReturnMobileKey(@NonNull final Set<Exception> errors) {
        final Iterator<MobileKeyPermission> iterator = mobileKeyPermissionsToReturn.iterator();

        if (iterator.hasNext()) {
            final MobileKeyPermission mobileKeyPermission = iterator.next();
            // The permission is removed before its return starts, so the next step's new iterator
            // moves on to another permission whatever this one's outcome.
            mobileKeyPermissionsToReturn.remove(mobileKeyPermission);

            L.d("doReturnMobileKey(): Returning mobile key for permission with id = %s.", mobileKeyPermission.getId());
            Vehicle vehicle = userAccount.getVehicleManager().getVehicleForVin(mobileKeyPermission.getVIN());
            // A permission whose vehicle is missing, or has no MBB vehicle, is skipped without
            // recording an error, so it does not make the run fail.
            if (vehicle != null && vehicle.getMbbVehicle() != null) {
                // final because of inner class
                final MobileKeyVehicleService mobileKeyVehicleService = vehicle.getMbbVehicle().getMobileKeyVehicleService();

                // The observer is registered before the request is sent, so status changes caused
                // by this request reach it.
                returnMobileKeyPendingActionObserver = new ReturnMobileKeyPendingActionObserver(mobileKeyPermission, errors);
                mobileKeyVehicleService.getPendingActionCoordinator().addObserver(returnMobileKeyPendingActionObserver);
                mobileKeyVehicleService.returnMobileKey(mobileKeyPermission, new OneTouchMbbWithoutResultFinishedCallback(getApplicationContext()) {
                    @Override
                    @AnyThread
                    public void requestFinished(@Nullable MBBException mbbException) {
                        // Only an immediate failure continues the chain here; on success, the
                        // observer continues it once the pending action leaves status 1.
                        if (mbbException != null) {
                            L.e(mbbException, "doReturnMobileKey(): Returning mobile key for permission with %s failed with exception.", mobileKeyPermission.getId());
                            errors.add(mbbException);

                            // The observer is removed before moving on, so it gets no further
                            // notifications from this coordinator for the abandoned permission.
                            mobileKeyVehicleService.getPendingActionCoordinator().removeObserver(returnMobileKeyPendingActionObserver);
                            returnMobileKeyPendingActionObserver = null;

                            doReturnMobileKey(errors);
                        }
                    }
                });
            } else {
                L.w("doReturnMobileKey(): Vehicle with VIN %s for permission with id %s not found within account. -> Skip.", mobileKeyPermission.getVIN(), mobileKeyPermission.getId());
                // The next step runs synchronously on the same thread, so a series of skipped
                // permissions is handled within one call chain.
                doReturnMobileKey(errors);
            }
        } else {
            // The flag is cleared before the callbacks fire, so a callback that calls
            // returnMobileKey starts a new run.
            returnMobileKeyPendingActionObserver = null;
            returningMobileKeys.set(false);

            if (!errors.isEmpty()) {
                L.w("returnMobileKey(): At least one return of a mobile key failed.");
                notifyCallbacks(true);
            } else {
                L.w("returnMobileKey(): Successfully returned all mobile keys.");
                notifyCallbacks(false);
            }
        }
    }

    /**
     * Check if to report device secured is necessary.
     *
     * @return true when to report device secured, otherwise false.
     */
    public boolean requiresDeviceBeSecured() {
        // True only when MobileKeyUtil reports the device as not secured and at least one used or
        // removal-failed permission exists.
        return !MobileKeyUtil.isDeviceSecured(getApplicationContext()) && MobileKeyPermissionManager.getInstance().isUsedOrRemovalFailedPermissionAvailable();
    }

    private void notifyCallbacks(boolean error) {
        // The set is copied and cleared before the loop, so a callback that calls returnMobileKey
        // registers for the next run rather than being cleared here or notified twice.
        Set<ReturnMobileKeyCallback> callbacks = new HashSet<>(returnMobileKeyCallbacks);
        returnMobileKeyCallbacks.clear();

        for (ReturnMobileKeyCallback callback : callbacks) {
            if (error) {
                callback.onReturnMobileKeyFailed();
            } else {
                callback.onReturnMobileKeySuccessful();
            }
        }
    }

    private class ReturnMobileKeyPendingActionObserver implements PendingActionCoordinator.Observer<MobileKeyReturnAction> {

        @NonNull
        private final MobileKeyPermission mobileKeyPermission;

        @NonNull
        private final Set<Exception> errors;

        private ReturnMobileKeyPendingActionObserver(@NonNull MobileKeyPermission mobileKeyPermission, @NonNull Set<Exception> errors) {
            this.mobileKeyPermission = mobileKeyPermission;
            this.errors = errors;
        }

        @Override
        public void onPendingOperationCoordinatorChanged(@NonNull PendingActionCoordinator<MobileKeyReturnAction> coordinator) {
            // status 1: still in progress, status 2: failed
            if (coordinator.getStatus() == null || coordinator.getStatus().intValue() != 1) {
                // The observer removes itself before continuing, so later changes on this
                // coordinator do not restart the chain.
                coordinator.removeObserver(this);
                if (coordinator.getStatus() != null && coordinator.getStatus().intValue() == 2) {
                    L.w("doReturnMobileKey(): Return mobile key action for permission with id = %s failed.", mobileKeyPermission.getId());
                    // The failed action is cleared from the coordinator and a new exception
                    // instance is recorded, so the run reports failure.
                    coordinator.clear();
                    errors.add(new ReturnMobileKeyFailedException());
                } else {
                    L.d("doReturnMobileKey(): Successfully returned mobile key for permission with id = %s.", mobileKeyPermission.getId());
                }
                doReturnMobileKey(errors);
            }
        }
    }

    /**
     * Recorded in the error set when a pending return action ends in status 2; it carries no
     * message.
     */
    private static class ReturnMobileKeyFailedException extends Exception {

        private static final long serialVersionUID = -1383094161432881972L;
    }

    public interface ReturnMobileKeyCallback {
        /**
         * Each notification calls exactly one of the two methods; onReturnMobileKeySuccessful is
         * also called when there was nothing to return.
         */
        void onReturnMobileKeySuccessful();

        void onReturnMobileKeyFailed();
    }
}
