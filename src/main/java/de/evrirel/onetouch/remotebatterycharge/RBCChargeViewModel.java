/*
 * Backs the charge page of remote battery charge by turning the shared RBCViewModel state into two
 * localized status strings and by sending start or stop charge requests through the service. While
 * a view is attached, an inner property callback listens on the shared state and rewrites both
 * observable strings the layout binds to on each change. Each send raises the loading flag before
 * the request and hands the finished result, error or not, to completeRequest from the base class.
 */
package de.evrirel.onetouch.remotebatterycharge;

import android.content.Context;
import android.databinding.Observable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.login.OneTouchMbbWithoutResultFinishedCallback;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.vehicle.services.DefaultServiceRequestSendingViewModel;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.remotebatterycharge.RemoteBatteryChargeService;

public class RBCChargeViewModel extends DefaultServiceRequestSendingViewModel<RemoteBatteryChargeService> {

    @NonNull
    private final RBCViewModel rbcViewModel;

    /**
     * Held as a field so that viewDetached can remove the same instance that viewAttached
     * registered.
     */
    @NonNull
    private final RBCStateChangedCallback rbcStateChangedCallback = new RBCStateChangedCallback();

    @NonNull
    private final NotifyingObservableString chargeStatusPrimaryText = new NotifyingObservableString();

    @NonNull
    private final NotifyingObservableString chargeStatusSecondaryText = new NotifyingObservableString();

    RBCChargeViewModel(@NonNull RemoteBatteryChargeService service, @NonNull RBCViewModel rbcViewModel) {
        super(service);
        this.rbcViewModel = rbcViewModel;
    }

    @Override
    public void viewAttached() {
        super.viewAttached();
        // Registers after the base attach, and from then on every state change rewrites both
        // status texts.
        rbcViewModel.getState().addOnPropertyChangedCallback(rbcStateChangedCallback, true);
    }

    @Override
    public void viewDetached() {
        super.viewDetached();
        // Unregisters so the texts stop following the shared state once no view shows them.
        rbcViewModel.getState().removeOnPropertyChangedCallback(rbcStateChangedCallback);
    }

    @NonNull
    public RBCViewModel getRbcViewModel() {
        return rbcViewModel;
    }

    @NonNull
    public NotifyingObservableString getChargeStatusPrimaryText() {
        return chargeStatusPrimaryText;
    }

    @NonNull
    public NotifyingObservableString getChargeStatusSecondaryText() {
        return chargeStatusSecondaryText;
    }

    public void didRefresh() {
        // Nothing to do.
    }

    void sendStartImmediatelyCharge() {
        // Loading is raised before the request goes out, and the callback passes the exception (or
        // null on success) to completeRequest.
        isLoading().set(true);
        getService().startCharging(new OneTouchMbbWithoutResultFinishedCallback(getApplicationContext()) {
            @Override
            public void requestFinished(@Nullable MBBException exception) {
                completeRequest(exception, false);
            }
        });
    }

    /**
     * Switching to timer-based charging is done by stopping the current charge through
     * stopCharging, with loading and completion following the same path as the start request.
     */
    void sendSwitchTimerbasedCharging() {
        isLoading().set(true);
        getService().stopCharging(new OneTouchMbbWithoutResultFinishedCallback(getApplicationContext()) {
            @Override
            public void requestFinished(@Nullable MBBException exception) {
                completeRequest(exception, false);
            }
        });
    }

    private class RBCStateChangedCallback extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(@NonNull Observable observable, int i) {
            // Ignores which property changed and reads the current state, which may be null,
            // straight from the shared view model.
            final RBCViewModel.RBCState rbcState = rbcViewModel.getState().get();
            updateChargeStatus(rbcState);
        }

        private void updateChargeStatus(@Nullable RBCViewModel.RBCState rbcState) {
            // Both texts are recomputed on every change, so an old secondary line is replaced,
            // with null where the new state has none.
            String chargeStatusPrimaryText = getLocalizedPrimaryText(rbcState);
            RBCChargeViewModel.this.chargeStatusPrimaryText.set(chargeStatusPrimaryText);
            String chargeStatusSecondaryText = getLocalizedSecondaryText(rbcState);
            RBCChargeViewModel.this.chargeStatusSecondaryText.set(chargeStatusSecondaryText);
        }

        @NonNull
        private String getLocalizedPrimaryText(@Nullable RBCViewModel.RBCState rbcState) {
            final Context context = getApplicationContext();
            String s;
            if (rbcState != null) {
                // Several states share a string: conservationCharging and readyForCharge both show
                // the ready text, and any state not listed falls back to the unknown text, as a
                // null state does.
                switch (rbcState) {
                    case chargingActive:
                        s = context.getString(R.string.rbc_charge_state_charging_now);
                        break;
                    case conservationCharging:
                        s = context.getString(R.string.rbc_charge_state_ready);
                        break;
                    case fullyCharged:
                        s = context.getString(R.string.rbc_charge_state_completed);
                        break;
                    case notPluggedIn:
                        s = context.getString(R.string.rbc_charge_state_not_connected);
                        break;
                    case plugNotLocked:
                        s = context.getString(R.string.rbc_charge_state_plug_not_locked);
                        break;
                    case powerSupplyUnavailable:
                        s = context.getString(R.string.rbc_charge_state_power_supply_unavailable);
                        break;
                    case readyForCharge:
                        s = context.getString(R.string.rbc_charge_state_ready);
                        break;
                    case timerChargingActive:
                        s = context.getString(R.string.rbc_charge_state_charging_timer_based);
                        break;
                    case waitingForTimer:
                        s = context.getString(R.string.rbc_charge_state_waiting_for_timer);
                        break;
                    case error:
                        s = context.getString(R.string.rbc_charge_state_not_possible);
                        break;
                    default:
                        s = context.getString(R.string.rbc_charge_status_unknown);
                        break;
                }
            } else {
                s = context.getString(R.string.rbc_charge_status_unknown);
            }

            return s;
        }

        @Nullable
        private String getLocalizedSecondaryText(@Nullable RBCViewModel.RBCState rbcState) {
            // Starts as null, so only conservationCharging and error can yield a second line. For
            // example, conservationCharging gives the ready text as primary plus the conservation
            // charging text, while error with no error code gives null.
            String s = null;
            final Context context = getApplicationContext();
            if (rbcState != null) {
                switch (rbcState) {
                    case conservationCharging:
                        s = context.getString(R.string.rbc_charge_state_conservation_charging);
                        break;
                    case error:
                        RBCStateViewModel.RBCChargeErrorCode errorCode = rbcState.getErrorCode();
                        if (errorCode != null) {
                            s = errorCode.getLocalized(context);
                        }
                        break;
                }
            }

            return s;
        }
    }
}
