/*
 * Shows a quick-information card that binds the metrics view model, this fragment and an optional
 * remote battery charge state view model into one layout. onCreateView inflates the binding,
 * starts the charging icon animation and subscribes a callback to the charging state;
 * onDestroyView removes that callback. The callback rewrites three observables on this fragment,
 * which the layout reads through their getters: whether the car is charging, a charge status line
 * and its description. setRBCStateViewModel only takes effect if it is called before onCreateView,
 * because both the binding and the subscription read the field there.
 */
package de.evrirel.onetouch.vehiclestatusreport;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentVsrQuickinformationCardBinding;
import de.evrirel.onetouch.formatter.PercentageFormatter;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.remotebatterycharge.RBCStateViewModel;
import de.ixmevex.measurement.TimeMeasurement;
import de.ixmevex.utility.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class VSRQuickinformationCardFragment extends OneTouchViewModelFragment<VSRViewModel> {
    /**
     * When this is null the callback is never registered, so the three charging observables are
     * never set.
     */
    @Nullable
    private RBCStateViewModel rbcStateViewModel;

    @NonNull
    private final NotifyingObservableBoolean isCharging = new NotifyingObservableBoolean();

    @NonNull
    private final NotifyingObservableString chargeStatus = new NotifyingObservableString();

    @NonNull
    private final NotifyingObservableString chargeStatusDescription = new NotifyingObservableString();


    @NonNull
    private final RBCChargingStateChangedCallback rbcChargingStateChangedCallback = new RBCChargingStateChangedCallback();

    @NonNull
    public static VSRQuickinformationCardFragment newInstance() {
        return new VSRQuickinformationCardFragment();
    }

    public void setRBCStateViewModel(@Nullable RBCStateViewModel rbcStateViewModel) {
        this.rbcStateViewModel = rbcStateViewModel;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        FragmentVsrQuickinformationCardBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_vsr_quickinformation_card, container, false);
        // Metric values come from the metrics model held by the fragment's VSRViewModel; the
        // charging values come from this fragment's getters.
        binding.setVsrMetricsViewModel(getViewModel().getVsrMetricsViewModel());
        binding.setVsrQuickinformationCardFragment(this);
        binding.setRbcStateViewModel(rbcStateViewModel);

        // The layout's image must hold an AnimationDrawable, or this cast throws. The animation
        // starts again each time the view is created.
        AnimationDrawable eTronChargingAnimation = (AnimationDrawable) binding.imageViewMetricsEtronChargingIconAnimation.getDrawable();
        eTronChargingAnimation.start();

        registerRBCChargingStateChangedCallback();

        return binding.getRoot();
    }

    private void registerRBCChargingStateChangedCallback() {
        if (rbcStateViewModel != null) {
            rbcStateViewModel.getChargingState().addOnPropertyChangedCallback(rbcChargingStateChangedCallback, true);
        }
    }

    private void unregisterRBCChargingStateChangedCallback() {
        if (rbcStateViewModel != null) {
            // Has to reach the same RBCStateViewModel that was used for registration, so the field
            // should not be replaced between onCreateView and onDestroyView.
            rbcStateViewModel.getChargingState().removeOnPropertyChangedCallback(rbcChargingStateChangedCallback);
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so each created view holds exactly one
        // subscription.
        unregisterRBCChargingStateChangedCallback();
        super.onDestroyView();
    }

    @NonNull
    public NotifyingObservableBoolean getIsCharging() {
        return isCharging;
    }

    @NonNull
    public NotifyingObservableString getChargeStatus() {
        return chargeStatus;
    }

    @NonNull
    public NotifyingObservableString getChargeStatusDescription() {
        return chargeStatusDescription;
    }

    private class RBCChargingStateChangedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
            // Reads the current state from the view model instead of from the sender, and updates
            // both outputs on every change.
            if (rbcStateViewModel != null) {
                RBCStateViewModel.RBCChargingStateObservable chargingStateObservable = rbcStateViewModel.getChargingState();
                updateChargeStatus(chargingStateObservable);
                updateChargeStatusDescription(chargingStateObservable);
            }
        }

        private void updateChargeStatus(@NonNull RBCStateViewModel.RBCChargingStateObservable chargingStateObservable) {
            // Always starts with the formatted state of charge, even when that value is null. The
            // remaining time is added only when it is known, and the parts are joined with ", ".
            // For example, a state of charge plus a remaining time gives the percentage text, a
            // comma and a space, then the time text.
            List<String> chargeStatusElements = new ArrayList<>();

            Integer stateOfCharge = chargingStateObservable.getStateOfCharge();
            String formattedStateOfCharge = PercentageFormatter.format(stateOfCharge);
            chargeStatusElements.add(formattedStateOfCharge);

            TimeMeasurement remainingChargingTime = chargingStateObservable.getRemainingChargingTime();
            if (remainingChargingTime != null) {
                Context context = getViewModel().getApplicationContext();
                String formattedRemainingChargeTime = RBCStateViewModel.formatRemainingChargeTime(context, remainingChargingTime);
                chargeStatusElements.add(formattedRemainingChargeTime);
            }

            String chargeStatusDescription = StringUtil.concatStringsWithSeparator(", ", chargeStatusElements.toArray(new String[0]));
            chargeStatus.set(chargeStatusDescription);
        }

        private void updateChargeStatusDescription(@NonNull RBCStateViewModel.RBCChargingStateObservable chargingStateObservable) {
            // charging and conservationCharging both mark the car as charging, each with its own
            // text. Any other state, or no state, counts as not charging.
            RBCStateViewModel.RBCChargingState rbcChargingState = chargingStateObservable.get();
            boolean isChargingValue;
            String chargeStatusDescriptionValue;
            if (rbcChargingState != null) {
                switch (rbcChargingState) {
                    case charging:
                        isChargingValue = true;
                        chargeStatusDescriptionValue = getString(R.string.vsr_metric_battery_charging);
                        break;
                    case conservationCharging:
                        isChargingValue = true;
                        chargeStatusDescriptionValue = getString(R.string.vsr_metric_battery_conservation_charging);
                        break;
                    default:
                        isChargingValue = false;
                        chargeStatusDescriptionValue = getString(R.string.vsr_metric_battery_not_charging);
                        break;
                }
            } else {
                isChargingValue = false;
                chargeStatusDescriptionValue = getString(R.string.vsr_metric_battery_not_charging);
            }
            isCharging.set(isChargingValue);
            chargeStatusDescription.set(chargeStatusDescriptionValue);
        }
    }
}
