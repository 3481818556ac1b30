/*
 * Declares the view model contract for a single refreshable vehicle service that also observes a
 * RefreshCoordinator, which it receives through onRefreshCoordinatorChanged.
 */
package de.evrirel.onetouch.vehicle.services;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.util.loadables.RefreshableViewModel;
import de.ixmevex.mbb.MBBRefreshableVehicleService;
import de.ixmevex.mbb.RefreshCoordinator;

public interface RefreshableVehicleServiceViewModel<Service extends MBBRefreshableVehicleService> extends VehicleServiceViewModel<Service>, RefreshableViewModel, RefreshCoordinator.Observer {
    @Override void onRefreshCoordinatorChanged(@NonNull RefreshCoordinator refreshCoordinator);
}
