/*
 * Turns a MobileKeyVehicleService refresh into the Refreshable callback contract, with the
 * staleness timeout passed to the gating superclass. reload keeps the caller's callback,
 * subscribes to the service's refresh coordinator and starts a refresh. When the coordinator
 * reports it has stopped refreshing, the observer unsubscribes, reports Success or Fail to the
 * kept callback and clears any error it reported.
 */
package de.evrirel.onetouch.mobilekey;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.util.loadables.GatedRefreshable;
import de.evrirel.onetouch.util.loadables.RefreshResult;
import de.evrirel.onetouch.util.loadables.Refreshable;
import de.evrirel.onetouch.util.loadables.StalenessTimeout;
import de.ixmevex.mbb.RefreshCoordinator;
import de.ixmevex.mbb.mobilekey.MobileKeyVehicleService;

public class MobileKeyVehicleServiceRefreshable extends GatedRefreshable implements RefreshCoordinator.Observer {

    @NonNull
    private final MobileKeyVehicleService mobileKeyVehicleService;

    @Nullable
    private Refreshable.RefreshRequestCallback refreshRequestCallback;

    public MobileKeyVehicleServiceRefreshable(@NonNull MobileKeyVehicleService mobileKeyVehicleService, @NonNull StalenessTimeout staleness) {
        super(staleness);
        this.mobileKeyVehicleService = mobileKeyVehicleService;
    }

    @NonNull
    public MobileKeyVehicleService getMobileKeyVehicleService() {
        return mobileKeyVehicleService;
    }

    @Override
    public void reload(@NonNull Refreshable.RefreshTrigger trigger, @Nullable Refreshable.RefreshRequestCallback callback) {
        // The result arrives later through onRefreshCoordinatorChanged, so the callback is kept in
        // a field; a second reload before completion replaces it.
        this.refreshRequestCallback = callback;
        // Subscribing before refresh() starts means a change reported during that call still
        // reaches this observer.
        mobileKeyVehicleService.getRefreshCoordinator().addObserver(this);
        mobileKeyVehicleService.refresh();
    }

    @Override
    public void onRefreshCoordinatorChanged(@NonNull RefreshCoordinator refreshCoordinator) {
        // Notifications while a refresh is still running are ignored.
        if (!refreshCoordinator.isRefreshing()) {
            mobileKeyVehicleService.getRefreshCoordinator().removeObserver(this);
            if (refreshCoordinator.getRefreshError() == null) {
                if (refreshRequestCallback != null) {
                    refreshRequestCallback.didRefresh(new RefreshResult.Success());
                }
            } else {
                if (refreshRequestCallback != null) {
                    RefreshResult refreshResult = new RefreshResult.Fail(refreshCoordinator.getRefreshError());
                    refreshRequestCallback.didRefresh(refreshResult);
                }
                // The error is cleared even when no callback was set.
                refreshCoordinator.clearRefreshError();
            }
        }
    }
}
