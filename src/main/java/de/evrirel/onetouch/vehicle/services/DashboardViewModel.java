/*
 * Declares the contract a dashboard uses: an enabled flag with a deactivation reason, a call that
 * recomputes both from roles and rights, and a state reset.
 */
package de.evrirel.onetouch.vehicle.services;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.ObservableDeactivationReason;
import de.ixmevex.quartettappkit.viewmodel.ViewModel;

public interface DashboardViewModel extends ViewModel {

    @NonNull
    NotifyingObservableBoolean getIsEnabled();

    @NonNull
    ObservableDeactivationReason getDeactivationReason();

    void updateRolesAndRights();

    void clearState();
}
