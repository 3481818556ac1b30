/*
 * Holds the theft-alarm state for one vehicle as observable fields for binding. On each refresh it
 * reads the service's report and turns its alert, if any, into an Alert with a fixed Reason and
 * time. resetAlert asks the service to delete the alert history; on success it sets
 * isRefreshingAfterReset and refreshes, and didRefresh then clears the busy flag, so the busy
 * state lasts until fresh data arrive. On failure it publishes a localized error text instead and
 * drops the busy flag at once. updateRolesAndRights sets whether resetting is allowed.
 */
package de.evrirel.onetouch.theftalarm;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.util.BackendExceptionUtil;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.evrirel.onetouch.vehicle.services.DefaultRefreshableVehicleServiceViewModel;
import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.theftalarm.TheftAlarmAlert;
import de.ixmevex.mbb.theftalarm.TheftAlarmReason;
import de.ixmevex.mbb.theftalarm.TheftAlarmReport;
import de.ixmevex.mbb.theftalarm.TheftAlarmService;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver;
import de.ixmevex.utility.util.Timestamp;

class DWAViewModel extends DefaultRefreshableVehicleServiceViewModel<EmptyViewModelObserver, TheftAlarmService> {
    @NonNull
    private final ObservableField<Alert> latestAlert = new ObservableField<>();
    @NonNull
    private final ObservableBoolean isResettingAlert = new ObservableBoolean();
    @NonNull
    private final ObservableBoolean isResettingAlertAllowed = new ObservableBoolean(true);
    @NonNull
    private final ObservableString resetAlertError = new ObservableString();
    /**
     * Set only by a successful reset, so didRefresh knows to end the busy state; ordinary
     * refreshes leave isResettingAlert untouched.
     */
    private boolean isRefreshingAfterReset = false;

    DWAViewModel(@NonNull final Vehicle vehicle, @NonNull final TheftAlarmService service) {
        super(vehicle, service);
    }

    @Override
    public void updateHasInitialData() {
        // Initial data count as present as soon as this runs, whether or not a report or alert
        // exists.
        hasInitialData().set(true);
    }

    @Override
    public void clearState() {
        resetAlertError.set(null);
        isResettingAlert.set(false);
        latestAlert.set(null);
    }

    @Override
    public void didRefresh() {
        L.d("didRefresh(): Updating DWAViewModel...");
        final TheftAlarmReport theftAlarmReport = getService().getTheftAlarmReport();
        // A missing report and a report without an alert both clear latestAlert, so the UI shows
        // no alert in either case.
        if (theftAlarmReport != null) {
            final TheftAlarmAlert alert = theftAlarmReport.getAlert();
            if (alert != null) {
                // The backend reason string is mapped to the Reason enum by Alert's String
                // constructor.
                latestAlert.set(new Alert(alert.getReason(), alert.getOccurrence()));
            } else {
                latestAlert.set(null);
            }
        } else {
            latestAlert.set(null);
        }
        // Ends the busy state started by resetAlert only after the follow-up refresh has delivered
        // new data.
        if (isRefreshingAfterReset) {
            isResettingAlert.set(false);
            isRefreshingAfterReset = false;
        }
    }

    void resetAlert() {
        // Set before the request so the busy state covers both the delete and the refresh that
        // follows it.
        isResettingAlert.set(true);
        getService().deleteAlertHistory(new AsyncCallback<Void, MBBException>() {
            @Override
            public void onSuccess(@Nullable final Void result) {
                isRefreshingAfterReset = true;
                // isResettingAlert stays true here; didRefresh clears it once this refresh
                // completes.
                refresh(null);
            }

            @Override
            public void onError(@NonNull final MBBException error) {
                // Turns the backend error into user-facing text using the application context.
                final String errorDescription = BackendExceptionUtil.getErrorMessage(error).getDescription(getApplicationContext());
                resetAlertError.set(errorDescription);
                isResettingAlert.set(false);
            }
        });
    }

    @Override
    public void updateRolesAndRights() {
        super.updateRolesAndRights();
        //noinspection ConstantConditions
        isResettingAlertAllowed.set(getService().isDeleteWarningsAllowed());
    }

    /**
     * Clears only the message; the busy flag is left as it is.
     */
    void clearResetError() {
        resetAlertError.set(null);
    }

    @NonNull
    ObservableField<Alert> getLatestAlert() {
        return latestAlert;
    }

    @NonNull
    ObservableBoolean getIsResettingAlert() {
        return isResettingAlert;
    }

    @NonNull
    ObservableString getResetAlertError() {
        return resetAlertError;
    }

    @NonNull
    public ObservableBoolean getIsResettingAlertAllowed() {
        return isResettingAlertAllowed;
    }

    /**
     * Fixed set of alarm causes; any backend string not matched below becomes UNKNOWN.
     */
    public static enum Reason {
        INTERIOR, EXTERIOR, MOVEMENT, TRAILER, UNKNOWN
    }

    public static class Alert {
        @NonNull
        private final Reason reason;
        @NonNull
        private final Timestamp occurrence;

        public Alert(@NonNull final Reason reason, @NonNull final Timestamp occurrence) {
            this.reason = reason;
            this.occurrence = occurrence;
        }

        /**
         * Matching is exact and case-sensitive, so "TRAILER" gives TRAILER, while "trailer" or any
         * unlisted value falls through to UNKNOWN.
         */
        public Alert(@TheftAlarmReason @NonNull final String reason, @NonNull final Timestamp occurrence) {
            this.occurrence = occurrence;
            switch (reason) {
                case "INTERIOR":
                    this.reason = Reason.INTERIOR;
                    break;
                case "EXTERIOR":
                    this.reason = Reason.EXTERIOR;
                    break;
                case "MOVEMENT":
                    this.reason = Reason.MOVEMENT;
                    break;
                case "TRAILER":
                    this.reason = Reason.TRAILER;
                    break;
                case "UNKNOWN":
                default:
                    this.reason = Reason.UNKNOWN;
                    break;
            }
        }

        @NonNull
        Reason getReason() {
            return reason;
        }

        @NonNull
        Timestamp getOccurrence() {
            return occurrence;
        }
    }
}
