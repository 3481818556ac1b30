/*
 * Shows one special mode's on/off switch and an end-date wheel picker, and writes the user's
 * choices into its VTSSpecialModeViewModel. onCreateView binds the layout and fixes the picker's
 * range and starting date. It then wires the switch, the date row and a restore observer, and
 * these animate the editing section and the picker section open or shut. Each switch change or
 * picked date updates the view model first and then reports it through the optional Callback. The
 * restore observer and the picker listener added during view creation are removed again in
 * onDestroyView.
 */
package de.evrirel.onetouch.theftalarm;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentTheftAlarmVtsSpecialModeBinding;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.ui.DateTimeWheelPicker;
import de.ixmevex.quartettuikit.animation.ExpandViewAnimation;
import de.ixmevex.utility.util.Timestamp;

import java.util.Calendar;
import java.util.Date;

public class VTSSpecialModeFragment extends OneTouchViewModelFragment<VTSSpecialModeViewModel> {

    /**
     * Passed to ExpandViewAnimation.expand for the picker when a changed mode is switched on,
     * where every other expand and collapse call passes 250.
     */
    private static final int DATE_PICKER_STEPS = 1;

    /**
     * Kept only so onDestroyView can remove the date listener again; null until onCreateView has
     * run initDatePicker.
     */
    @Nullable
    private DateTimeWheelPicker dateTimePicker;

    @Nullable
    private Callback callback;
    /**
     * Created anew in each onCreateView and removed in onDestroyView; the null check there covers
     * a view that was never created.
     */
    @Nullable
    private VTSSpecialModeViewModel.Observer vtsSpecialModeViewModelObserver;

    /**
     * One instance for the fragment's lifetime, so the object removed in onDestroyView is the same
     * one that was added to the picker.
     */
    @NonNull
    private final DateTimePickerViewModelObserver dateTimePickerViewModelObserver =
            new DateTimePickerViewModelObserver();

    @NonNull
    public static VTSSpecialModeFragment newInstance(@NonNull VTSSpecialModeViewModel vtsSpecialModeViewModel) {
        VTSSpecialModeFragment fragment = new VTSSpecialModeFragment();
        // The view model must be set before the view is created, because onCreateView and its
        // helpers read it through getViewModel without a null check.
        fragment.setViewModel(vtsSpecialModeViewModel);
        return fragment;
    }

    public void setCallback(@Nullable Callback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        FragmentTheftAlarmVtsSpecialModeBinding binding =
                DataBindingUtil.inflate(inflater,
                        R.layout.fragment_theft_alarm_vts_special_mode,
                        container,
                        false);

        binding.setVtsSpecialModeViewModel(getViewModel());

        final View editingLayout = binding.linearLayoutTheftAlarmDetailVtsEditingMode;
        final View wheelPickerLayout = binding.linearLayoutTheftAlarmDetailVtsEditingModeWheelPicker;

        initDatePicker(binding);

        binding.switchTheftAlarmDetailVtsEditingMode.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // isEnabled is written before hasChanged runs, because hasChanged compares
                        // this new value with the enabled state derived from the special mode's
                        // end time.
                        getViewModel().getIsEnabled().set(isChecked);

                        // When the switch now differs from the stored mode and turns it on without
                        // an end date, the picker's current selection becomes the end date. At
                        // first that selection is the minimum date, one hour from the fragment's
                        // creation. Both sections then open. Turning it off folds the editing
                        // section and reopens a hidden picker.
                        if (getViewModel().hasChanged()) {
                            // changed special mode
                            if (isChecked) {
                                if (getViewModel().getEndDateTimestamp().get() == null) {
                                    Date selectedDate = binding.dateTimePickerVtsSpecialMode.getSelectedDate();
                                    getViewModel().setEndDateTimestamp(selectedDate);
                                }

                                ExpandViewAnimation.expand(wheelPickerLayout, DATE_PICKER_STEPS);
                                ExpandViewAnimation.expand(editingLayout, 250);
                            } else {
                                ExpandViewAnimation.collapse(editingLayout, 250);

                                if (wheelPickerLayout.getVisibility() == View.GONE) {
                                    ExpandViewAnimation.expand(wheelPickerLayout, 250);
                                }
                            }
                        } else {
                            // state matches the original special mode
                            if (isChecked) {
                                // Back to the stored enabled state: the picker is hidden so the
                                // editing section opens showing only the existing end date.
                                wheelPickerLayout.setVisibility(View.GONE);
                                ExpandViewAnimation.expand(editingLayout, 250);
                            } else {
                                ExpandViewAnimation.collapse(editingLayout, 250);
                                // The picker is made visible again inside the collapsing section,
                                // so it shows when the section next opens.
                                wheelPickerLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        // Reached for every switch change, changed or not, after the views have
                        // been adjusted.
                        if (callback != null) {
                            callback.onSpecialModeEdited(getViewModel());
                        }
                    }
                }
        );

