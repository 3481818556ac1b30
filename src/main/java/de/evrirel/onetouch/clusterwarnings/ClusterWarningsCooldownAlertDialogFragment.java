package de.evrirel.onetouch.clusterwarnings;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentClusterwarningsCooldownAlertDialogBinding;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.util.OneTouchDateUtils;
import de.evrirel.onetouch.vehiclestatusreport.PickupVehicleReportViewModel;
import de.ixmevex.utility.util.Timestamp;

/**
 * Full-screen overlay showing the remaining cooldown time; it removes itself from the back stack
 * once the cooldown is over.
 */
public class ClusterWarningsCooldownAlertDialogFragment extends OneTouchViewModelFragment<PickupVehicleReportViewModel> {


    /**
     * This observable string contains the currently remaining cooldown time as a presentable string. This member is used by the associated data binding layout to present the current remaining cooldown time.
     */
    @NonNull
    private final NotifyingObservableString remainingCooldownTimestampFormatted = new NotifyingObservableString();

    /**
     * Restarts the remaining cooldown time countdown when the cooldown end timestamp changes.
     */
    @NonNull
    private final Observable.OnPropertyChangedCallback cooldownEndTimestampChangedCallback = new CooldownEndTimestampChangedCallback();

    /**
     * If cooldown is active, this countdown will be started/restarted and update the presented remaining cooldown time.
     */
    @Nullable
    private CooldownCountDownTimer remainingCooldownTimeCountDownTimer;

    /**
     * Instantiates a new {@link ClusterWarningsCooldownAlertDialogFragment}.
     *
     * @param viewModel The {@link PickupVehicleReportViewModel} for this dialog fragment.
     * @return The new instance of the {@link ClusterWarningsCooldownAlertDialogFragment}.
     */
    @NonNull
    public static ClusterWarningsCooldownAlertDialogFragment newInstance(@NonNull PickupVehicleReportViewModel viewModel) {
        ClusterWarningsCooldownAlertDialogFragment clusterWarningsCooldownAlertDialogFragment = new ClusterWarningsCooldownAlertDialogFragment();
        clusterWarningsCooldownAlertDialogFragment.setViewModel(viewModel);
        return clusterWarningsCooldownAlertDialogFragment;
    }

    /**
     * Inflates the {@link android.databinding.ViewDataBinding} for this fragment and initializes the event (on click) listener.
     *
     * @param inflater           The layout inflater.
     * @param container          The container for this view.
     * @param savedInstanceState NOT USED.
     * @return The inflated {@link View}.
     */
    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentClusterwarningsCooldownAlertDialogBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_clusterwarnings_cooldown_alert_dialog, container, false);
        binding.setClusterWarningsCooldownAlertDialogFragment(this);
        // The layout binds to this fragment for the formatted remaining time and to the view model
        // for other cooldown data.
        binding.setClusterWarningsViewModel(getViewModel());

        View.OnClickListener dismissOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                popBackStack();
            }
        };
        // The area around the alert dialog dismisses this dialog fragment.
        binding.relativeLayoutClusterwarningsCooldownAlertDialogBackground.setOnClickListener(dismissOnClickListener);
        // The dismiss button dismisses this dialog fragment.
        binding.buttonClusterwarningsCooldownAlertDialogDismiss.setOnClickListener(dismissOnClickListener);
        // The alert dialog area does nothing on click.
        binding.linearLayoutClusterwarningsCooldownAlertDialogForeground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
            }
        });

        // Registered here and removed in onDestroyView so the callback is tied to the view
        // lifetime.
        getViewModel().getCooldownEndTimestamp().addOnPropertyChangedCallback(cooldownEndTimestampChangedCallback, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        getViewModel().getCooldownEndTimestamp().removeOnPropertyChangedCallback(cooldownEndTimestampChangedCallback);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on resume because the cooldown may have ended while paused; the dialog then
        // closes instead of showing a stale time.
        if(getViewModel().isCooldownActive()) {
            restartCooldownTimeCountDownTimer();
        }
        else {
            // If the cooldown is no longer active when resuming, this dialog fragment dismisses itself.
            popBackStack();
        }
    }

    @Override
    public void onPause() {
        // Cancelling before super.onPause stops ticks and the finishing pop while the fragment is
        // not resumed.
        cancelCooldownTimeCountDownTimer();
        super.onPause();
    }

    /**
     * Restarts the countdown, including canceling any currently running countdowns.
     */
    private void restartCooldownTimeCountDownTimer() {
        // Cancelling first ensures only one timer writes the remaining time at a time.
        cancelCooldownTimeCountDownTimer();
        Timestamp remainingCooldownEndTimestamp = getViewModel().getCooldownEndTimestamp().get();
        if (remainingCooldownEndTimestamp != null) {
            long remainingCooldownTimeInMilliseconds = remainingCooldownEndTimestamp.getMillis() - System.currentTimeMillis();
            // An end time already reached starts no timer, so the text keeps its last value until
            // the view model or resume closes the dialog.
            if (remainingCooldownTimeInMilliseconds > 0) {
                this.remainingCooldownTimeCountDownTimer = new CooldownCountDownTimer(remainingCooldownTimeInMilliseconds);
                this.remainingCooldownTimeCountDownTimer.start();
            }
        }
    }

    /**
     * Cancels the cooldown countdown, if one is currently running.
     */
    private void cancelCooldownTimeCountDownTimer() {
        if (this.remainingCooldownTimeCountDownTimer != null) {
            this.remainingCooldownTimeCountDownTimer.cancel();
            this.remainingCooldownTimeCountDownTimer = null;
        }
    }

    /**
     * @return The {@link NotifyingObservableString} containing the current presentable remaining cooldown time.
     */
    @NonNull
    public NotifyingObservableString getRemainingCooldownTimestampFormatted() {
        return remainingCooldownTimestampFormatted;
    }

    private class CooldownEndTimestampChangedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull Observable observable, int propertyId) {
            // Restarts the cooldown count down timer when the cooldown end timestamp changes, but
            // only while resumed: onPause cancels the timer and onResume starts it anew.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isResumed()) {
                        restartCooldownTimeCountDownTimer();
                    }
                }
            });
        }
    }

    /**
     * Ticks every 1000 ms; each tick reformats the remaining time, and the finish closes the
     * dialog.
     */
    private class CooldownCountDownTimer extends CountDownTimer {
        /**
         * The count down interval.
         */
        private static final long COUNT_DOWN_UPDATE_INTERVAL = 1000;

        CooldownCountDownTimer(long remainingCooldownTimeInMilliseconds) {
            super(remainingCooldownTimeInMilliseconds, COUNT_DOWN_UPDATE_INTERVAL);
        }

        /**
         * Invoked on each timer tick. The new remaining time to countdown is set, so that the remaining value will be displayed to the user.
         *
         * @param newRemainingTimeInMilliseconds The new time to countdown.
         */
        @Override
        public void onTick(long newRemainingTimeInMilliseconds) {
            Context context = getViewModel().getApplicationContext();
            // The text is only set on ticks, so it stays empty until the first tick after the
            // timer starts.
            String remainingCooldownTimeTimestampFormatted = OneTouchDateUtils.formatDuration(context, newRemainingTimeInMilliseconds, 1, 2, 2, 34);

            remainingCooldownTimestampFormatted.set(remainingCooldownTimeTimestampFormatted);
        }

        /**
         * Invoked after the countdown has finished. In this case it just hides this countdown dialog fragment.
         */
        @Override
        public void onFinish() {
            // When the cooldown ends, this dialog fragment will pop itself with this invocation.
            popBackStack();
        }
    }
}
