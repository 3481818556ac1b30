/*
 * Shows a day, hour and minute wheel whose items and selected positions come from a
 * DateTimePickerViewModel. onCreateView fills each wheel from the view model and registers an
 * observer that reloads a wheel whenever the view model reports a new list for it. When the user
 * picks an item, that item's Calendar field is written to the view model, and the other two wheels
 * are moved to the positions the view model then reports. The view model must be set, through
 * newInstance, before the view is created, since every step reads it.
 */
package de.ixmevex.quartettuikit.datetimepicker;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aigestudio.wheelpicker.WheelPicker;

import de.ixmevex.quartettappkit.fragment.ViewModelFragment;
import de.ixmevex.quartettuikit.R;
import de.ixmevex.quartettuikit.databinding.FragmentDateTimePickerBinding;

import java.util.Calendar;
import java.util.List;

public class DateTimePickerFragment extends ViewModelFragment<DateTimePickerViewModel> {

    /**
     * Passed to flingToTarget each time a wheel gets new data and a selected position.
     */
    private static final int FLING_VELOCITY = 10;

    /**
     * Observer tied to the binding of the latest view; null until the first onCreateView, and
     * unregistered in onDestroy.
     */
    @Nullable
    private DateTimePickerViewModel.DateListsObserver dateListsObserver;

    @NonNull
    public static DateTimePickerFragment newInstance(@NonNull DateTimePickerViewModel viewModel) {
        DateTimePickerFragment fragment = new DateTimePickerFragment();
        fragment.setViewModel(viewModel);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view model is bound to the layout before the wheels are filled.
        FragmentDateTimePickerBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_date_time_picker, container, false);
        binding.setViewModel(getViewModel());

        setupDayWheelPicker(binding);
        setupHourWheelPicker(binding);
        setupMinuteWheelPicker(binding);

        // Without the day picker the hour picker is aligned to the right; otherwise it stays centered.
        boolean isDayPickerVisible = getViewModel().isDayPickerVisible();
        binding.wheelpickerDatetimepickerDay.setVisibility(isDayPickerVisible ? View.VISIBLE : View.GONE);
        binding.layoutDatetimepicker.setWeightSum(isDayPickerVisible ? 1 : 0.3f);
        binding.wheelpickerDatetimepickerHour.setItemAlign(isDayPickerVisible ? WheelPicker.ALIGN_CENTER : WheelPicker.ALIGN_RIGHT);

        // onCreateView can run again for the same fragment. The observer for the old binding is
        // removed first, or both observers would update wheels on each list change.
        if (dateListsObserver != null) {
            getViewModel().removeDateListsObserver(dateListsObserver);
        }

