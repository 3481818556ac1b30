/*
 * Turns one maintenance task into observable, display-ready values for a list row: the
 * description, the initial and repeat odometer distances, and the initial and repeat intervals
 * written as year counts. All values are set once in the constructor. A time value stays unset
 * when the task has no corresponding time.
 */
package de.evrirel.onetouch.serviceplan;

import android.content.Context;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.OneTouchApplication;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.observables.ObservableDistance;
import de.ixmevex.audiconnector.myaudi.MaintenanceTask;

public class ServiceMaintenanceTaskViewModel {

    ServiceMaintenanceTaskViewModel(MaintenanceTask maintenanceTask) {

        description.set(maintenanceTask.getDescription());
        formattedOdometerInitial.set(maintenanceTask.getInternalOdometerInitial());
        formattedOdometerRepeat.set(maintenanceTask.getInternalOdometerRepeated());

        if (maintenanceTask.getTimeInitial() != null) {
            // The time fields on the task may be null, so each one is checked before it is
            // formatted.
            formattedTimeInitial.set(formatTime(maintenanceTask.getTimeInitial().getValue(7)));
        }

        if (maintenanceTask.getTimeRepeated() != null) {
            formattedTimeRepeat.set(formatTime(maintenanceTask.getTimeRepeated().getValue(7)));
        }
    }

    @NonNull
    public NotifyingObservableString getDescription() {
        return description;
    }

    @NonNull
    public ObservableDistance getFormattedOdometerInitial() {
        return formattedOdometerInitial;
    }

    @NonNull
    public ObservableDistance getFormattedOdometerRepeat() {
        return formattedOdometerRepeat;
    }

    @NonNull
    public NotifyingObservableString getFormattedTimeInitial() {
        return formattedTimeInitial;
    }

    @NonNull
    public NotifyingObservableString getFormattedTimeRepeat() {
        return formattedTimeRepeat;
    }

    /**
     * The double is truncated to an int both to choose the plural form and as the number shown, so
     * 1.9 years is displayed with the count 1 and the form for one.
     */
    @NonNull
    private static String formatTime(double yearCount) {
        // Uses the application context, so formatting needs no Activity and follows the app's
        // current resources.
        Context context = OneTouchApplication.getAppContext();
        return context.getResources().getQuantityString(R.plurals.general_year, (int) yearCount, (int) yearCount);
    }

    @NonNull
    private final NotifyingObservableString description = new NotifyingObservableString();

    @NonNull
    private final NotifyingObservableString formattedTimeInitial = new NotifyingObservableString();

    @NonNull
    private final NotifyingObservableString formattedTimeRepeat = new NotifyingObservableString();

    @NonNull
    private final ObservableDistance formattedOdometerInitial = new ObservableDistance(17);

    @NonNull
    private final ObservableDistance formattedOdometerRepeat = new ObservableDistance(17);
}
