/*
 * Declares the base contract that binds a view model to one vehicle and one service, with a flag
 * telling whether roles and rights checks apply.
 */
package de.evrirel.onetouch.vehicle.services;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.mbb.MBBService;
import de.ixmevex.quartettappkit.viewmodel.ViewModel;

public interface VehicleServiceViewModel<VehicleService extends MBBService> extends ViewModel {
	@NonNull Vehicle getVehicle();

	boolean isRolesAndRightsRequired();

	@NonNull VehicleService getService();
}
