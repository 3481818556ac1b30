/*
 * Extends the base vehicle-service view model with refresh state. It observes the service's
 * refresh coordinator and mirrors its error and refreshing flag into observables, and it derives
 * the enabled flag from roles and rights. When a refresh ends while the service is enabled, it
 * calls didRefresh and recomputes hasInitialData. A callback on the enabled flag does the same on
 * the worker handler, or clears state once the flag is false. Both subscriptions are made in the
 * constructor, and the coordinator subscription is removed on logout.
 */
package de.evrirel.onetouch.vehicle.services;

import android.databinding.Observable;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.ObservableError;
import de.evrirel.onetouch.util.loadables.RefreshResult;
import de.evrirel.onetouch.util.loadables.Refreshable;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.MBBRefreshableVehicleService;
import de.ixmevex.mbb.RefreshCoordinator;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.rolesandrights.ServiceStatus;

public abstract class DefaultRefreshableVehicleServiceViewModel<Observer, Service extends MBBRefreshableVehicleService> extends DefaultVehicleServiceViewModel<Observer, Service>
        implements RefreshableVehicleServiceViewModel<Service> {

    @NonNull
    private final ObservableError refreshError;
    @NonNull
    private final NotifyingObservableBoolean isRefreshing;
    @NonNull
    private final NotifyingObservableBoolean hasInitialData;

    @NonNull
    private final IsEnabledChangedCallback isEnabledChangedCallback;

    public DefaultRefreshableVehicleServiceViewModel(@NonNull Vehicle vehicle, @NonNull Service service) {
        super(vehicle, service);
        refreshError = new ObservableError();
        isRefreshing = new NotifyingObservableBoolean();
        hasInitialData = new NotifyingObservableBoolean(false);

        isEnabledChangedCallback = new IsEnabledChangedCallback();

        registerRefreshCoordinatorObserver();
        // Reacting to the enabled flag lets a roles-and-rights change reload or clear the shown
        // data without waiting for the next refresh.
        getIsEnabled().addOnPropertyChangedCallback(isEnabledChangedCallback, false);
    }

    protected void registerRefreshCoordinatorObserver() {
        getService().getRefreshCoordinator().addObserver(this);
    }

    private void unregisterRefreshCoordinatorObserver() {
        getService().getRefreshCoordinator().removeObserver(this);
    }

    @Override
    protected void userLoggedOut() {
        super.userLoggedOut();
        unregisterRefreshCoordinatorObserver();
    }

    /**
     * The no-argument form counts as user-triggered, while the callback form below counts as
     * automatic.
     */
    public void refresh() {
        refresh(Refreshable.RefreshTrigger.USER_TRIGGERED, null);
    }

    public void refresh(@Nullable Refreshable.RefreshRequestCallback requestCallback) {
        refresh(Refreshable.RefreshTrigger.AUTOMATIC, requestCallback);
    }

    @AnyThread
    @Override
    public void refresh(@NonNull Refreshable.RefreshTrigger refreshTrigger, @Nullable Refreshable.RefreshRequestCallback refreshRequestCallback) {
        // Only starts the service refresh, and results arrive later through
        // onRefreshCoordinatorChanged. The trigger argument is not used here.
        getService().refresh();

        if (refreshRequestCallback != null) {
            L.w("refresh(): Called Refresh on ViewModel with a non-null RequestCallback. This may not do what you think it does!");
            // The callback is told Success right after the refresh starts, before the coordinator
            // reports any outcome, so it says nothing about how the refresh ended.
            refreshRequestCallback.didRefresh(new RefreshResult.Success());
        }
    }

    /**
     * Synchronized, so overlapping coordinator notifications apply their updates one at a time.
     */
    @Override
    public synchronized void onRefreshCoordinatorChanged(@NonNull RefreshCoordinator refreshCoordinator) {
        L.d("onRefreshCoordinatorChanged(): Called from class %s.", this);

        MBBException error = refreshCoordinator.getRefreshError();
        if (error != null) {
            String humanReadableClassName = getClass().getSimpleName();
            L.e(error, "onRefreshCoordinatorChanged(): Refresh error occurred in class '%s'!", humanReadableClassName);
        }
        // Written even when null, so a successful refresh clears an earlier error.
        refreshError.set(error);

        boolean isRefreshing = refreshCoordinator.isRefreshing();
        // Example: when refreshing is false and the service is enabled, this calls didRefresh and
        // then updateHasInitialData; when the service is disabled, only hasInitialData is updated.
        if (!isRefreshing) {
            if (getIsEnabled().get()) {
                didRefresh();
            }
            updateHasInitialData();
        }
        // Set last, so anything watching the flag sees false only after didRefresh and
        // hasInitialData have been handled.
        this.isRefreshing.set(isRefreshing);
    }

    @Override
    public void updateRolesAndRights() {
        de.ixmevex.mbb.rolesandrights.Service rolesAndRightsService = getRolesAndRightsService();
        if (rolesAndRightsService != null) {
            ServiceStatus serviceStatus = rolesAndRightsService.getServiceStatus();
            String status = serviceStatus.getStatus();
            // There are three outcomes. Status "disabled" stores the given reason and disables the
            // service. Any other status with refresh not allowed stores "noReason" and disables
            // it. Otherwise the reason is cleared and the service is enabled.
            if ("disabled".equals(status)) {
                String reason = serviceStatus.getReason();
                // The reason is set before the flag, so enabled-flag observers can already read
                // it.
                getDeactivationReason().set(reason);
                getIsEnabled().set(false);
                L.d("updateRolesAndRights(): The service '%s' is disabled because of the reason '%s'.", this, reason);
            } else {
                if (!getService().isRefreshAllowed()) {
                    getDeactivationReason().set("noReason");
                    getIsEnabled().set(false);
                    L.d("updateRolesAndRights(): The service '%s' is disabled because refresh is not allowed.", this);
                } else {
                    getDeactivationReason().set(null);
                    getIsEnabled().set(true);
                }
            }
        }
    }

    @Override
    @NonNull
    public ObservableError getRefreshError() {
        return refreshError;
    }

    @NonNull
    @Override
    public NotifyingObservableBoolean getIsRefreshing() {
        return isRefreshing;
    }

    @NonNull
    @Override
    public NotifyingObservableBoolean hasInitialData() {
        return hasInitialData;
    }

    private class IsEnabledChangedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull Observable observableObject, int propertyId) {
            // Posts to the worker handler, so the work runs there whichever thread changed the
            // flag.
            postOnWorkerHandler(new Runnable() {
                @Override
                public void run() {
                    // Reads the flag when the runnable runs, not when it was posted, so quick
                    // toggles act on the latest value.
                    if (!getIsEnabled().get()) {
                        clearState();
                    } else {
                        updateHasInitialData();
                        didRefresh();
                    }
                }
            });
        }
    }
}