        // The new observer holds this call's binding, so list changes reach the wheels now on
        // screen.
        dateListsObserver = new DateListsObserver(binding);
        getViewModel().addDateListsObserver(dateListsObserver);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Unregistering here keeps the view model from calling back into a destroyed fragment's
        // views.
        if (dateListsObserver != null) {
            getViewModel().removeDateListsObserver(dateListsObserver);
        }
        super.onDestroy();
    }

    /**
     * Touches on the day wheel are kept from other views; the wheel then gets the current day list
     * and selection.
     */
    private void setupDayWheelPicker(@NonNull FragmentDateTimePickerBinding binding) {
        binding.wheelpickerDatetimepickerDay.setDisallowOtherTouchEvents(true);
        updateDayPicker(binding, getViewModel().getDayList(), getViewModel().getSelectedDayPosition());
    }

    private void setupHourWheelPicker(@NonNull FragmentDateTimePickerBinding binding) {
        binding.wheelpickerDatetimepickerHour.setDisallowOtherTouchEvents(true);
        updateHourPicker(binding, getViewModel().getHourList(), getViewModel().getSelectedHourPosition());
    }

    private void setupMinuteWheelPicker(@NonNull FragmentDateTimePickerBinding binding) {
        binding.wheelpickerDatetimepickerMinute.setDisallowOtherTouchEvents(true);
        updateMinutePicker(binding, getViewModel().getMinuteList(), getViewModel().getSelectedMinutePosition());
    }

    /**
     * A new listener is built with the same list given to the wheel, so a selected position always
     * indexes the list the wheel shows.
     */
    private void updateDayPicker(@NonNull FragmentDateTimePickerBinding binding, @NonNull List<DateRepresentation> dayList, int selectedDayPosition) {
        updatePicker(binding.wheelpickerDatetimepickerDay, dayList, selectedDayPosition, new OnDaySelectedListener(binding, dayList));
    }

    private void updateHourPicker(@NonNull FragmentDateTimePickerBinding binding, @NonNull List<DateRepresentation> hourList, int selectedHourPosition) {
        updatePicker(binding.wheelpickerDatetimepickerHour, hourList, selectedHourPosition, new OnHourSelectedListener(binding, hourList));
    }

    private void updateMinutePicker(@NonNull FragmentDateTimePickerBinding binding, @NonNull List<DateRepresentation> minuteList, int selectedMinutePosition) {
        updatePicker(binding.wheelpickerDatetimepickerMinute, minuteList, selectedMinutePosition, new OnMinuteSelectedListener(binding, minuteList));
    }

    /**
     * Data is set before the position, so the position indexes the new list; the listener replaces
     * any previous one on this wheel.
     */
    private void updatePicker(@NonNull WheelPicker picker, @NonNull List<DateRepresentation> data, int selectedItemPosition, @NonNull OnWheelPickerItemSelectedListener listener) {
        picker.setData(data);
        picker.setSelectedItemPosition(selectedItemPosition);
        picker.flingToTarget(FLING_VELOCITY);
        picker.setOnItemSelectedListener(listener);
    }

    /**
     * Turns a wheel position into the Calendar of the matching DateRepresentation and passes it,
     * with the binding, to the day, hour or minute handler.
     */
    private abstract class OnWheelPickerItemSelectedListener implements WheelPicker.OnItemSelectedListener {

        @NonNull
        private final FragmentDateTimePickerBinding binding;

        @NonNull
        private final List<DateRepresentation> dateRepresentationList;

        private OnWheelPickerItemSelectedListener(@NonNull FragmentDateTimePickerBinding binding, @NonNull List<DateRepresentation> dateRepresentationList) {
            this.binding = binding;
            this.dateRepresentationList = dateRepresentationList;
        }

        @Override
        public final void onItemSelected(@Nullable WheelPicker picker, @NonNull Object data, int position) {
            // The data argument from the wheel is not used; position indexes the list captured at
            // construction, which must still match what the wheel shows.
            DateRepresentation selectedDateRepresentation = dateRepresentationList.get(position);
            onItemSelected(binding, selectedDateRepresentation.getCalendar());
        }

        protected abstract void onItemSelected(@NonNull FragmentDateTimePickerBinding binding, @NonNull Calendar selectedDateCalendar);
    }

    private class OnDaySelectedListener extends OnWheelPickerItemSelectedListener {

        private OnDaySelectedListener(@NonNull FragmentDateTimePickerBinding binding, @NonNull List<DateRepresentation> dateRepresentationList) {
            super(binding, dateRepresentationList);
        }

        @Override
        protected void onItemSelected(@NonNull FragmentDateTimePickerBinding binding, @NonNull Calendar selectedDateCalendar) {
            // The date is passed as year and day of year; an item for 1 February 2024 gives (2024,
            // 32).
            getViewModel().setCurrentDay(selectedDateCalendar.get(Calendar.YEAR)
                    , selectedDateCalendar.get(Calendar.DAY_OF_YEAR));

            // After the day changes, the hour and minute wheels are set to whatever positions the
            // view model now reports for them.
            binding.wheelpickerDatetimepickerHour.setSelectedItemPosition(getViewModel().getSelectedHourPosition());
            binding.wheelpickerDatetimepickerMinute.setSelectedItemPosition(getViewModel().getSelectedMinutePosition());
        }
    }

    private class OnHourSelectedListener extends OnWheelPickerItemSelectedListener {

        private OnHourSelectedListener(@NonNull FragmentDateTimePickerBinding binding, @NonNull List<DateRepresentation> dateRepresentationList) {
            super(binding, dateRepresentationList);
        }

        @Override
        protected void onItemSelected(@NonNull FragmentDateTimePickerBinding binding, @NonNull Calendar selectedDateCalendar) {
            // HOUR_OF_DAY is the 24-hour value, so an item at 3 PM gives 15.
            getViewModel().setCurrentHour(selectedDateCalendar.get(Calendar.HOUR_OF_DAY));

            // The day and minute wheels are set again from the view model after the hour is
            // stored.
            binding.wheelpickerDatetimepickerDay.setSelectedItemPosition(getViewModel().getSelectedDayPosition());
            binding.wheelpickerDatetimepickerMinute.setSelectedItemPosition(getViewModel().getSelectedMinutePosition());
        }
    }

    private class OnMinuteSelectedListener extends OnWheelPickerItemSelectedListener {

        private OnMinuteSelectedListener(@NonNull FragmentDateTimePickerBinding binding, @NonNull List<DateRepresentation> dateRepresentationList) {
            super(binding, dateRepresentationList);

        }

        @Override
        protected void onItemSelected(@NonNull FragmentDateTimePickerBinding binding, @NonNull Calendar selectedDateCalendar) {
            // Only the minute field of the chosen item is used; its date and hour are ignored.
            getViewModel().setCurrentMinute(selectedDateCalendar.get(Calendar.MINUTE));

            binding.wheelpickerDatetimepickerDay.setSelectedItemPosition(getViewModel().getSelectedDayPosition());
            binding.wheelpickerDatetimepickerHour.setSelectedItemPosition(getViewModel().getSelectedHourPosition());
        }
    }

    /**
     * Forwards each list change to the matching update method. The update method resets that
     * wheel's data, selection and listener.
     */
    private class DateListsObserver implements DateTimePickerViewModel.DateListsObserver {

        @NonNull
        private final FragmentDateTimePickerBinding binding;

        DateListsObserver(@NonNull FragmentDateTimePickerBinding binding) {
            this.binding = binding;
        }

        @Override
        public void dayListChanged(@NonNull List<DateRepresentation> dayList, int selectedDayPosition) {
            updateDayPicker(binding, dayList, selectedDayPosition);
        }

        @Override
        public void hourListChanged(@NonNull List<DateRepresentation> hourList, int selectedHourPosition) {
            updateHourPicker(binding, hourList, selectedHourPosition);
        }

        @Override
        public void minuteListChanged(@NonNull List<DateRepresentation> minuteList, int selectedMinutePosition) {
            updateMinutePicker(binding, minuteList, selectedMinutePosition);
        }
    }
}
