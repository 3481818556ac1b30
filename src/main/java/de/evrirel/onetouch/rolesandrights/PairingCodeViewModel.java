/*
 * Holds one vehicle's pairing state for data binding: whether it is paired, and its pairing code.
 * Both values are read from the vehicle once, in the constructor. Nothing here listens for later
 * changes, so the two observables keep those values unless a caller sets them through the getters.
 */
package de.evrirel.onetouch.rolesandrights;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.ixmevex.audiconnector.Vehicle;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel;

public class PairingCodeViewModel extends DefaultViewModel {
    @NonNull
    private final VehicleViewModel vehicleViewModel;
    @NonNull
    private final ObservableString pairingCode = new ObservableString();
    @NonNull
    private final ObservableBoolean isPaired = new ObservableBoolean();

    public PairingCodeViewModel(@NonNull final VehicleViewModel vehicleViewModel) {
        this.vehicleViewModel = vehicleViewModel;

        Vehicle vehicle = vehicleViewModel.getVehicle().getAudiVehicle();

        Boolean paired = vehicle.getPaired();
        // A null paired flag leaves isPaired at false, which is the starting value of a new
        // ObservableBoolean.
        if (paired != null) {
            isPaired.set(paired);
        }

        String pairingCodeStr = vehicle.getPairingCode();
        // A null code leaves the observable as it was constructed.
        if (pairingCodeStr != null) {
            pairingCode.set(pairingCodeStr);
        }
    }

    @NonNull
    public VehicleViewModel getVehicleViewModel() {
        return vehicleViewModel;
    }

    @NonNull
    public ObservableString getPairingCode() {
        return pairingCode;
    }

    @NonNull
    public ObservableBoolean getIsPaired() {
        return isPaired;
    }
}
