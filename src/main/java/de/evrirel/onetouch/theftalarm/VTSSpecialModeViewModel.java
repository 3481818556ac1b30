/*
 * Wraps one SpecialMode from the vehicle tracking service for display and editing. The constructor
 * picks the title strings and a sort position from the mode string. It also captures the end time
 * as the original value and seeds isEnabled and endDateTimestamp from it; an end time that has
 * already passed counts as none. The fragment edits those two fields, hasChanged compares them
 * with the captured original, and restoreOriginalState resets them and notifies each Observer
 * through didRestore. compareTo orders instances by sort position.
 */
package de.evrirel.onetouch.theftalarm;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.ixmevex.mbb.vehicletracking.SpecialMode;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;
import de.ixmevex.utility.util.Timestamp;

import java.util.Date;
import java.util.Objects;

public class VTSSpecialModeViewModel extends DefaultObservableViewModel<VTSSpecialModeViewModel.Observer>
        implements Comparable<VTSSpecialModeViewModel> {

    /**
     * Starts true; the constructor then narrows it to whether the mode has a positive maximum
     * duration.
     */
    @NonNull
    private final ObservableBoolean isEditingAllowed = new ObservableBoolean(true);

    @NonNull
    private final ObservableBoolean isEnabled = new ObservableBoolean();

    @NonNull
    private final NotifyingObservableField<Timestamp> endDateTimestamp = new NotifyingObservableField<>();

    @NonNull
    private final SpecialMode specialMode;

    /**
     * Held by reference, so changes made through the object passed to the constructor show up here
     * for data binding.
     */
    @NonNull
    private final ObservableBoolean isSetSpecialModeAllowed;

    private final int sortOrder;

    @NonNull
    private final String shortTitle;

    @NonNull
    private final String longTitle;

    @NonNull
    private final String description;

    /**
     * Captured once in the constructor and used by hasChanged; restoreOriginalState reads the
     * special mode again but does not change this value.
     */
    @Nullable
    private final Timestamp originalEndDateTimestamp;

    VTSSpecialModeViewModel(@NonNull SpecialMode specialMode,
                            @NonNull ObservableBoolean isSetSpecialModeAllowed) {
        this.specialMode = specialMode;
        this.isSetSpecialModeAllowed = isSetSpecialModeAllowed;

        // Any mode string other than transport or forcedDisarm falls to default and gets the
        // garage titles and sort position 0.
        switch (specialMode.getMode()) {
            case "garage":
            default:
                sortOrder = 0;
                shortTitle = getString(R.string.dwa_vehicle_tracking_system_garage_mode);
                longTitle = getString(R.string.dwa_vehicle_tracking_system_garage_mode_long_title);
                description = getString(R.string.dwa_vehicle_tracking_system_garage_mode_description);
                break;

            case "transport":
                sortOrder = 1;
                shortTitle = getString(R.string.dwa_vehicle_tracking_system_transport_mode);
                longTitle = getString(R.string.dwa_vehicle_tracking_system_transport_mode_long_title);
                description = getString(R.string.dwa_vehicle_tracking_system_transport_mode_description);
                break;

            case "forcedDisarm":
                sortOrder = 2;
                shortTitle = getString(R.string.dwa_vehicle_tracking_system_forced_disarm_mode);
                longTitle = getString(R.string.dwa_vehicle_tracking_system_forced_disarm_mode_long_title);
                description = getString(R.string.dwa_vehicle_tracking_system_forced_disarm_mode_description);
                break;
        }

        // Every final field is assigned before the end date is captured and the enabled state is
        // seeded.
        originalEndDateTimestamp = getEndDateTimestampFromSpecialMode();
        initEnabledStateAndEndDateTimestamp(originalEndDateTimestamp);
        isEditingAllowed.set(maxDurationExists());
    }

    @Override
    public void viewAttached() {
        // nothing to do
    }

    @Override
    public void viewDetached() {
        // nothing to do
    }

    void restoreOriginalState() {
        // Unlike the constructor, restore sets editing allowed to true without checking the
        // maximum duration.
        isEditingAllowed.set(true);

        Timestamp endDateTimestampFromSpecialMode = getEndDateTimestampFromSpecialMode();
        initEnabledStateAndEndDateTimestamp(endDateTimestampFromSpecialMode);

        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.didRestore();
            }
        });
    }

    @Nullable
    private Timestamp getEndDateTimestampFromSpecialMode() {
        Timestamp endTimeTimestamp = specialMode.getEndTime();

        // if there is an endTime but endTime is in the past, return null
        if (endTimeTimestamp != null && System.currentTimeMillis() >= endTimeTimestamp.getMillis()) {
            endTimeTimestamp = null;
        }
        return endTimeTimestamp;
    }

    private void initEnabledStateAndEndDateTimestamp(@Nullable Timestamp endDateTimestamp) {
        // Enabled exactly when there is a future end time; a null timestamp means disabled.
        isEnabled.set(endDateTimestamp != null);
        this.endDateTimestamp.set(endDateTimestamp);
    }

    @NonNull
    public ObservableBoolean getIsEditingAllowed() {
        return isEditingAllowed;
    }

    @NonNull
    public ObservableBoolean getIsEnabled() {
        return isEnabled;
    }

    @NonNull
    public NotifyingObservableField<Timestamp> getEndDateTimestamp() {
        return endDateTimestamp;
    }

    @NonNull
    public String getShortTitle() {
        return shortTitle;
    }

    @NonNull
    public String getLongTitle() {
        return longTitle;
    }

    @NonNull
    public String getDescription() {
        return description;
    }

    int getMaxDurationInMillis() {
        // The maximum duration is read with getValue(0) and narrowed to int for the fragment's
        // Calendar.add call.
        return (int) specialMode.getMaxDuration().getValue(0);
    }

    @NonNull
    public ObservableBoolean getIsSetSpecialModeAllowed() {
        return isSetSpecialModeAllowed;
    }

    void setEndDateTimestamp(@NonNull Date newDate) {
        endDateTimestamp.set(Timestamp.from(newDate.getTime()));
    }

    @Override
    public int compareTo(@NonNull VTSSpecialModeViewModel specialModeViewModel) {
        // For example, garage (0) compared with transport (1) gives -1, so garage sorts first and
        // forcedDisarm (2) sorts last.
        return sortOrder - specialModeViewModel.sortOrder;
    }

    @SpecialMode.Mode
    @NonNull
    public String getMode() {
        return specialMode.getMode();
    }

    boolean hasChanged() {
        Timestamp endTimeTimestamp = specialMode.getEndTime();
        // The stored state counts as enabled only if the end time is still in the future at call
        // time. A mode whose end time passes while the screen is open therefore counts as
        // stored-disabled.
        boolean hasEnabledStateChanged =
                (endTimeTimestamp != null && System.currentTimeMillis() < endTimeTimestamp.getMillis()) != isEnabled.get();

        boolean hasEndDateChanged = !Objects.equals(originalEndDateTimestamp, endDateTimestamp.get());

        boolean hasChanged;

        // When switched off, a differing end date is ignored; only the enabled state matters.
        if (isEnabled.get()) {
            hasChanged = hasEnabledStateChanged || hasEndDateChanged;
        } else {
            hasChanged = hasEnabledStateChanged;
        }

        return hasChanged;
    }

    long getDurationInMillis() {
        long durationInMilliseconds = 0;

        Timestamp endDateTimestamp = this.endDateTimestamp.get();
        if (endDateTimestamp != null) {
            // Remaining time from now to the chosen end date; it is 0 without an end date and
            // negative once the date has passed.
            durationInMilliseconds = endDateTimestamp.getMillis() - System.currentTimeMillis();
        }

        return durationInMilliseconds;
    }

    public void setEditable(boolean editable) {
        // Editing stays off whenever the mode has no positive maximum duration, regardless of the
        // flag passed in.
        isEditingAllowed.set(editable && maxDurationExists());
    }

    private boolean maxDurationExists() {
        return specialMode.getMaxDuration().getValue(0) > 0;
    }

    public interface Observer {

        void didRestore();
    }
}
