/*
 * Shows the editable climate settings: a target temperature slider, a glass heating switch, a seat
 * heating switch and a grid with one toggle per zone. onCreateView binds the layout, wires each
 * control to the view model and fills the zone grid. It also subscribes to the view model's
 * operations-updated signal, which rebuilds the zone grid whenever the permitted operations
 * change. mBinding holds the current binding only while a view exists. The signal reads it when it
 * runs, so an update that arrives after the view is gone does nothing.
 */
package de.evrirel.onetouch.remotepretripclimatisation;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentRpcSettingsBinding;
import de.evrirel.onetouch.databinding.LayoutRpcSettingsSeatHeatingSeatBinding;
import de.evrirel.onetouch.seekbar.MinMaxValueSeekBar;
import de.evrirel.onetouch.signal.Signal;
import de.ixmevex.quartettappkit.fragment.ViewModelFragment;

import java.util.List;

public class RPCSettingsFragment extends ViewModelFragment<RPCSettingsViewModel> {
    /**
     * Cleared in onDestroyView; null means there is no live view to update.
     */
    @Nullable
    private FragmentRpcSettingsBinding mBinding;
    @Nullable
    private Signal mOperationsDidUpdateSignal;

    @NonNull
    public static RPCSettingsFragment newInstance(@NonNull RPCSettingsViewModel viewModel) {
        RPCSettingsFragment fragment = new RPCSettingsFragment();
        fragment.setViewModel(viewModel);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedState) {
        final FragmentRpcSettingsBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_rpc_settings, container, false);
        binding.setSettingsViewModel(getViewModel());
        mBinding = binding;
        // The signal is added once per fragment and only rebuilds the binding of the current view.
        if (mOperationsDidUpdateSignal == null) {
            mOperationsDidUpdateSignal = new Signal() {
                @Override
                public void emit() {

                    // Posting to the main looper lets the signal be emitted from any thread, while
                    // the view changes still run on the UI thread.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Read when the runnable runs, not when it was posted, because the
                            // view may have been destroyed in between.
                            FragmentRpcSettingsBinding currentBinding = mBinding;
                            if (currentBinding != null) {
                                setupOperationVisibility(currentBinding);
                            }
                        }
                    });
                }
            };
            getViewModel().getOperationsDidUpdateSignalEmitter().addSignal(mOperationsDidUpdateSignal);
        }
        setupTargetTemperatureBar(binding);
        setupGlasHeatingSwitch(binding);
        setupSeatHeatingSettings(binding);
        setupOperationVisibility(binding);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
        // Removed with the view, so the view model keeps no signal of a gone fragment; the next
        // onCreateView adds it again.
        if (mOperationsDidUpdateSignal != null) {
            getViewModel().getOperationsDidUpdateSignalEmitter().removeSignal(mOperationsDidUpdateSignal);
            mOperationsDidUpdateSignal = null;
        }
    }

    private void setupTargetTemperatureBar(@NonNull FragmentRpcSettingsBinding binding) {
        // Range and step are set before the value, so the initial value is applied against the
        // final range.
        MinMaxValueSeekBar seekBar = binding.minMaxValueSeekBarRpcSettingsTargetTemperature;
        seekBar.setMinValue(getViewModel().getMinTargetTemperature());
        seekBar.setMaxValue(getViewModel().getMaxTargetTemperature());
        seekBar.setStepValue(getViewModel().getTargetTemperatureStep());
        // Each value change from the slider is written into the view model's target temperature
        // field.
        seekBar.setOnValueChangedListener(new MinMaxValueSeekBar.OnValueChangedListener() {
            @Override
            public void onValueChanged(double value) {
                getViewModel().getTargetTemperature().set(value);
            }
        });

        // Reads the stored temperature after the listener is set, so the slider starts at the view
        // model's value, for example one set from a service report.
        double temperature = getViewModel().getTargetTemperature().get();
        seekBar.setValue(temperature);
    }

    private void setupGlasHeatingSwitch(@NonNull FragmentRpcSettingsBinding binding) {
        binding.layoutRpcSettingsGlasHeatingItemSwitch.setSwitchOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                getViewModel().glasHeatingClicked();
            }
        });
    }

    private void setupSeatHeatingSettings(@NonNull FragmentRpcSettingsBinding binding) {
        binding.layoutRpcSettingsSeatSettingsItemSwitch.setSwitchOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                getViewModel().seatHeatingClicked();
            }
        });
    }

    private void setupOperationVisibility(@NonNull FragmentRpcSettingsBinding binding) {
        // Clearing the grid first makes this method repeatable. Each call, whether from
        // onCreateView or from the signal, rebuilds exactly one view per zone setting instead of
        // appending duplicates.
        GridLayout seatHeatingSeatsContainer = binding.gridLayoutRpcSettingsSeatSettingsSeatContainer;
        seatHeatingSeatsContainer.removeAllViews();
        List<RPCSettingsViewModel.ZoneSetting> zoneSettings = getViewModel().getZoneSettings();
        for (final RPCSettingsViewModel.ZoneSetting zoneSetting : zoneSettings) {
            View zoneSettingView = addZoneSettingView(zoneSetting);
            seatHeatingSeatsContainer.addView(zoneSettingView);
        }
    }

    @NonNull
    private View addZoneSettingView(@NonNull final RPCSettingsViewModel.ZoneSetting zoneSetting) {
        // Inflated with the application context and no parent. The grid attaches the returned root
        // itself, which is why attachToParent is false.
        Context context = getViewModel().getApplicationContext();
        LayoutRpcSettingsSeatHeatingSeatBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.layout_rpc_settings_seat_heating_seat, null, false);
        binding.setSeatLabel(zoneSetting.getLabel());
        // The enabled state is passed as the observable itself, so the toggle follows later
        // changes to it, such as those made by zoneClicked or by a report update.
        binding.setIsEnabled(zoneSetting.isEnabled());
        binding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                zoneSetting.zoneClicked();
            }
        });
        return binding.getRoot();
    }
}
