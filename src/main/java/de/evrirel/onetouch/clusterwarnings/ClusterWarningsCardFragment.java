/*
 * Drives the cluster-warnings summary card for a PickupVehicleReportViewModel. Property callbacks
 * are registered in onCreateView and removed in onDestroyView. They re-render the card whenever
 * the warning flag or last refresh time changes, and restart a one-second countdown whenever the
 * cooldown end time changes. While resumed, that countdown re-renders the card on every tick, so
 * the subheader shows the shrinking remaining cooldown. Outside cooldown the subheader shows how
 * long ago the data was refreshed, or a no-data text. Tapping the card opens the warnings list for
 * the same view model.
 */
package de.evrirel.onetouch.clusterwarnings;

import android.content.Context;
import android.databinding.Observable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.card.PendingActionCardFragment;
import de.evrirel.onetouch.formatter.DurationFormatter;
import de.evrirel.onetouch.vehicle.services.PendingActionNotificationController;
import de.evrirel.onetouch.vehiclestatusreport.PickupVehicleReportViewModel;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.Timestamp;

public class ClusterWarningsCardFragment extends PendingActionCardFragment<PickupVehicleReportViewModel> {
    /**
     * One callback instance is shared by the warning flag and the refresh timestamp, so a change
     * to either triggers the same full card update.
     */
    @NonNull
    private final Observable.OnPropertyChangedCallback updateCardCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(@NonNull Observable observable, int propertyId) {
            updateCard();
        }
    };

    /**
     * Held in a field, like updateCardCallback, so onDestroyView can remove the exact instance
     * added in onCreateView.
     */
    @NonNull
    private final Observable.OnPropertyChangedCallback cooldownEndTimestampChangedCallback = new CooldownEndTimestampChangedCallback();

    /**
     * If cooldown is active, this countdown will be started/restarted and update the cooldown status on the card.
     */
    @Nullable
    private CooldownCountDownTimer remainingCooldownTimeCountDownTimer;

    /**
     * Creates a new {@link ClusterWarningsCardFragment} instance.
     *
     * @return The newly created {@link ClusterWarningsCardFragment}.
     */
    @NonNull
    public static ClusterWarningsCardFragment newInstance() {
        return new ClusterWarningsCardFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Each callback added here is removed in onDestroyView; without that the view model would
        // keep calling back into this fragment after its view is destroyed.
        getViewModel().getHasWarnings().addOnPropertyChangedCallback(updateCardCallback,false);
        getViewModel().getLastRefreshTimestamp().addOnPropertyChangedCallback(updateCardCallback,true);
        getViewModel().getCooldownEndTimestamp().addOnPropertyChangedCallback(cooldownEndTimestampChangedCallback,false);
        return view;
    }

    @Override
    public void onDestroyView() {
        getViewModel().getHasWarnings().removeOnPropertyChangedCallback(updateCardCallback);
        getViewModel().getLastRefreshTimestamp().removeOnPropertyChangedCallback(updateCardCallback);
        getViewModel().getCooldownEndTimestamp().removeOnPropertyChangedCallback(cooldownEndTimestampChangedCallback);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The countdown runs only between onResume and onPause, restarted here from the current
        // cooldown end time because time has passed while paused.
        restartCooldownTimeCountDownTimer();
    }

    @Override
    public void onPause() {
        // Cancelled before the superclass pause so no tick updates the card while paused.
        cancelCooldownTimeCountDownTimer();
        super.onPause();
    }


    @Nullable
    @Override
    protected PendingActionNotificationController<PickupVehicleReportViewModel> instantiateNotificationController() {
        return null;
    }

    private void restartCooldownTimeCountDownTimer() {
        // Cancelling first keeps at most one timer alive. With the end 90000 ms from now, a 90000
        // ms timer ticking every 1000 ms starts. If the end is null or already passed, nothing
        // starts and ticks no longer refresh the card.
        cancelCooldownTimeCountDownTimer();
        Timestamp remainingCooldownEndTimestamp = getViewModel().getCooldownEndTimestamp().get();
        if(remainingCooldownEndTimestamp != null) {
            long remainingCooldownTimeInMilliseconds = remainingCooldownEndTimestamp.getMillis() - System.currentTimeMillis();
            if(remainingCooldownTimeInMilliseconds > 0) {
                this.remainingCooldownTimeCountDownTimer = new CooldownCountDownTimer(remainingCooldownTimeInMilliseconds);
                this.remainingCooldownTimeCountDownTimer.start();
            }
        }
    }

    private void cancelCooldownTimeCountDownTimer() {
        if(this.remainingCooldownTimeCountDownTimer != null) {
            this.remainingCooldownTimeCountDownTimer.cancel();
            // Nulling the field lets the next restart or cancel see that no timer is running.
            this.remainingCooldownTimeCountDownTimer = null;
        }
    }

    @NonNull
    @Override
    public String getDefaultCardTitle() {
        String defaultCardTitle;
        // Picks one of the same two strings that updateCardForNormalState uses for the header,
        // based on the current warning flag.
        if(getViewModel().getHasWarnings().get()) {
            defaultCardTitle = getString(R.string.vsr_cluster_warnings_summary_cell_title_label_has_warning);
        } else {
            defaultCardTitle = getString(R.string.vsr_cluster_warnings_summary_cell_title_label_no_warning);
        }
        return defaultCardTitle;
    }

    @Nullable
    @Override
    public Drawable getDefaultCardIcon() {
        return ContextCompat.getDrawable(getApplicationContext(), R.drawable.icon_clusterwarnings_card_large_48dp);
    }

    @Override
    protected void updateCardForNormalState() {
        super.updateCardForNormalState();
        getCardHeaderSize().set(CardHeaderSize.Medium);
        boolean hasWarnings = getViewModel().getHasWarnings().get();
        if(hasWarnings) {
            getCardHeader().set(getString(R.string.vsr_cluster_warnings_summary_cell_title_label_has_warning));
            getIsInformationCounterBadgeVisible().set(Boolean.TRUE);
            // The badge count is the number of warning view models held, while the hasWarnings
            // flag decides whether the badge shows at all.
            int currentClusterWarningSize = getViewModel().getWarningViewModels().size();
            getInformationCounterBadgeViewModel().setInformationCount(currentClusterWarningSize);
        } else {
            getCardHeader().set(getString(R.string.vsr_cluster_warnings_summary_cell_title_label_no_warning));
            getIsInformationCounterBadgeVisible().set(Boolean.FALSE);
            getInformationCounterBadgeViewModel().setInformationCount(0);
        }

        // Subheader priority is the remaining cooldown time, then the time since the last refresh,
        // then the no-data text; in every branch the subheader is visible.
        boolean isCooldownActive = getViewModel().isCooldownActive();
        String formattedLastUpdate = getFormattedLastUpdate();
        if(isCooldownActive) {
            getCardSubheader().set(getFormattedRemainingCooldownTime());
            getCardSubheaderVisible().set(Boolean.TRUE);
        } else {
            if (formattedLastUpdate != null) {
                getCardSubheader().set(formattedLastUpdate);
                getCardSubheaderVisible().set(Boolean.TRUE);
            } else {
                getCardSubheader().set(getString(R.string.vsr_cluster_warnings_nodata));
                getCardSubheaderVisible().set(Boolean.TRUE);
            }
        }
    }

    @Override
    protected void updateCardForActionCompletedSuccessfullyState() {
        // A finished action is rendered like the normal state, reading the current values from the
        // view model.
        updateCardForNormalState();
    }

    @NonNull
    private String getFormattedRemainingCooldownTime() {
        String formattedRemainingCooldownTime;
        Timestamp remainingCooldownEndTimestamp = getViewModel().getCooldownEndTimestamp().get();
        if(remainingCooldownEndTimestamp != null) {
            // Computed from the current clock on each call, so each timer tick that calls
            // updateCard shows a fresh remaining time.
            long remainingCooldownTimeInMilliseconds = remainingCooldownEndTimestamp.getMillis() - System.currentTimeMillis();

            Context context = getViewModel().getApplicationContext();
            DurationFormatter durationFormatter = new DurationFormatter(remainingCooldownTimeInMilliseconds, 1, 2, 2);
            String formattedRemainingCooldownTimeWithUnit = durationFormatter.format(context, 2);

            formattedRemainingCooldownTime = String.format(getString(R.string.vsr_cluster_warnings_summary_cell_status_label_cooldown_time), formattedRemainingCooldownTimeWithUnit);
        } else {
            L.w("getFormattedRemainingCooldownTime(): The method was called, but cooldown is not active - this should never happen!");
            // The empty string keeps the result non-null when no cooldown end time is set.
            formattedRemainingCooldownTime = "";
        }
        return formattedRemainingCooldownTime;
    }

    @Nullable
    private String getFormattedLastUpdate() {
        String formattedLastUpdate;
        Timestamp lastUpdateTimestamp = getViewModel().getLastRefreshTimestamp().get();
        if (lastUpdateTimestamp != null) {
            Context context = getViewModel().getApplicationContext();

            long durationSinceLastUpdate = System.currentTimeMillis() - lastUpdateTimestamp.getMillis();
            DurationFormatter durationFormatter = new DurationFormatter(durationSinceLastUpdate, 2, 5, 1);
            String formattedLastUpdateTimeWithoutUnit = durationFormatter.format(context, 33);

            // The first entry's value is the plural quantity and its unit picks the resource. For
            // example, value 3 with unit 2 selects the minute plurals for quantity 3 and inserts
            // the formatted text. Units outside 1 to 5 use the generic non-plural string.
            DurationFormatter.TimeAndUnit firstTimeAndUnit = durationFormatter.getTimeAndUnit(0);
            int timeValue = firstTimeAndUnit.getValue();
            int timeUnit = firstTimeAndUnit.getUnit();

            // Units: 1 = second, 2 = minute, 3 = hour, 4 = day, 5 = week
            switch (timeUnit) {
                case 1:
                    formattedLastUpdate = getResources().getQuantityString(R.plurals.vsr_cluster_warnings_summary_cell_status_label_last_update_time_second, timeValue, formattedLastUpdateTimeWithoutUnit);
                    break;
                case 2:
                    formattedLastUpdate = getResources().getQuantityString(R.plurals.vsr_cluster_warnings_summary_cell_status_label_last_update_time_minute, timeValue, formattedLastUpdateTimeWithoutUnit);
                    break;
                case 3:
                    formattedLastUpdate = getResources().getQuantityString(R.plurals.vsr_cluster_warnings_summary_cell_status_label_last_update_time_hour, timeValue, formattedLastUpdateTimeWithoutUnit);
                    break;
                case 4:
                    formattedLastUpdate = getResources().getQuantityString(R.plurals.vsr_cluster_warnings_summary_cell_status_label_last_update_time_day, timeValue, formattedLastUpdateTimeWithoutUnit);
                    break;
                case 5:
                    formattedLastUpdate = getResources().getQuantityString(R.plurals.vsr_cluster_warnings_summary_cell_status_label_last_update_time_week, timeValue, formattedLastUpdateTimeWithoutUnit);
                    break;
                default:
                    formattedLastUpdate = String.format(getString(R.string.vsr_cluster_warnings_summary_cell_status_label_last_update_time), formattedLastUpdateTimeWithoutUnit);
                    break;
            }
        } else {
            // A null result makes updateCardForNormalState show the no-data text instead.
            formattedLastUpdate = null;
        }
        return formattedLastUpdate;
    }

    @NonNull
    @Override
    public String getActionInProgressText() {
        return getString(R.string.vsr_cluster_warnings_summary_cell_status_label_refreshing);
    }

    @Override
    protected void didClickedCard() {
        PickupVehicleReportViewModel pickupVehicleReportViewModel = getViewModel();
        // The list fragment is given this card's own view model instance.
        showFragment(ClusterWarningsListFragment.newInstance(pickupVehicleReportViewModel));
    }

    @Override
    public boolean shouldShowSyncErrorIcon() {
        return false;
    }

    /**
     * Bridges cooldown end time changes to the timer. The restart is posted with runOnUiThread, so
     * the timer is created and cancelled on the UI thread even if the change is notified from
     * another thread.
     */
    private class CooldownEndTimestampChangedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull Observable observable, int propertyId) {
            // Restarts the cooldown count down timer when the cooldown end timestamp changes.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    restartCooldownTimeCountDownTimer();
                    }
                });
        }
    }

    /**
     * Counts down to the cooldown end and refreshes the card once per second.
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
         * Invoked on each timer tick. Updates the card, so that the remaining cooldown time will be displayed to the user.
         *
         * @param newRemainingTimeInMilliseconds The new time to countdown.
         */
        @Override
        public void onTick(long newRemainingTimeInMilliseconds) {
            // The guard skips updateCard when the fragment is not attached, since the card text is
            // built with getString and getResources.
            if(isAdded()) {
            updateCard();
            }
        }

        /**
         * Invoked after the countdown has finished. Updates the card.
         */
        @Override
        public void onFinish() {
            // The final callback repaints once more after the cooldown end, so the subheader can
            // switch from the cooldown text to the last-update text.
            if(isAdded()) {
            updateCard();
            }
        }
    }
}
