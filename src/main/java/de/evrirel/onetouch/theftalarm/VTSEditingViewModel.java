/*
 * Holds the editable special-mode view models for one vehicle and sends the changed mode to the
 * vehicle tracking service. loadSpecialModes first fills the list from the vehicle's persisted
 * copy, then asks the backend for fresh data. Each list it receives is persisted, wrapped into
 * view models, summarized into enabledModeLabel, sorted and pushed to the registered
 * SpecialModesLoadedObserver instances. Sending picks the first changed mode and either sets it
 * with its duration or disables it, with a SPIN when one was entered. actionModeEnabled is written
 * by the editing fragment and only stored here.
 */
package de.evrirel.onetouch.theftalarm;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.login.OneTouchMbbWithResultFinishedCallback;
import de.evrirel.onetouch.login.OneTouchMbbWithoutResultFinishedCallback;
import de.evrirel.onetouch.spin.SpinCompletionHandler;
import de.evrirel.onetouch.spin.SpinViewModel;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.evrirel.onetouch.vehicle.services.DefaultServiceRequestSendingViewModel;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.rolesandrights.Operation;
import de.ixmevex.mbb.vehicletracking.SpecialMode;
import de.ixmevex.mbb.vehicletracking.SpecialModeList;
import de.ixmevex.mbb.vehicletracking.VehicleTrackingService;
import de.ixmevex.measurement.TimeMeasurement;
import de.ixmevex.measurement.TimeUnit;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;
import de.ixmevex.quartettappkit.databinding.ObservableString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VTSEditingViewModel extends DefaultServiceRequestSendingViewModel<VehicleTrackingService> {
    @NonNull
    private final List<VTSSpecialModeViewModel> specialModeViewModels;

    @NonNull
    private final ObservableBoolean actionModeEnabled;

    @NonNull
    private final ObservableString enabledModeLabel;

    @NonNull
    private final ObserverDelegate<SpecialModesLoadedObserver> observerDelegate;

    @NonNull
    private final Vehicle vehicle;

    @NonNull
    private final VTSViewModel vtsViewModel;

    /**
     * The list and observables start empty until loadSpecialModes runs.
     */
    VTSEditingViewModel(@NonNull Vehicle vehicle, @NonNull VehicleTrackingService service, @NonNull VTSViewModel vtsViewModel) {
        super(service);
        specialModeViewModels = new ArrayList<>();
        actionModeEnabled = new ObservableBoolean();
        enabledModeLabel = new ObservableString();
        observerDelegate = new ObserverDelegate<>();
        this.vtsViewModel = vtsViewModel;
        this.vehicle = vehicle;
    }

    /**
     * Observers can be notified twice: once right away from the cached list, and again when the
     * backend answers. A failed or empty answer is only logged, so the cached list stays shown.
     */
    void loadSpecialModes() {
        SpecialModeList restoredSpecialModeList = restoreSpecialModeList();
        if (restoredSpecialModeList != null) {
            initVTSSpecialModeViewModels(restoredSpecialModeList);
        }
        //Load new data from backend endpoint
        getService().loadSpecialModes(new OneTouchMbbWithResultFinishedCallback<SpecialModeList>(getApplicationContext()) {
            @Override
            public void requestFinished(@Nullable SpecialModeList result, @Nullable MBBException e) {
                if (e == null && result != null) {
                    initVTSSpecialModeViewModels(result);
                } else {
                    L.e(e, "loadSpecialModes(): Error while loading special modes!");
                }
            }
        });
    }

    //*************
    // VIEW MODELS
    //*************

    public interface SpecialModesLoadedObserver {
        void onSpecialModesLoadedSuccessfully(@NonNull List<VTSSpecialModeViewModel> specialModeViewModels);
    }

    private void initVTSSpecialModeViewModels(@NonNull SpecialModeList specialModeList) {
        // The list is persisted before the view models are rebuilt, so the next load can show it
        // before the backend replies.
        persistSpecialModes(specialModeList);

        // The same list instance is cleared and refilled, so any holder of
        // getSpecialModeViewModels sees the new contents.
        specialModeViewModels.clear();
        enabledModeLabel.set(null);

        // Example: if modes X and Y are enabled, the label is X's short title after X and becomes
        // the plural text for 2 after Y. If no mode is enabled, the label stays null.
        int enabledSpecialModesCount = 0;
        for (SpecialMode specialMode : specialModeList.getSpecialModes()) {
            VTSSpecialModeViewModel vtsSpecialModeViewModel = new VTSSpecialModeViewModel(
                    specialMode,
                    vtsViewModel.getIsSetSpecialModeAllowed());

            specialModeViewModels.add(vtsSpecialModeViewModel);

            if (vtsSpecialModeViewModel.getIsEnabled().get()) {
                if (++enabledSpecialModesCount == 1) {
                    enabledModeLabel.set(vtsSpecialModeViewModel.getShortTitle());
                } else if (enabledSpecialModesCount > 1) {
                    enabledModeLabel.set(getQuantityString(
                            R.plurals.dwa_vehicle_tracking_system_multiple_modes_selected,
                            enabledSpecialModesCount,
                            enabledSpecialModesCount));
                }
            }
        }
        // Sorting comes after the label loop and does not change the label: a single enabled
        // mode's title and a count are both independent of order.
        Collections.sort(specialModeViewModels);

        observerDelegate.notifyObservers(new NotifyObserverDelegate<SpecialModesLoadedObserver>() {
            @Override
            public void doNotifyObserver(@NonNull SpecialModesLoadedObserver specialModesLoadedObserver) {
                specialModesLoadedObserver.onSpecialModesLoadedSuccessfully(specialModeViewModels);
            }
        });
    }

    //*****
    //CACHE
    //*****
    private void persistSpecialModes(@Nullable SpecialModeList specialModeList) {
        vehicle.getPersistedVehicleData().setSpecialModeList(specialModeList);
    }

    @Nullable
    private SpecialModeList restoreSpecialModeList() {
        return vehicle.getPersistedVehicleData().getSpecialModeList();
    }

    //*********
    //SET CALL
    //*********
    SpinViewModel getSpecialModeSPinViewModel() {
        String sPinMessage = getString(R.string.dwa_vehicle_tracking_system_set_security_mode_spin_entry_prompt);
        // Entering a SPIN sends with a completion handler, which gets the first look at the
        // request's error.
        return new SpinViewModel(sPinMessage) {
            @Override
            protected void onSpinEntered(@NonNull String sPin) {
                sendSpecialMode(sPin, new SpinCompletionHandler(this));
            }
        };
    }

    void sendSpecialMode() {
        // This path sends without a SPIN and without a completion handler.
        sendSpecialMode(null, null);
    }

    /**
     * Does nothing when no mode has changed, so no request is made and no completion follows. An
     * enabled mode is set with its duration in milliseconds, and a disabled one is turned off by
     * its mode string.
     */
    private void sendSpecialMode(@Nullable String sPin, @Nullable final SpinCompletionHandler completionHandler) {
        VTSSpecialModeViewModel changedSpecialModeViewModel = getChangedSpecialModeViewModel();
        if (changedSpecialModeViewModel != null) {
            Context context = getApplicationContext();
            @SpecialMode.Mode String mode = changedSpecialModeViewModel.getMode();
            OneTouchMbbWithoutResultFinishedCallback resultFinishedCallback = new OneTouchMbbWithoutResultFinishedCallback(context) {
                @Override
                public void requestFinished(@Nullable MBBException e) {
                    //If there is any error, let the SPINCompletionHandler validate the error and complete the request.
                    boolean errorWasHandled = false;
                    if (completionHandler != null) {
                        errorWasHandled = completionHandler.requestFinished(e);
                    }
                    // Without a completion handler, errorWasHandled stays false.
                    completeRequest(e, errorWasHandled);
                }
            };
            if (changedSpecialModeViewModel.getIsEnabled().get()) {
                TimeMeasurement duration = new TimeMeasurement(changedSpecialModeViewModel.getDurationInMillis(), TimeUnit.MILLISECOND);
                SpecialMode specialMode = new SpecialMode(mode, duration);
                getService().setSpecialMode(specialMode, sPin, null, resultFinishedCallback);
            } else {
                getService().disableSpecialMode(mode, sPin, null, resultFinishedCallback);
            }
        }
    }

    @Nullable
    private VTSSpecialModeViewModel getChangedSpecialModeViewModel() {
        VTSSpecialModeViewModel activeSpecialModeViewModel = null;
        for (VTSSpecialModeViewModel specialModeViewModel : getSpecialModeViewModels()) {
            if (specialModeViewModel.hasChanged()) {
                activeSpecialModeViewModel = specialModeViewModel;
                break;
            }
        }
        return activeSpecialModeViewModel;
    }

    //**********
    // GETTERS
    //**********
    @NonNull
    ObserverDelegate<SpecialModesLoadedObserver> getObserverDelegate() {
        return observerDelegate;
    }

    /**
     * No SPIN is required when the service reports no set-special-mode operation.
     */
    boolean isSPINRequired() {
        boolean isSPINRequired = false;
        Operation setSpecialModeOperation = getService().getSetSpecialModeOperation();
        if (setSpecialModeOperation != null) {
            isSPINRequired = setSpecialModeOperation.requiresSPIN();
        }
        return isSPINRequired;
    }

    @NonNull
    List<VTSSpecialModeViewModel> getSpecialModeViewModels() {
        return specialModeViewModels;
    }

    @NonNull
    public ObservableBoolean getActionModeEnabled() {
        return actionModeEnabled;
    }

    @NonNull
    ObservableString getEnabledModeLabel() {
        return enabledModeLabel;
    }

}