        binding.linearLayoutTheftAlarmDetailVtsEditingModeDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                // Tapping the date row only toggles the picker; the selected date itself is
                // reported by DateTimePickerViewModelObserver.
                if (wheelPickerLayout.getVisibility() == View.VISIBLE) {
                    ExpandViewAnimation.collapse(wheelPickerLayout, 250);
                } else {
                    ExpandViewAnimation.expand(wheelPickerLayout, 250);
                }
            }
        });

        vtsSpecialModeViewModelObserver = new VTSSpecialModeViewModel.Observer() {

            @Override
            public void didRestore() {
                // After restoreOriginalState, an enabled mode keeps its editing section open and
                // only folds the picker; a disabled mode folds the whole editing section.
                if (getViewModel().getIsEnabled().get()) {
                    ExpandViewAnimation.collapse(wheelPickerLayout, 250);
                } else {
                    ExpandViewAnimation.collapse(editingLayout, 250);
                }
            }
        };
        getViewModel().addObserver(vtsSpecialModeViewModelObserver);

        return binding.getRoot();
    }

    /**
     * The minimum date is computed first, because both the maximum date and the fallback selection
     * are derived from it.
     */
    private void initDatePicker(@NonNull FragmentTheftAlarmVtsSpecialModeBinding binding) {
        DateTimeWheelPicker dateTimePicker = binding.dateTimePickerVtsSpecialMode;
        this.dateTimePicker = dateTimePicker;

        Date minimumDate = createMinimumDate();
        dateTimePicker.setMinimumDate(minimumDate);

        Date maximumDate = createMaximumDate(minimumDate);
        dateTimePicker.setMaximumDate(maximumDate);

        Date selectedDate = createSelectedDate(minimumDate);
        dateTimePicker.setSelectedDate(selectedDate);

        registerDateTimePickerViewModelObserver(dateTimePicker);
    }

    @NonNull
    private Date createSelectedDate(@NonNull Date minimumDate) {
        NotifyingObservableField<Timestamp> currentDepartureDate =
                getViewModel().getEndDateTimestamp();

        Date selectedDate;

        Timestamp selectedDateTimestamp = currentDepartureDate.get();
        if (selectedDateTimestamp != null) {
            selectedDate = new Date(selectedDateTimestamp.getMillis());
        } else {
            // take first date offered by DateTimeWheelPicker
            selectedDate = new Date(minimumDate.getTime());
        }

        return selectedDate;
    }

    @NonNull
    private Date createMaximumDate(@NonNull Date minimumDate) {
        // offset from the minimum date in milliseconds
        int maxTimeOffsetInMilliseconds = getViewModel().getMaxDurationInMillis();

        Calendar maximumDateCalendar = Calendar.getInstance();
        maximumDateCalendar.setTime(minimumDate);
        maximumDateCalendar.add(Calendar.MILLISECOND, maxTimeOffsetInMilliseconds);
        return maximumDateCalendar.getTime();
    }

    @NonNull
    private Date createMinimumDate() {
        // add one hour to current date for earliest selectable date
        Calendar minimumDateCalendar = Calendar.getInstance();
        // Calendar.HOUR adds one hour to the current time, so at 14:20 the earliest selectable
        // date is 15:20.
        minimumDateCalendar.add(Calendar.HOUR, 1);
        return minimumDateCalendar.getTime();
    }

    private void registerDateTimePickerViewModelObserver(@NonNull DateTimeWheelPicker dateTimePickerVtsSpecialMode) {
        dateTimePickerVtsSpecialMode.addDateSelectedListener(dateTimePickerViewModelObserver);
    }

    private void unregisterDateTimePickerViewModelObserver() {
        if (dateTimePicker != null) {
            dateTimePicker.removeDateSelectedListener(dateTimePickerViewModelObserver);
        }
    }

    @Override
    public void onDestroyView() {
        // Detaching both listeners stops the view model and the picker from calling into this
        // fragment after its view is gone.
        if (vtsSpecialModeViewModelObserver != null) {
            getViewModel().removeObserver(vtsSpecialModeViewModelObserver);
        }
        unregisterDateTimePickerViewModelObserver();
        super.onDestroyView();
    }

    /**
     * Notified with the view model after every switch change and every picked date.
     */
    public interface Callback {

        void onSpecialModeEdited(@NonNull VTSSpecialModeViewModel vtsSpecialModeViewModel);
    }

    /**
     * Writes each date picked on the wheel into the view model as the end date, then reports the
     * edit through the callback.
     */
    private class DateTimePickerViewModelObserver implements DateTimeWheelPicker.DateSelectedListener {

        @Override
        public void dateSelected(@NonNull Date date) {
            getViewModel().setEndDateTimestamp(date);

            if (callback != null) {
                callback.onSpecialModeEdited(getViewModel());
            }
        }
    }
}
